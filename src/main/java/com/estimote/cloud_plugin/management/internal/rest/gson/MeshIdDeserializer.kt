/*
 * Extracts a mesh identifier from the nested path data, settings, advertisers, mesh[0],
 * mesh_identifier and wraps it in MeshId. Each step goes through nullableElement, so a missing or
 * JSON-null key anywhere stops the chain and MeshId receives null.
 */
package com.estimote.cloud_plugin.management.internal.rest.gson

import com.estimote.cloud_plugin.management.internal.dagger.model.MeshId
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

internal class MeshIdDeserializer : JsonDeserializer<MeshId> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): MeshId {
        val meshId = json?.asJsonObject
                ?.getData()
                ?.getSettings()
                ?.getAdvertisers()
                ?.getMeshData()
                ?.getMeshId()
        return MeshId(meshId)
    }

    private fun JsonObject.getData(): JsonObject? = nullableElement("data")?.asJsonObject

    private fun JsonObject.getSettings(): JsonObject? = nullableElement("settings")?.asJsonObject

    private fun JsonObject.getAdvertisers(): JsonObject? = nullableElement("advertisers")?.asJsonObject

    /**
     * Only the first mesh entry is read, and an empty array makes get(0) throw rather than return
     * null.
     */
    private fun JsonObject.getMeshData(): JsonObject? = nullableElement("mesh")?.asJsonArray?.get(0)?.asJsonObject

    /**
     * asLong throws if the identifier is not numeric.
     */
    private fun JsonObject.getMeshId(): Long? = nullableElement("mesh_identifier")?.asLong

    // Treats both a missing element and an explicit JSON null as absent
    private fun JsonObject.nullableElement(elementName: String): JsonElement? {
        val element = get(elementName)
        return if (element == null || element.isJsonNull) null else element
    }

}
