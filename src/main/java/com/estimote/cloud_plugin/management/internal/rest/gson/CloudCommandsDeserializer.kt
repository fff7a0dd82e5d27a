/*
 * Turns a JSON response into CloudCommands by reading the strings in its "data" array, and a
 * missing body or missing array yields an empty command list.
 */
package com.estimote.cloud_plugin.management.internal.rest.gson

import com.estimote.internal_plugins_api.cloud.management.CloudCommands
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

internal class CloudCommandsDeserializer : JsonDeserializer<CloudCommands> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): CloudCommands =
            CloudCommands(getCommands(json))

    private fun getCommands(json: JsonElement?): List<String> {
        val data = getDataArray(json)
        // Each element must convert to a string, so a JSON object element makes asString throw.
        return data?.map { it.asString } ?: emptyList()
    }

    private fun getDataArray(json: JsonElement?): JsonArray? = json?.asJsonObject?.getAsJsonArray("data")
}
