/*
 * Stores the result of a storage permission request in AudioTemplate's shared storageGranted flag.
 */
package com.melvitix.fusing.module.tourist.trigger.template

internal object AudioTemplateStoragePermissionCallback : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        AudioTemplate.storageGranted = granted
    }
}
