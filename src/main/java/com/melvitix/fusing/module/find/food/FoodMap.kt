/*
 * Shows food shops as map markers and opens a shop's detail page when a marker's info window is
 * tapped. A single shop or a shop list arrives as serializable intent extras and is passed to
 * setMapParam with the food marker icons, all before the inherited creation step runs. A tapped
 * marker is turned back into a full ShopModel through FoodViewModel before ShopContent is started.
 */
package com.melvitix.fusing.module.find.food

import android.content.Intent
import android.os.Bundle

import androidx.activity.viewModels

import com.melvitix.fusing.module.find.food.viewModel.FoodViewModel
import com.melvitix.fusing.module.find.shared.map.model.MapModel
import com.melvitix.fusing.module.find.shop.ShopContent
import com.melvitix.fusing.module.find.shop.model.ShopModel
import com.melvitix.fusing.util.sendTracker

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class FoodMap : Hilt_FoodMap() {
    private val vm: FoodViewModel by viewModels()
    private var singleData: ShopModel? = null
    private var list: List<MapModel>? = null
    private val markerIconResourceId = com.melvitix.fusing.R.drawable.icon_map_food
    private val markerCheckedIconResourceId = com.melvitix.fusing.R.drawable.icon_map_food_checked
    override fun onCreate(savedInstanceState: Bundle?) {
        @Suppress("DEPRECATION")
        singleData = intent.getSerializableExtra("model") as ShopModel?
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        list = intent.getSerializableExtra("list") as List<MapModel>?
        sendTracker("美食", "地圖")
        singleData?.run {
            setMapParam(MapModel(this, true), markerIconResourceId, markerCheckedIconResourceId)
        }
        // When both extras are present, the list is passed after the single shop.
        list?.run {
            setMapParam(this, markerIconResourceId, markerCheckedIconResourceId)
        }
        super.onCreate(savedInstanceState)
        // Opens the shop detail page for the tapped marker
        setOnMapInfoClick { data ->
            if (data != null) {
                val model = data as MapModel
                val intent = Intent(this, ShopContent::class.java).apply {
                    // Reloads the shop by the marker id in the activity's lang, so the detail page
                    // gets the repository model rather than the map data.
                    val fto = vm.getData(model.id, lang)
                    putExtra("model", fto)
                }
                startActivity(intent)
            }
        }
    }
}
