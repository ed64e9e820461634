package unnamed

import android.Manifest.permission.*
import android.app.AlertDialog
import android.content.pm.PackageManager.*
import android.content.res.Resources
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.hzqj.callshow.yuedong.app.MyApplication
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class AppUtilsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun startsFromManifest() {
        assertTrue(app is MyApplication)
        assertSame(app, MyApplication.getContext())
        assertEquals("1.0", getAppVersionName(app))
    }

    @Test
    fun checkPermisssionRunsSureOrAsks() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var sure = 0
        // CAMERA is granted up front, so the callback runs at once, with no dialog and no request.
        shadowOf(app).grantPermissions(CAMERA)
        activity.checkPermisssion(7, arrayOf(CAMERA)) { sure++ }
        assertEquals(1, sure)
        // Expects false when any one of the named permissions is missing: RECORD_AUDIO was never
        // granted.
        assertFalse(isGranted(CAMERA, RECORD_AUDIO))

        // Each pass shows the tip, records the request with PermissionRequester's fixed code 1,
        // then feeds one answer by hand; the tip closes whatever the answer is.
        for (answer in intArrayOf(PERMISSION_GRANTED, PERMISSION_DENIED)) {
            activity.checkPermisssion(7, arrayOf(RECORD_AUDIO)) { sure++ }
            val tip = ShadowDialog.getLatestDialog()
            assertTrue(tip is PermissionTipDialog && tip.isShowing)
            assertEquals(1, shadowOf(activity).nextStartedActivityForResult.requestCode)
            // Exactly one RequestFragment is attached; the result call below detaches it, so the
            // next pass finds one again.
            val fragment = activity.fragmentManager.fragments.single() as PermissionRequester.RequestFragment
            fragment.onRequestPermissionsResult(1, arrayOf(RECORD_AUDIO), intArrayOf(answer))
            assertFalse(tip.isShowing)
        }
        // Two runs: one from CAMERA and one from the granted answer; the denied answer left the
        // PermissionDeniedDialog instead.
        assertEquals(2, sure)
        (ShadowDialog.getLatestDialog() as PermissionDeniedDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The dialog's button click is delivered through the main looper, so idling runs it before
        // the started Settings activity is read.
        shadowOf(Looper.getMainLooper()).idle()
        val settings = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.action)
        // 7 is the code given to checkPermisssion, carried through to the denied dialog's reqCode.
        assertEquals(7, settings.requestCode)
    }

    @Test
    fun agreementIsStored() {
        assertFalse(isAgree())
        setAgree(true)
        assertTrue(isAgree())
    }

    @Test
    fun extClickDropsClicksWithinTheDelay() {
        val view = View(app)
        var clicks = 0
        // Throttle window of 300 ms: the second, immediate click is dropped, and the test then
        // waits real time, twice the window, before clicking again.
        view.extClick(300) { clicks++ }
        view.performClick()
        view.performClick()
        assertEquals(1, clicks)
        Thread.sleep(600)
        view.performClick()
        assertEquals(2, clicks)
    }

    @Test
    fun toastsShowOnTheUiThread() {
        app.showShortToast("short")
        app.showLongToast("long")
        // Toasts are posted to the main looper, so nothing shows until it is idled.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("long", ShadowToast.getTextOfLatestToast())
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().duration)
        assertTrue(ShadowToast.showedToast("short"))
    }

    @Test
    fun helpers() {
        assertEquals("", getChannel(app))
        val time = TextView(app)
        getTodayTime(time)
        assertEquals("", time.text.toString())
        assertNull(getMainProcessName())
        // For example, a density of 1.5 gives 15, and 2.625 gives 26 after truncation.
        assertEquals((10 * Resources.getSystem().displayMetrics.density).toInt(), dp2px(10))
        // isBlank is called on null here, so it must accept a nullable receiver and treat null as
        // blank.
        assertTrue(null.isBlank() && " \t".isBlank())
        assertFalse(" a".isBlank() || "".isNotEmptyOrNull())
    }
}
