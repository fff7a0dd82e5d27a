/*
 * Builds and posts local notifications in two steps. buildNotification creates the holder and
 * attaches a builder and a manager whose channel it registers; show then posts it. Without the
 * POST_NOTIFICATIONS grant the builder stays null and show does nothing, so callers need no
 * permission check of their own. A top-level counter gives every posted notification its own id.
 */
package com.melvitix.fusing.util

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.melvitix.fusing.R

const val CHANNEL_NAME = "推播通知"
/**
 * Shared by every call to show. Because each post uses a new id, a later notification appears
 * beside earlier ones instead of replacing them.
 */
var notificationId = System.currentTimeMillis().toInt()

fun Context.buildNotification(title: String, message: String, activityIntent: Intent? = null) : Notification {
    val notification = Notification(title, message, activityIntent)
    notification.builder = notification.builder(this)
    notification.manager = getNotificationManager()

    return notification
}
fun Notification.builder(context: Context): NotificationCompat.Builder? {
    if (ActivityCompat.checkSelfPermission(
            context,
            Manifest.permission.POST_NOTIFICATIONS
        ) != PackageManager.PERMISSION_GRANTED
    ) {
        return null
    }

    var pendingIntent: PendingIntent? = null
    this.activityIntent?.let {
        // These flags make a tap start the target activity in a fresh task and clear the task it
        // had.
        it.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // An intent naming a service (FCMActionService) is started as a service. The request code
        // is the id the notification is posted with, so each notification keeps its own extras.
        pendingIntent = if (context.packageManager.resolveService(it, 0) != null)
            PendingIntent.getService(context, notificationId, it, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        else PendingIntent.getActivity(
            context,
            notificationId,
            it,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }
    // The channel id must match the one registered in getNotificationManager, which reads the same
    // string resource.
    val builder = NotificationCompat.Builder(context, context.getString(R.string.default_notification_channel_id))
        .setSmallIcon(R.mipmap.icon_navgation)
        .setContentTitle(this.title)
        .setContentText(this.message)
        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
        .setContentIntent(pendingIntent)
        .setAutoCancel(true)  //點擊通知後自動移除
    return builder
}
fun Notification.show(): Notification {
    val builder = this.builder ?: return this
    this.manager?.notify(notificationId, builder.build())
    notificationId++
    return this
}
fun Context.getNotificationManager(): NotificationManagerCompat{
    val manager: NotificationManagerCompat = NotificationManagerCompat.from(applicationContext)
    val channel = NotificationChannel(
        getString(R.string.default_notification_channel_id),
        CHANNEL_NAME,
        NotificationManager.IMPORTANCE_DEFAULT
    )
    // Runs on every buildNotification call and registers the same channel id each time.
    manager.createNotificationChannel(channel)
    return manager
}
