/*
 * Wraps a single integer mesh settings version.
 */
package com.estimote.internal_plugins_api.cloud.management

data class CloudMeshSettingsVersion(val settingsVersion: Int)
