/*
 * Returns a click handler for a related item that opens its detail screen. A "shop" item opens
 * ShopContent and an "attraction" item opens ScenicContent; any other type does nothing.
 */
package com.melvitix.fusing.module.other.mission.subMission

import android.content.Intent
import com.melvitix.fusing.module.find.scenic.ScenicContent
import com.melvitix.fusing.module.find.shop.ShopContent
import com.melvitix.fusing.module.other.mission.subMission.model.SubMissionModel
import java.io.Serializable

/**
 * The item is fetched from vm by id and lang when the click happens, not when the lambda is built,
 * and is passed as the "model" extra.
 */
fun SubMission.relatedAreaClick(model: SubMissionModel.Related): () -> Unit = {
    when (model.type) {
        "shop" -> {
            val intent = Intent(this, ShopContent::class.java)
            intent.putExtra("model", vm.getShop(model.id, lang) as Serializable)
            startActivity(intent)
        }
        "attraction" -> {
            val intent = Intent(this, ScenicContent::class.java)
            intent.putExtra("model", vm.getScenic(model.id, lang) as Serializable)
            startActivity(intent)
        }
    }
}
