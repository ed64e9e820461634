// Stand-in for the analytics SDK, which no registry here serves: it knows no channel.
package com.umeng.analytics

import android.content.Context

object AnalyticsConfig {
    @JvmStatic
    fun getChannel(context: Context): String? = null
}
