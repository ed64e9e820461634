/*
 * Stores the Application for the static getContext() and initializes MMKV in onCreate;
 * getContext() throws if called before onCreate, since the field is lateinit.
 */
package com.hzqj.callshow.yuedong.app

import android.app.Application
import android.content.Context
import com.tencent.mmkv.MMKV

class MyApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        context = this
        MMKV.initialize(this)
    }

    companion object {
        private lateinit var context: Context

        @JvmStatic
        fun getContext(): Context = context
    }
}
