/*
 * Contract for 360 video lists, fetched remotely through a callback or read locally, with id
 * optional.
 */
package com.melvitix.fusing.repository

import com.melvitix.fusing.module.tourist.tourist.model.TouristModel

interface IFilm {
    fun get360Video(lang: String, type: String, id: Int?, callback: (List<TouristModel.Video>) -> Unit)
    fun get360Video(lang: String, id: Int? = null, tableName: String): List<TouristModel.Video>
}
