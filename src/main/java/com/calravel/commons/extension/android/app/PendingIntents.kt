/*
 * Builds immutable activity PendingIntents, each with its own request code taken from a shared
 * counter.
 */
package com.calravel.commons.extension.android.app

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.SystemClock

import java.util.concurrent.atomic.AtomicInteger

object PendingIntents {
    // A new request code each call, else PendingIntents that differ only in extras are one.
    private val requestCode = AtomicInteger(SystemClock.elapsedRealtime().toInt())

    fun getActivity(context: Context, intent: Intent): PendingIntent =
        PendingIntent.getActivity(context, requestCode.getAndIncrement(), intent, PendingIntent.FLAG_IMMUTABLE)
}
