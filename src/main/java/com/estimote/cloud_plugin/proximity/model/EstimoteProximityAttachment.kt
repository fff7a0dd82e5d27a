/*
 * Exposes a device identifier and an optional JSON object as a ProximityAttachment, answering key
 * and key/value queries against that object. When the object is absent, each query gives an empty
 * or false result.
 */
package com.estimote.cloud_plugin.proximity.model

import com.estimote.internal_plugins_api.cloud.proximity.ProximityAttachment
import com.google.gson.JsonElement
import com.google.gson.JsonObject

internal class EstimoteProximityAttachment(private val deviceId: String?, private val json: JsonObject?) : ProximityAttachment {

    override fun getDeviceId(): String = deviceId ?: ""

    override fun getKeys(): List<String> = json?.entrySet()?.map { it.key } ?: listOf()

    /**
     * A null value checks only that the key is present.
     */
    override fun hasPair(key: String, value: String?) = when {
        value != null -> hasKeyAndValue(key, value)
        else -> hasKey(key)
    }

    override fun hasAttachment(): Boolean = json != null


    private fun hasKey(key: String): Boolean = json?.has(key) ?: false

    private fun hasKeyAndValue(key: String, value: String): Boolean {
        val element: JsonElement? = json?.get(key)
        // Objects and arrays never match, while a numeric primitive 5 matches the string "5"
        // because asString converts it.
        val string: String? = if (element != null && element.isJsonPrimitive) element.asString else null
        return string == value
    }
}
