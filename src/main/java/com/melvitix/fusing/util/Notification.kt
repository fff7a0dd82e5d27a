/*
 * Carries a notification's text and optional tap intent, plus the builder and manager that
 * buildNotification attaches before show.
 */
package com.melvitix.fusing.util

import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

data class Notification(
    var title: String,
    var message: String,
    var activityIntent: Intent? = null,
    var builder: NotificationCompat.Builder? = null,
    var manager: NotificationManagerCompat? = null
)
