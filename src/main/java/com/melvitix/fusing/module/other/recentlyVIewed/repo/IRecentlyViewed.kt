/*
 * Contract for reading the localized recently viewed history and for clearing all of it.
 */
package com.melvitix.fusing.module.other.recentlyVIewed.repo

import com.melvitix.fusing.module.other.recentlyVIewed.model.RecentlyViewedModel

interface IRecentlyViewed {
    fun getAll(lang: String): List<RecentlyViewedModel>
    fun removeAll()
}
