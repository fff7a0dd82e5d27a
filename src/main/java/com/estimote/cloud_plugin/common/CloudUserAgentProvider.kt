/*
 * Builds a User-Agent string from the app name, device name, Android version and SDK info,
 * computed once on the first read of userAgent.
 */
package com.estimote.cloud_plugin.common

import android.content.Context
import android.os.Build
import com.estimote.internal_plugins_api.cloud.CloudSdkInfo
import java.nio.charset.CharsetEncoder

class CloudUserAgentProvider(
    private val context: Context,
    private val sdkInfo: CloudSdkInfo,
    private val asciiEncoder: CharsetEncoder) {

    /**
     * Resulting shape: the app name, then "(Maker Model; Android os)", then sdkName/sdkVersionName
     * and a fixed "like" suffix.
     */
    val userAgent: String by lazy {
        return@lazy getApplicationName() + " (" +
            getDeviceName() + "; " +
            "Android" + " " +
            sdkInfo.androidOsVersion + ")" +
            " " + sdkInfo.sdkName + "/" + sdkInfo.sdkVersionName +
            " like EstimoteSDK/4.12.0"
    }

    private fun getDeviceName(): String {
        val model = Build.MODEL
        val manufacturer = Build.MANUFACTURER
        // Keeps the maker from appearing twice: manufacturer "Acme" with model "Acme One" gives
        // "Acme One", and model "One" gives "Acme One".
        return if (model.startsWith(manufacturer)) model else "$manufacturer $model"
    }

    private fun getApplicationName(): String {
        val stringRes = context.applicationInfo.labelRes
        // labelRes is 0 when the label is not a string resource. In that case, or when the label
        // is not pure ASCII, the package name is used.
        return if (stringRes == 0) {
            context.packageName
        } else {
            val appName = context.getString(stringRes)
            if (asciiEncoder.canEncode(appName)) {
                appName
            } else {
                context.packageName
            }
        }
    }

}
