/*
 * Turns a Gson device record into a ProximityAttachment: the identifier becomes the device id, and
 * the attachment is the first "attachment" object found among the string tags under shadow. Each
 * tag is itself parsed as JSON text, and tags that fail to parse or lack that key are skipped.
 * Missing or JSON-null fields yield null, which the resulting attachment reports as empty answers.
 */
package com.estimote.cloud_plugin.proximity.rest.gson

import com.estimote.cloud_plugin.proximity.model.EstimoteProximityAttachment
import com.estimote.internal_plugins_api.cloud.proximity.ProximityAttachment
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import java.lang.reflect.Type

internal class ProximityAttachmentDeserializer : JsonDeserializer<ProximityAttachment> {

    private val jsonParser = JsonParser()

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): ProximityAttachment {

        // A null element gives a null id, but a non-object element throws from asJsonObject.
        val deviceId = json?.let { json.getDeviceId() }
        val attachment = json?.asJsonObject?.getShadow()?.getTags()?.getAttachment()

        return EstimoteProximityAttachment(deviceId, attachment)
    }

    private fun JsonObject.getShadow(): JsonObject? = nullableElement("shadow")?.asJsonObject

    private fun JsonObject.getTags(): JsonArray? = nullableElement("tags")?.asJsonArray

    private fun JsonElement.getDeviceId(): String? = asJsonObject.nullableElement("identifier")?.asString


    /**
     * Treats an absent key and an explicit JSON null alike.
     */
    private fun JsonObject.nullableElement(elementName: String): JsonElement? {
        val element = get(elementName)
        return when {
            element == null || element.isJsonNull -> null
            else -> element
        }
    }

    private fun JsonArray.getAttachment(): JsonObject? {
        forEach { json ->
            try {
                val parsedTag: JsonObject = jsonParser.parse(json.asString).asJsonObject
                if (parsedTag.has("attachment")) return parsedTag.getAsJsonObject("attachment")
            } catch (e: Exception) {
                // Ignore all non json-parsable tags
                return@forEach
            }
        }
        return null
    }
}
