/*
 * Implements ManagementCloud by passing each call to ManagementCloudRestApi. Each network call is
 * subscribed on the IO scheduler and its results are delivered on the Android main thread.
 * getMeshMessageForDevice is the only multi-step chain. It looks up the device's mesh id, drops
 * devices without one, fetches that mesh's message and drops empty messages. putMeshMessageBuffer
 * sends the message bytes as lowercase hex text.
 */
package com.estimote.cloud_plugin.management.internal

import com.estimote.cloud_plugin.management.internal.dagger.model.MeshId
import com.estimote.cloud_plugin.management.internal.rest.ManagementCloudRestApi
import com.estimote.internal_plugins_api.cloud.management.BufferConfirmationMessage
import com.estimote.internal_plugins_api.cloud.management.CloudCommands
import com.estimote.internal_plugins_api.cloud.management.CloudDeviceId
import com.estimote.internal_plugins_api.cloud.management.CloudMeshConfig
import com.estimote.internal_plugins_api.cloud.management.CloudMeshMessage
import com.estimote.internal_plugins_api.cloud.management.CloudMeshSettingsVersion
import com.estimote.internal_plugins_api.cloud.management.ManagementCloud
import com.estimote.internal_plugins_api.cloud.management.MeshScanReport
import com.estimote.internal_plugins_api.cloud.management.MeshScanReportResponse
import com.estimote.internal_plugins_api.cloud.management.MeshSettingsConfirmationRequest
import com.estimote.internal_plugins_api.cloud.management.MeshSettingsConfirmationResponse
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class EstimoteManagementCloud(
    private val restApiManagement: ManagementCloudRestApi
) : ManagementCloud {

    /**
     * The order of these steps matters. mapToMeshMessage depends on null mesh ids having been
     * removed first. The observable completes without an item when the device has no mesh or its
     * message has no data.
     */
    override fun getMeshMessageForDevice(deviceId: CloudDeviceId): Observable<CloudMeshMessage> {
        return getMeshIdForDevice(deviceId)
            .completeIfThereIsNoMeshConfigured()
            .mapToMeshMessage()
            .completeIfThereIsNoMessageForDevice()
            .executeInBackground()
            .notifyOnMainThread()
    }

    /**
     * Builds the update from deviceId and the message's settingsVersion. Each response is then
     * replaced by the original cloudMessage, so callers get back what they sent.
     */
    override fun updateSettingsVersion(deviceId: String, cloudMessage: CloudMeshMessage): Observable<CloudMeshMessage> {
        return restApiManagement
            .updateSettingsVersion(deviceId, MeshSettingsVersionUpdateFactory().create(deviceId, cloudMessage.settingsVersion))
            .map { cloudMessage }
            .executeInBackground()
            .notifyOnMainThread()
    }

    /**
     * The buffer is keyed by meshId, and the data is encoded as two hex characters per byte.
     */
    override fun putMeshMessageBuffer(cloudMessage: CloudMeshMessage): Completable {
        return restApiManagement
            .putMeshMessageBuffer(cloudMessage.meshId, BufferConfirmationMessage(cloudMessage.data.toHexString()))
            .executeInBackground()
            .notifyOnMainThread()
    }

    override fun getCommandsForDevice(deviceId: CloudDeviceId): Observable<CloudCommands> {
        return restApiManagement.getCommandsForDevice(deviceId.id)
            .executeInBackground()
            .notifyOnMainThread()
    }

    override fun deleteCommands(deviceId: CloudDeviceId): Completable {
        return restApiManagement.deleteCommands(deviceId.id)
            .executeInBackground()
            .notifyOnMainThread()
    }

    override fun confirmCommands(deviceId: CloudDeviceId, cloudCommands: CloudCommands): Completable {
        return restApiManagement.confirmCommands(deviceId.id, cloudCommands)
            .executeInBackground()
            .notifyOnMainThread()
    }

    /**
     * Unwraps the CloudMeshConfigs response to its plain list.
     */
    override fun getMeshesList(): Observable<List<CloudMeshConfig>> {
        return restApiManagement
            .getMeshesList()
            .map { it.cloudMeshConfigs }
            .executeInBackground()
            .notifyOnMainThread()
    }

    override fun getMeshSettingsVersion(meshId: Long): Observable<CloudMeshSettingsVersion> {
        return restApiManagement
            .getMeshSettingsVersion(meshId)
            .executeInBackground()
            .notifyOnMainThread()
    }

    override fun confirmMeshSettings(confirmationRequests: List<MeshSettingsConfirmationRequest>): Observable<MeshSettingsConfirmationResponse> {
        return restApiManagement
            .confirmMeshSettings(confirmationRequests)
            .executeInBackground()
            .notifyOnMainThread()
    }

    override fun sendMeshScanReport(meshScanReport: MeshScanReport): Observable<MeshScanReportResponse> {
        return restApiManagement
            .sendMeshScanReport(meshScanReport)
            .executeInBackground()
            .notifyOnMainThread()
    }

    /**
     * The MeshId wrapper's meshId may be null when the device belongs to no mesh.
     */
    private fun getMeshIdForDevice(deviceId: CloudDeviceId) = restApiManagement.getDeviceMeshId(deviceId.id)

    // Devices without a mesh produce no item instead of an error
    private fun Observable<MeshId>.completeIfThereIsNoMeshConfigured(): Observable<MeshId> {
        // Calling onComplete on the Maybe drops only this item. The outer stream keeps going,
        // which would not happen if an error were signalled.
        return flatMapMaybe { meshId ->
            Maybe.create<MeshId> { emitter ->
                if (meshId.meshId == null) emitter.onComplete() else emitter.onSuccess(meshId)
            }
        }
    }

    private fun Observable<MeshId>.mapToMeshMessage(): Observable<CloudMeshMessage> {
        // The `!!` relies on completeIfThereIsNoMeshConfigured running first in the chain. The
        // outer meshId is copied into each CloudMeshMessage alongside the response's data and
        // settingsVersion.
        return flatMap { meshId ->
            restApiManagement.getMeshMessage(meshId.meshId!!)
                .map { CloudMeshMessage(meshId.meshId!!, it.data, it.settingsVersion) }
        }
    }

    // Empty mesh messages produce no item
    private fun Observable<CloudMeshMessage>.completeIfThereIsNoMessageForDevice(): Observable<CloudMeshMessage> {
        return flatMapMaybe { message ->
            Maybe.create<CloudMeshMessage> { emitter ->
                if (message.data.isEmpty()) emitter.onComplete() else emitter.onSuccess(message)
            }
        }
    }

    /**
     * subscribeOn makes the REST call's subscription, and so its network work, happen on the IO
     * scheduler.
     */
    private fun <T> Observable<T>.executeInBackground(): Observable<T> {
        return subscribeOn(Schedulers.io())
    }

    private fun Completable.executeInBackground(): Completable {
        return subscribeOn(Schedulers.io())
    }

    /**
     * observeOn is applied last so that everything downstream, including the caller's callbacks,
     * runs on the Android main thread.
     */
    private fun <T> Observable<T>.notifyOnMainThread(): Observable<T> {
        return observeOn(AndroidSchedulers.mainThread())
    }

    private fun Completable.notifyOnMainThread(): Completable {
        return observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Maps a 4-bit value from 0 to 15 to its lowercase hex digit.
     */
    private val HEX_CHARS = "0123456789abcdef".toCharArray()

    /**
     * Example: bytes 0x1A and -1 give "1aff". An empty array gives an empty string.
     */
    fun ByteArray.toHexString(): String {
        var result = ""

        for (element in this) {
            val octet = element.toInt()
            // Infix calls bind left to right, so this is (octet and 0xF0) ushr 4. The mask removes
            // the sign extension from toInt, which keeps the index between 0 and 15. For example,
            // -1 gives 0xF0, then 15, then 'f'.
            val firstIndex = octet and 0xF0 ushr 4
            val secondIndex = octet and 0x0F

            result += "${HEX_CHARS[firstIndex]}${HEX_CHARS[secondIndex]}"
        }
        return result
    }

}
