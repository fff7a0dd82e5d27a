/*
 * Carries the SDK version, SDK name and Android OS version as strings.
 */
package com.estimote.internal_plugins_api.cloud

data class CloudSdkInfo(val sdkVersionName: String, val sdkName: String, val androidOsVersion: String)
