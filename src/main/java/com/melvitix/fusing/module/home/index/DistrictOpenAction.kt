/*
 * When invoked, opens the DistrictContent activity for one district and passes that district's
 * DistrictModel as an extra.
 */
package com.melvitix.fusing.module.home.index

import android.content.Context
import android.content.Intent

import com.melvitix.fusing.module.tourist.district.DistrictContent
import com.melvitix.fusing.module.tourist.district.model.DistrictModel

/**
 * 行政区信息跳转
 */
internal class DistrictOpenAction(private val context: Context, private val districtModel: DistrictModel) : () -> Unit{
    override fun invoke() {
        //open district
        val intent = Intent(context, DistrictContent::class.java)
        // The receiving screen has to read the model back under the same "model" key.
        intent.putExtra("model", districtModel)
        context.startActivity(intent)
    }
}
