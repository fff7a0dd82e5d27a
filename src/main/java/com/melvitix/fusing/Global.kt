/*
 * The application class stores itself in a static field when it is constructed. At startup it
 * records the default locale, enables Firebase messaging and registers the push notification
 * channel. Variable holds app-wide constants and mutable flags.
 */
package com.melvitix.fusing

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.android.HiltAndroidApp
import java.util.Locale

@HiltAndroidApp
class Global : com.melvitix.fusing.Hilt_Global() {

    /**
     * Runs at construction, before onCreate, so applicationContext() is non-null from then on.
     */
    init {
        instance = this
    }

    override fun onCreate() {
        super.onCreate()

        this.codeCacheDir.setWritable(true)

        // Read once at startup; because locale is lateinit, reading it before this line throws.
        Variable.locale = Locale.getDefault()

        // region Firebase
        FirebaseApp.initializeApp(this)
        FirebaseMessaging.getInstance().isAutoInitEnabled = true
        // The channel ID comes from a string resource, and notifications posted to that ID use
        // this channel's high importance.
        val notificationChannel = NotificationChannel(
            getString(R.string.default_notification_channel_id),
            "推播通知",
            NotificationManager.IMPORTANCE_HIGH
        )

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(notificationChannel)
        // endregion
    }

    object Variable {
        /**
         * Base URL of a stand-in server (system property fusing.server, e.g. http://127.0.0.1:8080/);
         * when set, the server URLs below and every request RequestApiClient makes go to it.
         */
        val server: String? get() = System.getProperty("fusing.server")
        val domain get() = server ?: "https://portal.example/"
        val testDomain = "https://staging.example"
        val cloudApi get() = server ?: "https://portal.example/"

        val defaultLatitude = 24.993084
        val defaultLongitude = 121.301049
        lateinit var locale: Locale
        var nolocation = false
        var noLocationDialogShow = false
    }

    object Tool {
        /** Seconds as mm:ss, e.g. 300 gives "05:00". */
        fun getTimeString(seconds: Int): String = String.format("%02d:%02d", seconds / 60, seconds % 60)
    }

    companion object {
        private var instance: Global? = null

        /**
         * Returns null only if no Global instance has been constructed yet.
         */
        fun applicationContext(): Context? {
            return instance?.applicationContext
        }
    }
}
