/*
 * Opens DistrictContent for one district, passing the DistrictModel as the Serializable "model"
 * extra. The activity is started directly on the given Context, and no result comes back.
 */
package com.melvitix.fusing.module.other.profile

import android.content.Context
import android.content.Intent

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.ExperimentalMaterialApi

import com.melvitix.fusing.module.tourist.district.DistrictContent
import com.melvitix.fusing.module.tourist.district.model.DistrictModel

import java.io.Serializable

@OptIn(ExperimentalMaterialApi::class, ExperimentalFoundationApi::class)
class GuideDistrictAction(
    private val context: Context,
    private val districtModel: DistrictModel
) : () -> Unit {
    override fun invoke() {
        val i = Intent(context, DistrictContent::class.java)
        // The cast throws ClassCastException unless the DistrictModel instance is Serializable.
        i.putExtra("model", districtModel as Serializable)
        context.startActivity(i)
    }
}
