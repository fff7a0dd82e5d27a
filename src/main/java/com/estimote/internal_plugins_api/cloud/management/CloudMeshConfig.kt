/*
 * Pairs a numeric mesh identifier with the device ids in that mesh.
 */
package com.estimote.internal_plugins_api.cloud.management

data class CloudMeshConfig(val meshId: Long, val deviceIds: List<String>)
