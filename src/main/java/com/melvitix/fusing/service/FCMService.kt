/*
 * Receives FCM messages. When a message carries a notification payload, it shows that notification
 * with an intent aimed at FCMActionService, holding the message's data_id and title fields.
 * Data-only messages are logged and then dropped.
 */
package com.melvitix.fusing.service

import android.annotation.SuppressLint
import android.content.Intent
import android.util.Log
import com.melvitix.fusing.util.buildNotification
import com.melvitix.fusing.util.show
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class FCMService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }

    @SuppressLint("CheckResult")
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Log.d("FCMService", "Message data payload: " + remoteMessage.data)
        val intent = Intent(this, FCMActionService::class.java)
        // toInt throws if data_id is not a whole number. A missing data_id stores null, which
        // FCMActionService reads back as 0.
        intent.putExtra("content_id", remoteMessage.data["data_id"]?.toInt())
        intent.putExtra("title", remoteMessage.data["title"])

        remoteMessage.notification?.let {
            val notification =
                buildNotification(
                    it.title ?: "",
                    it.body ?: "",
                    intent
                )
            notification.show()
        }
    }
}
