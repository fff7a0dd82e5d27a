// Stand-in for play-services-analytics (com.google.android.gms.analytics), whose served versions have no
// usable classes: only the members the app's tracker uses. Nothing is sent anywhere.
package com.google.android.gms.analytics

import android.content.Context

class Logger {
    enum class LogLevel { VERBOSE }

    fun setLogLevel(level: LogLevel) {
    }
}

class Tracker(val trackingId: String) {
    var screenName: String? = null

    /** Drops the hit: there is no analytics service. */
    fun send(params: Map<String, String>) {
    }
}

class HitBuilders {
    class AppViewBuilder {
        fun build(): Map<String, String> = emptyMap()
    }
}

class GoogleAnalytics private constructor() {
    val logger = Logger()

    fun newTracker(trackingId: String) = Tracker(trackingId)

    companion object {
        private val instance by lazy { GoogleAnalytics() }

        @JvmStatic
        fun getInstance(context: Context) = instance
    }
}
