/*
 * Turns a device location into a township and into distance-matrix results to every township,
 * keeping both in Compose state for the UI. getTown reverse-geocodes the location and matches its
 * postal code against TownShip zipcodes. getDistanceMatrices queries the repository once per
 * township on the IO dispatcher, then publishes the collected map on Main. The two calls don't
 * depend on each other.
 */
package com.melvitix.fusing.module.guide.trafficCondition.viewModel

import android.content.Context
import android.location.Geocoder
import android.location.Location

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.melvitix.fusing.enumeration.TownShip
import com.melvitix.fusing.model.DistanceMatrixModel
import com.melvitix.fusing.repository.IDistanceMatrix

import java.io.IOException
import java.util.HashMap
import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TrafficConditionViewModel @Inject constructor(private val distanceMatrixRepo: IDistanceMatrix) : ViewModel() {
    var town by mutableStateOf(TownShip.FUXING)
    var distanceMatrices by mutableStateOf<Map<TownShip, DistanceMatrixModel>>(emptyMap())

    fun getTown(context: Context, location: Location) {
        val result = try {
            Geocoder(context, Locale.TAIWAN).getFromLocation(location.latitude, location.longitude, 1)
        } catch (e: IOException) {
            null
        }
        // When geocoding returns no address, town keeps its previous value.
        if (!result.isNullOrEmpty()) {
            val findTown = result[0]
            // Match the township by its postal code, falling back to FUXING
            TownShip.values().firstOrNull {
                it.zipcode.toString() == findTown.postalCode
            }.also { townShip ->
                town = townShip ?: TownShip.FUXING
            }
        }
    }

    fun getDistanceMatrices(context: Context, location: Location) {
        // A township whose request yields null is left out, so the map can be partial or empty.
        val maps = HashMap<TownShip, DistanceMatrixModel>()
        viewModelScope.launch(Dispatchers.IO) {
            for (township in TownShip.values()) {
                distanceMatrixRepo.getModel(context, location.latitude, location.longitude, township.latLng.latitude, township.latLng.longitude)?.let {
                    maps[township] = it
                }
            }

            // The whole map is assigned once, after every township has been queried, so readers
            // never see a half-filled result.
            withContext(Dispatchers.Main){
                distanceMatrices = maps
            }
        }
    }
}
