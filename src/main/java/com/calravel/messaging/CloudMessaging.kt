/*
 * On a new FCM token, sets a flag in the private cloud_messaging preferences to mark the token for
 * registration. Nothing is written when DebugOptions turns registration off.
 */
package com.calravel.messaging

import android.content.Context

import com.calravel.pma.DebugOptions

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CloudMessaging @Inject constructor(@ApplicationContext private val context: Context) {

    fun onFcmNewToken() {
        if (DebugOptions.disableRegistration) return
        // apply writes to disk in the background, but the value can be read back at once.
        context.getSharedPreferences("cloud_messaging", Context.MODE_PRIVATE).edit().putBoolean("register_fcm_token", true).apply()
    }
}
