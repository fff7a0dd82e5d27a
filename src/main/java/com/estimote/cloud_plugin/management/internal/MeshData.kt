/*
 * Holds a mesh index, defaulting to one, and its JSON-mapped settings version.
 */
package com.estimote.cloud_plugin.management.internal

import com.google.gson.annotations.SerializedName

internal data class MeshData(
        val index: Int = 1,

        @SerializedName("settings_version")
        val settingsVersion: Long)
