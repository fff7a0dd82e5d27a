/*
 * Holds message bytes and their settings version, with no mesh id attached.
 */
package com.estimote.internal_plugins_api.cloud.management

data class CloudMeshMessageBody(val data: ByteArray, val settingsVersion: Long)
