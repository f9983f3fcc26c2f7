/*
 * Runs MessagingService under Robolectric and checks the notifications it posts through the shadow
 * NotificationManager. The checks cover channel, text, target activity and the extras passed on,
 * the flag written for a new token, and the test notification.
 */
package com.calravel.messaging

import android.app.Notification
import android.app.Notification.EXTRA_TEXT
import android.app.Notification.EXTRA_TITLE
import android.app.NotificationManager
import android.content.Context

import androidx.core.os.bundleOf

import com.calravel.activity.InitialActivity
import com.google.firebase.messaging.RemoteMessage

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MessagingServiceTest {

    /**
     * JUnit makes a new instance for each test, so each test gets a fresh service.
     */
    private val service = Robolectric.setupService(MessagingService::class.java)
    private val manager = service.getSystemService(NotificationManager::class.java)

    /**
     * Fails unless exactly one posted notification has this title.
     */
    private fun posted(title: String) =
        shadowOf(manager).allNotifications.single { it.extras.getCharSequence(EXTRA_TITLE) == title }
    /**
     * This is the intent that Robolectric stored inside the notification's PendingIntent.
     */
    private fun Notification.opens() = shadowOf(contentIntent).savedIntent

    @Test
    fun postsEachMessageAsItsOwnNotification() {
        // As after a restart: the id counter is back at 0 while a notification with id 0 is shown.
        MessagingService::class.java.getDeclaredField("notificationId").apply { isAccessible = true }.setInt(null, 0)
        // This notification is posted with tag FCM Service and id 0, so a message posted under the
        // same tag and id would replace it.
        manager.notify("FCM Service", 0, Notification.Builder(service, "c").setContentTitle("Shown").build())
        service.onMessageReceived(RemoteMessage(bundleOf(
            "gcm.notification.e" to "1", "gcm.notification.title" to "Title", "gcm.notification.body" to "Body", "k" to "1")))
        // A data-only message with title and body keys should also produce a notification.
        service.onMessageReceived(RemoteMessage(bundleOf("title" to "Data", "body" to "Data body", "k" to "2")))

        // Three means the notification already shown plus one per message, so no post replaced
        // another.
        assertEquals(3, shadowOf(manager).allNotifications.size)
        val notification = posted("Title")
        assertEquals("PMA messages", manager.getNotificationChannel(notification.channelId).name)
        assertEquals("Body", notification.extras.getCharSequence(EXTRA_TEXT))
        assertEquals(InitialActivity::class.java.name, notification.opens().component!!.className)
        // Extras from the message reach the intent the notification opens.
        assertEquals("1", notification.opens().getStringExtra("k"))
        assertEquals("Data body", posted("Data").extras.getCharSequence(EXTRA_TEXT))
        assertEquals("2", posted("Data").opens().getStringExtra("k"))
    }

    @Test
    fun recordsThatANewTokenIsToBeRegistered() {
        service.onNewToken("token")
        assertTrue(service.getSharedPreferences("cloud_messaging", Context.MODE_PRIVATE).getBoolean("register_fcm_token", false))
    }

    @Test
    fun postsATestNotification() {
        MessagingService.createTestNotification(service)
        // The test notification's intent carries a controls extra holding JSON that selects Alarm
        // navigation.
        assertTrue(posted("Open Alarm").opens().getStringExtra("controls")!!.contains("\"selectNavigation\":\"Alarm\""))
    }
}
