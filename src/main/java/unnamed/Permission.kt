/*
 * Asks for runtime permissions through a headless platform Fragment and reports one combined
 * answer. request attaches the RequestFragment, then asks with the fixed code 1; when the system
 * replies, the fragment detaches itself and hands a Permission to the callback that onResult
 * stored. The dialogs explain a request and, after a refusal, open the app's settings screen.
 */
package unnamed

import android.app.Activity
import android.app.AlertDialog
import android.app.Fragment
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings

class PermissionTipDialog(activity: Activity, val type: Int) : AlertDialog(activity) {
    init {
        setMessage("The app needs these permissions.")
    }
}

class PermissionDeniedDialog(activity: Activity, reqCode: Int) : AlertDialog(activity) {
    init {
        setMessage("Permission refused: grant it in Settings.")
        setButton(BUTTON_POSITIVE, "Settings") { _, _ ->
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
            // The caller's reqCode comes back in onActivityResult, so it can check again once the
            // user returns from Settings.
            activity.startActivityForResult(intent, reqCode)
        }
    }
}

object PermissionCompat {
    /**
     * Gives PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
     */
    fun checkSelfPermission(context: Context, permission: String): Int = context.checkSelfPermission(permission)
}

class PermissionRequester(private val activity: Activity) {
    class Permission(val names: Array<out String>, val granted: Boolean)

    class RequestFragment : Fragment() {
        var onResult: ((Permission) -> Unit)? = null

        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            // Detaching first lets the same requester call request again, because adding a
            // fragment that is still attached throws.
            fragmentManager.beginTransaction().remove(this).commitNow()
            // A cancelled request can bring empty results, and all() on an empty array is true, so
            // isNotEmpty keeps that case false.
            onResult?.invoke(Permission(permissions, grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }))
        }
    }

    private val fragment = RequestFragment()

    fun request(vararg permissions: String): PermissionRequester {
        // commitNow attaches the fragment at once, because requestPermissions throws on a fragment
        // not yet attached.
        activity.fragmentManager.beginTransaction().add(fragment, null).commitNow()
        fragment.requestPermissions(permissions, 1)
        return this
    }

    /**
     * Must be set before the system replies, or that reply is dropped.
     */
    fun onResult(callback: (Permission) -> Unit) {
        fragment.onResult = callback
    }
}
