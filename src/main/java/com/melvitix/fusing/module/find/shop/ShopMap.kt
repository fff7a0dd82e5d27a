/*
 * Shows shops as markers on a map screen. onCreate reads a single ShopModel under "model" or a
 * MapModel list under "list" from the launching intent and passes either one, with the shop marker
 * icons, to the base activity's setMapParam before super.onCreate runs. Tapping a marker's info
 * window fetches that shop's full record from ShopViewModel by id and current language, then opens
 * ShopContent with it.
 */
package com.melvitix.fusing.module.find.shop

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.melvitix.fusing.R
import com.melvitix.fusing.module.find.shared.map.model.MapModel
import com.melvitix.fusing.module.find.shop.model.ShopModel
import com.melvitix.fusing.module.find.shop.viewModel.ShopViewModel
import com.melvitix.fusing.util.sendTracker
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ShopMap : Hilt_ShopMap() {

    private val vm: ShopViewModel by viewModels()

    private val markerIconResourceId = R.drawable.icon_map_shop

    private val markerCheckedIconResourceId = R.drawable.icon_map_shop_checked

    private var singleData: ShopModel? = null
    private var list: List<MapModel>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both extras are optional, so a missing key leaves its field null and skips the matching
        // setMapParam call; if both are present, the single shop is passed first.
        singleData = intent.getSerializableExtra("model") as ShopModel?
        @Suppress("UNCHECKED_CAST")
        list = intent.getSerializableExtra("list") as List<MapModel>?

        sendTracker("購物", "地圖")

        // Map parameters must be set before the base activity builds the map
        if (singleData != null) setMapParam(
            MapModel(singleData!!),
            markerIconResourceId,
            markerCheckedIconResourceId
        )
        if (list != null) setMapParam(
            list!!,
            markerIconResourceId,
            markerCheckedIconResourceId
        )
        super.onCreate(savedInstanceState)
        // The tapped item may be null, and let then skips navigation, so ShopContent is only
        // started for a real marker.
        setOnMapInfoClick {
            it?.let {
                val intent = Intent(this, ShopContent::class.java)
                intent.putExtra("model", vm.getData(it.id, lang))
                startActivity(intent)
            }
        }
    }

}
