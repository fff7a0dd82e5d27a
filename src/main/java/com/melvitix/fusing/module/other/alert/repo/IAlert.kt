/*
 * Declares the alert operations the view model calls, so Hilt can inject AlertRepository behind
 * it.
 */
package com.melvitix.fusing.module.other.alert.repo

import com.melvitix.fusing.module.other.alert.model.AlertModel

interface IAlert {
    fun getList(): List<AlertModel>

    fun getUnNotificationList(): List<AlertModel>

    fun updateDataChecked(id: String)

    fun setAllChecked()
}
