/*
 * Abstracts fetching live streams for a language and delivers the list through a callback.
 */
package com.melvitix.fusing.module.tourist.liveStream.repo

import com.melvitix.fusing.module.tourist.liveStream.model.LiveStreamModel

interface ILiveStream {

    fun getList(lang: String, callback: (List<LiveStreamModel>) -> Unit)
}
