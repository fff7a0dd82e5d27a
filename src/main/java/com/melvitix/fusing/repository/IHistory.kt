/*
 * Contract for two notification histories, each with listing, unread counting, clearing and
 * marking read; only the non-FCM one marks single entries.
 */
package com.melvitix.fusing.repository

import com.melvitix.fusing.module.tourist.tourist.model.TouristModel

interface IHistory {
    fun getHistory(): List<TouristModel.Point>
    fun getUncheckedHistoryCount(): Int
    fun removeAllHistory()
    fun setAllRead()
    fun setDetailRead(contentId: Int)
    fun getFCMHistory(): List<TouristModel.Point>
    fun getUncheckedFCMHistoryCount(): Int
    fun removeAllFCMHistory()
    fun setFCMAllRead()
}
