/*
 * Builds a CloudMeshMessageBody from a JSON response whose "data" object carries a hex-encoded
 * "message_buffer" and a "settings_version" string. Each property is read through
 * getMeshMessageDataStringProperty, which falls back to an empty string when the data object or
 * the property is missing or null. That fallback makes version parsing throw
 * InvalidObjectException.
 */
package com.estimote.cloud_plugin.management.internal.rest.gson

import com.estimote.internal_plugins_api.cloud.management.CloudMeshMessageBody
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.io.InvalidObjectException
import java.lang.reflect.Type
import okio.ByteString.Companion.decodeHex

internal class CloudMessageDeserializer : JsonDeserializer<CloudMeshMessageBody> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): CloudMeshMessageBody {
        val bufferString = getMeshMessageDataStringProperty("message_buffer", json)
        val buffer = getMeshMessageBufferBytes(bufferString)

        val settingsVersionString = getMeshMessageDataStringProperty("settings_version", json)
        val settingsVersion = getSettingsVersionBytes(settingsVersionString)

        return CloudMeshMessageBody(buffer, settingsVersion)
    }

    private fun getMeshMessageBufferBytes(messageBufferString: String): ByteArray {
        // okio's decodeHex throws for odd-length strings or non-hex characters, and "0a1b" gives
        // two bytes.
        return messageBufferString.decodeHex().toByteArray()
    }

    /**
     * For example, "42" parses to 42L, while "" or "v2" throws.
     */
    private fun getSettingsVersionBytes(settingsVersionString: String): Long =
            settingsVersionString.toLongOrNull()
                    ?: throw InvalidObjectException("Unable to get settings_version value form received json")

    private fun getMeshMessageDataStringProperty(propertyName: String, json: JsonElement?): String {
        val dataObject: JsonObject? = json?.asJsonObject?.getData()
        return dataObject?.getProperty(propertyName) ?: ""
    }

    private fun JsonObject.getData(): JsonObject? {
        val data = get("data")
        return data?.asJsonObject
    }

    private fun JsonObject.getProperty(propertyName: String): String? {
        val property = get(propertyName) ?: return null
        // An explicit JSON null is treated the same as a missing key.
        return if (property.isJsonNull) null else property.asString
    }

}
