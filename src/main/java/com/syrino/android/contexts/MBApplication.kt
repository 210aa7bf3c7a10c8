package com.syrino.android.contexts

import android.app.Application
import android.content.Context

class MBApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        context = this
    }

    companion object {
        lateinit var context: Context
        lateinit var mainActivity: MainActivity
    }
}
