/*
 * Opens the scenic detail screen when invoked, handing it the chosen model as an intent extra
 * stored under the key "model".
 */
package com.melvitix.fusing.module.tourist.district

import android.content.Context
import android.content.Intent
import com.melvitix.fusing.module.find.scenic.ScenicContent
import com.melvitix.fusing.module.find.scenic.model.ScenicModel

class DistrictContentTopScenicItemClick(
    private val context: Context,
    private val model: ScenicModel
) : () -> Unit {
    override fun invoke() {
        val i = Intent(context, ScenicContent::class.java)
        i.putExtra("model", model)
        context.startActivity(i)
    }
}
