/*
 * Shows scenic spots on the map, taking one spot or a list of map points from the intent, and
 * opens the detail screen when a marker's info is tapped.
 */
package com.melvitix.fusing.module.find.scenic

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.melvitix.fusing.R
import com.melvitix.fusing.module.find.scenic.model.ScenicModel
import com.melvitix.fusing.module.find.scenic.viewModel.ScenicViewModel
import com.melvitix.fusing.module.find.shared.map.model.MapModel
import com.melvitix.fusing.util.sendTracker
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable

@AndroidEntryPoint
class ScenicMap : Hilt_ScenicMap() {
    private var singleData: ScenicModel? = null
    private var list: List<MapModel>? = null
    private val vm by viewModels<ScenicViewModel>()
    private val markerIconResourceId = R.drawable.icon_map_scenic
    private val markerCheckedIconResourceId = R.drawable.icon_map_scenic_checked

    override fun onCreate(savedInstanceState: Bundle?) {
        // Either extra may be absent; each non-null one goes to setMapParam before super.onCreate,
        // so the map parameters are set before the parent's onCreate runs.
        singleData = intent.getSerializableExtra("model") as ScenicModel?
        list = intent.getSerializableExtra("list") as List<MapModel>?
        sendTracker("景點", "地圖")
        singleData?.let {
            setMapParam(MapModel(it), markerIconResourceId, markerCheckedIconResourceId)
        }
        list?.let {
            setMapParam(it, markerIconResourceId, markerCheckedIconResourceId)
        }
        super.onCreate(savedInstanceState)
        setOnMapInfoClick { info ->
            if (info != null) {
                val intent = Intent(this@ScenicMap, ScenicContent::class.java)
                // Looks up the full record by the tapped marker's id and current language, passing
                // it under the same "model" key this screen reads.
                intent.putExtra("model", vm.getData(info.id, getLang()) as Serializable)
                startActivity(intent)
            }
        }
    }
}
