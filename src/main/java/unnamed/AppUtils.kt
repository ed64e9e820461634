/*
 * Holds app-wide helpers: string values decrypted when the file loads, runtime-permission checks,
 * a stored agreement flag, dp conversion, throttled clicks, toasts, and lookups of the channel,
 * the process name and the version. The permission flow goes from checkPermisssion to isGranted
 * and hasPermission, and it shows the tip dialog and a PermissionRequester only when a grant is
 * missing. isAgree and setAgree read and write through MmkvHelper. The lookup helpers catch
 * failures and return a fallback or null.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.android.lib.string.decrypt.HexDecryptUtils
import com.hzqj.callshow.yuedong.app.MyApplication
import com.umeng.analytics.AnalyticsConfig
import unnamed.MmkvHelper.getMmkvBoolean
import unnamed.MmkvHelper.setMmkv

import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

@JvmField
val permissions = arrayOf<String>()

@JvmField
val IS_AGREE: String = HexDecryptUtils.decrypt(byteArrayOf(), 0xc3)

@JvmField
val AGREE_URL: String = HexDecryptUtils.decrypt(byteArrayOf(), 0xc1)

@JvmField
val AGREE_TITLE: String = HexDecryptUtils.decrypt(byteArrayOf(), 0x21)

@JvmField
val AGREE_TYPE: String = HexDecryptUtils.decrypt(byteArrayOf(), 0x46)

@JvmField
val AGREEMENT_PRIVACY: String = HexDecryptUtils.decrypt(byteArrayOf(), 0x64)

@JvmField
val AGREEMENT_USER: String = HexDecryptUtils.decrypt(byteArrayOf(), 0xd4)

@JvmField
val AGREEMENT_SDK_LIST: String = HexDecryptUtils.decrypt(byteArrayOf(), 0x5d)

@JvmField
val AGREEMENT_DETAILED_LIST: String = HexDecryptUtils.decrypt(byteArrayOf(), 0x84)

@JvmField
val BEIAN_URL: String = HexDecryptUtils.decrypt(byteArrayOf(), 0xb4)

/**
 * Runs sure at once when every permission in mPermission is already granted, so an empty array
 * also goes straight to sure. Otherwise it shows the tip dialog and requests the permissions. On
 * the result it dismisses the dialog and then either runs sure or shows PermissionDeniedDialog
 * with reqCode.
 */
fun FragmentActivity.checkPermisssion(
    reqCode: Int = 1,
    mPermission: Array<String>,
    sure: (() -> Unit)? = null
) {
    if (isGranted(*mPermission)) {
        sure?.invoke()
    } else {
        PermissionTipDialog(this@checkPermisssion, 1).apply {
            show()
            PermissionRequester(this@checkPermisssion).request(*mPermission)
                .onResult { permission ->
                    dismiss()
                    if (permission.granted) {
                        sure?.invoke()
                    } else {
                        PermissionDeniedDialog(this@checkPermisssion, reqCode).show()
                    }
                }
        }
    }
}

fun String.isNotEmptyOrNull(): Boolean = isNotEmpty()

fun getTodayTime(tvTime: TextView) {
    val date = Date()
    val dateFormat = SimpleDateFormat(HexDecryptUtils.decrypt(byteArrayOf(), 0xf7))
    // The decrypted prefix is joined to the current date, formatted in the default locale.
    tvTime.text = HexDecryptUtils.decrypt(byteArrayOf(), 0x3b) + dateFormat.format(date)
}

/**
 * Converts with the system display metrics rather than an activity's and truncates the result: at
 * density 2.75, 10 dp gives 27.5 and returns 27.
 */
fun dp2px(dp: Int): Int {
    val r = Resources.getSystem()
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), r.displayMetrics).toInt()
}

/**
 * Only the first click in each delayMilliSecond window reaches click, and later clicks in that
 * window are dropped (2000 ms by default).
 */
fun View.extClick(delayMilliSecond: Long = 2000, click: (() -> Unit)? = null) {
    clicks(this)
        .throttleFirst(delayMilliSecond, TimeUnit.MILLISECONDS)
        .subscribe { click?.invoke() }
}

fun isAgree(): Boolean {
    return getMmkvBoolean(HexDecryptUtils.decrypt(byteArrayOf(), 0xb7))
}

fun setAgree(isAgree: Boolean) {
    setMmkv(HexDecryptUtils.decrypt(byteArrayOf(), 0xbd), isAgree)
}

fun getPermissionExternal(): Array<String> = permissions

/**
 * Null counts as blank.
 */
fun String?.isBlank(): Boolean {
    if (this == null) return true
    // Any non-whitespace character makes the string non-blank, and an empty string counts as
    // blank.
    for (c in this) if (!Character.isWhitespace(c)) return false
    return true
}

fun getChannel(context: Context): String { // 获取渠道名
    return try {
        val appInfo = context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        // A value for the decrypted key in the app's metadata wins. When that key is absent,
        // AnalyticsConfig supplies the channel, and when the app has no metadata at all the result
        // is an empty string.
        if (appInfo.metaData != null) {
            appInfo.metaData.get(HexDecryptUtils.decrypt(byteArrayOf(), 0xb7))?.toString() ?: AnalyticsConfig.getChannel(context)
        } else ""
    } catch (e: Exception) {
        e.printStackTrace()
        // Any failure in the lookup also falls back to AnalyticsConfig, and the trailing elvis
        // turns a null from it into an empty string.
        AnalyticsConfig.getChannel(context)
    } ?: ""
}

fun getMainProcessName(): String? {
    try {
        val reader = BufferedReader(
            FileReader(
                File(HexDecryptUtils.decrypt(byteArrayOf(), 0x86))
            )
        )
        // Returns the first line with leading and trailing spaces and control characters removed.
        // An empty file makes readLine return null, and the exception that trim then throws is
        // caught, so the function returns null.
        return reader.use { it.readLine() }.trim { it <= ' ' }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}

fun getAppVersionName(context: Context): String? {
    val packageName: String? = context.packageName
    var versionName: String? = ""
    // A null or blank package name skips the lookup and returns the empty string, and a missing
    // package prints the error and also returns the empty string.
    if (!packageName.isBlank()) {
        try {
            val packageManager = context.packageManager
            val packageInfo = packageManager.getPackageInfo(packageName!!, 0)
            versionName = packageInfo?.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }
    return versionName
}

fun Context.showShortToast(message: String) {
    // Wraps the toast in runOnUiThread and builds it from MyApplication.getContext() rather than
    // from the receiver Context.
    runOnUiThread { Toast.makeText(MyApplication.getContext(), message, Toast.LENGTH_SHORT).show() }
}

fun Context.showLongToast(message: String) {
    runOnUiThread { Toast.makeText(MyApplication.getContext(), message, Toast.LENGTH_LONG).show() }
}

fun isGranted(vararg permissions: String?): Boolean {
    // Stops at the first permission that is not granted. An empty list returns true, and a null
    // entry throws at the !! assertion.
    permissions.forEach { per -> if (!hasPermission(per!!)) return false }
    return true
}

private fun hasPermission(permission: String): Boolean {
    // Checks each permission against PERMISSION_GRANTED using MyApplication.getContext(), so
    // callers need no activity.
    return PermissionCompat.checkSelfPermission(MyApplication.getContext(), permission) == PackageManager.PERMISSION_GRANTED
}
