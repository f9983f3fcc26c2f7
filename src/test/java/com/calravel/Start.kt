/*
 * Launches InitialActivity and starts MessagingService. It then passes the service one
 * notification message whose title and body come from the title and body system properties, and
 * prints the channel, title, text and target activity of the notification that results.
 */
package com.calravel

import android.app.Notification.EXTRA_TEXT
import android.app.Notification.EXTRA_TITLE
import android.app.NotificationManager

import androidx.core.os.bundleOf

import com.calravel.activity.InitialActivity
import com.calravel.messaging.MessagingService
import com.google.firebase.messaging.RemoteMessage

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Starts the app and hands it one cloud message, as FCM would. */
@RunWith(RobolectricTestRunner::class)
class Start {

    @Test
    fun start() {
        Robolectric.buildActivity(InitialActivity::class.java).setup()
        val service = Robolectric.setupService(MessagingService::class.java)
        // Setting gcm.notification.e to 1 makes RemoteMessage treat the bundle as a notification
        // message. A system property that is not set gives null here.
        service.onMessageReceived(RemoteMessage(bundleOf("gcm.notification.e" to "1",
            "gcm.notification.title" to System.getProperty("title"), "gcm.notification.body" to System.getProperty("body"))))
        // single() fails unless exactly one notification was posted.
        val posted = shadowOf(service.getSystemService(NotificationManager::class.java)).allNotifications.single()
        println("Posted on ${posted.channelId}: ${posted.extras.getCharSequence(EXTRA_TITLE)} / ${posted.extras.getCharSequence(EXTRA_TEXT)}" +
            ", opening ${shadowOf(posted.contentIntent).savedIntent.component!!.className}")
    }
}
