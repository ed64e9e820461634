// Stand-in for androidx.fragment's FragmentActivity, whose AAR tree only Android's Gradle build links.
package androidx.fragment.app

import android.app.Activity

/**
 * Unlike androidx's class, this adds nothing to Activity, so there is no supportFragmentManager.
 */
open class FragmentActivity : Activity()
