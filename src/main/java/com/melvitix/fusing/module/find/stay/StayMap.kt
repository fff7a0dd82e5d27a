/*
 * Shows lodging places on a map. It reads one stay record or a list of map points from the
 * launching intent and hands them to the base map with the stay marker icons before the map is
 * built. Tapping a marker's info window looks the place up again through the view model by its id
 * and language, then opens the detail screen with that record.
 */
package com.melvitix.fusing.module.find.stay

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.melvitix.fusing.R
import com.melvitix.fusing.module.find.shared.map.model.MapModel
import com.melvitix.fusing.module.find.stay.model.StayModel
import com.melvitix.fusing.module.find.stay.viewModel.StayViewModel
import com.melvitix.fusing.util.sendTracker
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable

@AndroidEntryPoint
class StayMap : Hilt_StayMap() {
    private var list: List<MapModel>? = null
    private val vm : StayViewModel by viewModels()
    private var singleData : StayModel? = null

    private val markerIconResourceId = R.drawable.icon_map_stay
    private val markerCheckedIconResourceId = R.drawable.icon_map_stay_checked

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both extras are optional. A single record is wrapped in a MapModel so it goes through
        // the same marker setup as the list.
        singleData = intent.getSerializableExtra("model") as StayModel?
        list = intent.getSerializableExtra("list") as List<MapModel>?
        sendTracker("住宿","地圖")

        // Map parameters must be set before the base class builds the map
        singleData?.let {
            setMapParam(MapModel(it),markerIconResourceId,markerCheckedIconResourceId)
        }

        list?.let {
            setMapParam(it,markerIconResourceId,markerCheckedIconResourceId)
        }

        super.onCreate(savedInstanceState)

        setOnMapInfoClick {
            // A null tap result is ignored, so no detail screen opens.
            it?.run {
                val intent = Intent(this@StayMap,StayContent::class.java)
                intent.putExtra("model",vm.getData(this.id,lang) as Serializable)
                startActivity(intent)
            }
        }
    }
}
