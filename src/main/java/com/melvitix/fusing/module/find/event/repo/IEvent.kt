/*
 * Declares the event data contract that EventRepository implements. Every method is asynchronous
 * and reports through callbacks instead of return values.
 */
package com.melvitix.fusing.module.find.event.repo

import com.melvitix.fusing.module.find.event.model.EventModel
import java.time.LocalDate

/**
 * Callers pass lambdas and must expect them to run later, after the call returns.
 */
interface IEvent{
    fun getSeasonMap(
        lang: String,
        section: Int,
        onSuccess: (map: Map<Int, List<EventModel>>) -> Unit,
        onFailure: () -> Unit
    )

    fun getList(
        lang: String,
        section: Int,
        onSuccess: (list: List<EventModel>) -> Unit,
        onFailure: () -> Unit
    )

    /**
     * zipcode defaults to null, so callers may omit it.
     */
    fun getRecent(
        lang: String,
        limit: Int,
        zipcode: String?=null,
        onSuccess: (newEventList: List<EventModel>) -> Unit,
        onFailure: () -> Unit
    )

    /**
     * Offers only a success callback, so failures are never reported to the caller.
     */
    fun getBeiHengEvent(
        lang: String,
        date: LocalDate,
        callback: (BeiHengEvent: List<EventModel>) -> Unit
    )
}
