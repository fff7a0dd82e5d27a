/*
 * Turns a JSON array of mesh objects into CloudMeshConfigs, one CloudMeshConfig per element, as a
 * Gson JsonDeserializer.
 */
package com.estimote.cloud_plugin.internal.rest.gson

import com.estimote.internal_plugins_api.cloud.management.CloudMeshConfig
import com.estimote.internal_plugins_api.cloud.management.CloudMeshConfigs
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class CloudMeshConfigsDeserializer : JsonDeserializer<CloudMeshConfigs> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): CloudMeshConfigs {
        return CloudMeshConfigs(getMeshConfigsList(json))

    }

    /**
     * A null element gives an empty list. Example: [{"mesh_identifier":7,"devices":["a","b"]}]
     * gives one config with id 7 and devices a and b. A missing key or non-array input throws.
     */
    private fun getMeshConfigsList(json: JsonElement?): List<CloudMeshConfig> {
        return json?.asJsonArray?.map {
            CloudMeshConfig(getMeshId(it), getDevicesIds(it))
        } ?: emptyList()
    }

    private fun getDevicesIds(it: JsonElement) = it.asJsonObject.getAsJsonArray("devices").map { it.asString }

    private fun getMeshId(it: JsonElement): Long = it.asJsonObject.getAsJsonPrimitive("mesh_identifier").asLong

}
