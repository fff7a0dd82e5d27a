/*
 * Reports one analytics event to two places. It builds a path-style screen name for Google
 * Analytics and a parameter map for Firebase, and adds the stored language to both.
 */
package com.melvitix.fusing.util

import android.content.Context
import com.melvitix.fusing.Global
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Logger
import java.util.HashMap

/**
 * Action is appended before title, although title comes first in the parameters. For example,
 * sendTracker("Home", "Map", "Open") with no stored language gives "Home/Open/Map(zh-tw)" and the
 * params action, title and lang.
 */
fun sendTracker (eventName: String, titleName : String = "", actionName : String = ""){
    var bufferName = StringBuilder("")
    bufferName.append(eventName)

    var params = HashMap<String, String>()
    if (actionName.count() > 0){
        bufferName.append("/").append(actionName)
        params.put("action", actionName)
    }

    if (titleName.count() > 0){
        bufferName.append("/").append(titleName)
        params.put("title", titleName)
    }

    val context = Global.applicationContext()
    // Without an application context, no language is added to either the name or the params.
    context?.let {
        val sharedPreference = context.getSharedPreferences("locale", Context.MODE_PRIVATE)
        val lang = (sharedPreference.getString("lang", "") as String).ifEmpty { "zh-tw" }
        if (lang != null) {
            bufferName.append("(" + lang + ")")
            params.put("lang", lang)
        }
    }

    var trackerName = bufferName.toString()
    sendGATracker(trackerName)
    // Firebase gets only the bare event name. The action, title and language go along as
    // parameters.
    sendFireBaseTracker(eventName, params)
}

// Private Methods

private fun sendFireBaseTracker(event: String, param: HashMap<String, String>) {
    val builder = FirebaseAnalyticsBuilder(event)
    param.forEach { (name, value) ->
        builder.addParam(name, value)
    }
    builder.send()
}

/**
 * Gets the GoogleAnalytics instance and makes a new tracker on every call, then sends one app-view
 * hit under the built name.
 */
private fun sendGATracker(screenName: String) {
    val context = Global.applicationContext()
    context?.let {
        val analytics = GoogleAnalytics.getInstance(context)
        analytics.logger.setLogLevel(Logger.LogLevel.VERBOSE)
        val tracker = analytics.newTracker("UA-XXXXXXXX-X")
        tracker.screenName = screenName
        tracker.send(HitBuilders.AppViewBuilder().build())
    }
}
