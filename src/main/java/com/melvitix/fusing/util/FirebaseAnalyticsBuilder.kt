/*
 * Builds one analytics event: addParam puts string values into a Bundle and returns the builder
 * for chaining, and send logs the Bundle under the event name. send does nothing when no
 * application context was available at construction.
 */
package com.melvitix.fusing.util

import android.os.Bundle
import com.melvitix.fusing.Global
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseAnalyticsBuilder(val event: String) {
    private val mFirebaseAnalytics: FirebaseAnalytics?
    val bundle: Bundle = Bundle()

    init {
        val ctx = Global.applicationContext()
        mFirebaseAnalytics = if (ctx != null) FirebaseAnalytics.getInstance(ctx) else null
    }

    fun addParam(key: String, value: String): FirebaseAnalyticsBuilder {
        bundle.putString(key, value)
        return this
    }

    fun send() {
        mFirebaseAnalytics?.let {
            it.logEvent(event, bundle)
        }
    }
}
