/*
 * Contract for fetching greetings near a coordinate, delivered through a callback.
 */
package com.melvitix.fusing.repository

import com.melvitix.fusing.model.GreetingModel

interface IGreeting {
    fun getGreeting(lang : String, latitude: Double, longitude: Double, callback: (List<GreetingModel>) -> Unit)
}
