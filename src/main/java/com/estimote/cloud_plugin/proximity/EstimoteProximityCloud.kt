/*
 * Fetches proximity attachments for all devices from the REST API and turns them into a map keyed
 * by device id. Along the way, entries with an empty deviceId are dropped first, then entries
 * without an attachment. The result is mapped, subscribed on the IO scheduler and observed on the
 * Android main thread.
 */
package com.estimote.cloud_plugin.proximity

import com.estimote.cloud_plugin.proximity.rest.ProximityCloudRestApi
import com.estimote.internal_plugins_api.cloud.proximity.ProximityAttachment
import com.estimote.internal_plugins_api.cloud.proximity.ProximityCloud
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal class EstimoteProximityCloud(private val proximityCloudRestApi: ProximityCloudRestApi) : ProximityCloud {

    override fun getDeviceIdToProximityAttachmentMapping(): Single<Map<String, ProximityAttachment>> =
            proximityCloudRestApi.getProximityAttachmentsForAllDevices()
                    .filterInvalidIdentifiers()
                    .filterNullAttachments()
                    .proximityAttachmentsToMap()
                    .executeInBackground()
                    .notifyOnMainThread()

    private fun Single<List<ProximityAttachment>>.proximityAttachmentsToMap(): Single<Map<String, ProximityAttachment>> =
            map { list -> list.associateBy { it.deviceId } }

    private fun Single<List<ProximityAttachment>>.filterInvalidIdentifiers(): Single<List<ProximityAttachment>> =
            map { list -> list.filter { it.deviceId.isNotEmpty() } }

    private fun Single<List<ProximityAttachment>>.filterNullAttachments(): Single<List<ProximityAttachment>> =
            map { list -> list.filter { it.hasAttachment() } }

    /**
     * subscribeOn takes effect wherever it sits in the chain, so the request and all the maps
     * above run on IO.
     */
    private fun <T> Single<T>.executeInBackground(): Single<T> = subscribeOn(Schedulers.io())

    private fun <T> Single<T>.notifyOnMainThread(): Single<T> = observeOn(AndroidSchedulers.mainThread())

}
