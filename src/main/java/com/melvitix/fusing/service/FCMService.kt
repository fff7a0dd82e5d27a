/*
 * Receives FCM messages. When a message carries a notification payload, it shows that notification
 * with an intent aimed at FCMActionService, holding the message's data_id and title fields, and
 * records it in FCMLog for the push history. Data-only messages are logged and then dropped.
 */
package com.melvitix.fusing.service

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Intent
import android.util.Log
import com.melvitix.fusing.R
import com.melvitix.fusing.util.DatabaseUtil
import com.melvitix.fusing.util.buildNotification
import com.melvitix.fusing.util.show
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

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
            // The shown message is logged where the push history reads it.
            DatabaseUtil.dataBase.insert("FCMLog", null, ContentValues().apply {
                put("data_id", remoteMessage.data["data_id"]?.toInt())
                put("content_id", remoteMessage.data["data_id"]?.toInt())
                put("name", it.title ?: "")
                put("isCheck", 0)
                put("isClear", 0)
                put("trigged_time", SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date()))
                put("lang", getString(R.string.language))
            })
        }
    }
}
