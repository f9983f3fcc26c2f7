/*
 * App stores itself when created so that ctx() gives the application context to code without
 * injection; ctx() is null before onCreate.
 */
package com.calravel

import android.app.Application
import android.content.Context

import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class App : Hilt_App() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        private var instance: App? = null

        fun ctx(): Context? = instance
    }
}
