/*
 * Turns each received cloud message into a tap-to-open notification and passes token refreshes on
 * to the injected CloudMessaging. A message's title, body and extras flow through
 * createNotification, which makes sure the channel exists, wraps the extras in an intent for
 * InitialActivity and posts under the "FCM Service" tag. The companion's id counter is shared by
 * every post in the process, and it is checked against the ids still on screen before each one.
 */
package com.calravel.messaging

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.calravel.R
import com.calravel.activity.InitialActivity
import com.calravel.commons.extension.android.app.PendingIntents
import com.calravel.pra.common.AppStrings

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

/**
 * The Hilt-generated base class extends FirebaseMessagingService and injects cloudMessaging before
 * the callbacks run.
 */
@AndroidEntryPoint(FirebaseMessagingService::class)
class MessagingService : Hilt_MessagingService() {

    @Inject
    lateinit var cloudMessaging: CloudMessaging

    internal companion object {
        internal val TAG = "MessagingService"
        /**
         * The same id names the channel when it is created and is passed to the builder, so the
         * two must stay equal.
         */
        const val CHANNEL_ID_NOTIFICATION = "com.calravel.pma.CLOUD_MESSAGING"

        /**
         * Counter for notification ids under the "FCM Service" tag. Before each post it moves past
         * the ids still shown under the tag, so a new message never replaces one on screen.
         */
        private var notificationId = 0

        @JvmStatic
        fun createNotificationChannel(context: Context) {
            // Notification channels exist only from API 26; on older versions nothing is created
            // and the builder's channel id has no effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(
                    CHANNEL_ID_NOTIFICATION,
                    AppStrings.format(context.getString(R.string.messaging_service_channel_name)),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                val notificationManager = context.getSystemService(NotificationManager::class.java)
                // Calling this again with an existing id does not add a second channel, so it can
                // run before every post.
                notificationManager.createNotificationChannel(channel)
            }
        }

        internal fun createNotification(context: Context, remoteMessage: RemoteMessage) {
            val intent: Intent = remoteMessage.toIntent()
            // Title and body from the notification payload win over the data keys; if both are
            // missing the value is null and that line is left empty.
            val title = remoteMessage.notification?.title ?: remoteMessage.data["title"]
            val body = remoteMessage.notification?.body ?: remoteMessage.data["body"]
            createNotification(context, intent, title, body)
        }

        internal fun createNotification(
            context: Context,
            intent: Intent,
            title: String?,
            body: String?
        ) {
            // The channel is ensured here too, so posting works even if it was never created at
            // startup.
            createNotificationChannel(context)

            val forwardIntent = Intent(context, InitialActivity::class.java)
            // Only the extras of the received intent are copied, so the message data reaches
            // InitialActivity but its action and data URI do not.
            forwardIntent.putExtras(intent)

            val notification = NotificationCompat
                .Builder(context, CHANNEL_ID_NOTIFICATION)
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentIntent(
                    PendingIntents.getActivity(
                        context,
                        forwardIntent
                    )
                )
                .setAutoCancel(true)
                .build()
            // The counter is raised past the highest id still shown under the tag, for example ids
            // 0 and 3 on screen with the counter at 2 give max(2, 4) = 4. It is then posted as 4
            // and left at 5. This also recovers after the process restarts and the counter is back
            // at 0.
            notificationId = maxOf(notificationId, NotificationManagerCompat.from(context)
                .activeNotifications.filter { it.tag == "FCM Service" }.maxOfOrNull { it.id + 1 } ?: 0)
            // The tag together with the id identifies the notification, and a repeated pair would
            // replace the one on screen.
            NotificationManagerCompat
                .from(context)
                .notify("FCM Service", notificationId++, notification)
        }

        /**
         * The bundle carries the same keys a real message puts in its data. The explicit title and
         * body arguments are what the notification shows, while the bundle's "title" and "body"
         * only travel as extras.
         */
        fun createTestNotification(context: Context) {
            val data = Bundle()
            data.putString(
                "controls", "{\n" +
                    "   \"selectNavigation\":\"Alarm\"\n" +
                    "}"
            )
            data.putString("body", "Body")
            data.putString("messageLink", "https://www.google.com/")
            data.putString("title", "TITLE")
            createNotification(context, Intent().apply { putExtras(data) }, "Open Alarm", "Test notification")
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // The new token is not passed along; only the refresh event is signalled.
        cloudMessaging.onFcmNewToken()
    }

    /**
     * Runs for every received message. With no notification payload, title and body come from the
     * message's data.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // The application context is used so the posted notification does not depend on the
        // service's lifetime.
        createNotification(applicationContext, remoteMessage)
    }
}
