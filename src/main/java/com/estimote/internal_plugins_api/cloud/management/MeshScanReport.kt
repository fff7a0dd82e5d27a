/*
 * Holds report strings with a settings version and collection time, which Gson reads from
 * snake_case keys.
 */
package com.estimote.internal_plugins_api.cloud.management

import com.google.gson.annotations.SerializedName

data class MeshScanReport(@SerializedName("settings_version") val settingsVersion: Int,
                          @SerializedName("collected_at") val collectedAt: Long,
                          val report: List<String>)
