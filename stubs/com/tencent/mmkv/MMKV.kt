// Stand-in for MMKV, whose native library can't load in a JVM: the called members, kept in SharedPreferences.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences

class MMKV private constructor(private val prefs: SharedPreferences) {
    fun encode(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).commit()

    fun encode(key: String, value: String) = prefs.edit().putString(key, value).commit()

    fun decodeBool(key: String) = prefs.getBoolean(key, false)

    companion object {
        private lateinit var prefs: SharedPreferences

        @JvmStatic
        fun initialize(context: Context) {
            prefs = context.getSharedPreferences("mmkv", Context.MODE_PRIVATE)
        }

        // Before initialize, this throws UninitializedPropertyAccessException; real MMKV throws
        // IllegalStateException.
        @JvmStatic
        fun defaultMMKV() = MMKV(prefs)
    }
}
