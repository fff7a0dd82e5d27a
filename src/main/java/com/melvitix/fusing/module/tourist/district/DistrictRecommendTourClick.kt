/*
 * Opens DistrictTour with the district's tour id list. Here content itself serves as the Context
 * for both the intent and the activity start.
 */
package com.melvitix.fusing.module.tourist.district

import android.content.Intent
import java.io.Serializable
import java.util.ArrayList

internal class DistrictRecommendTourClick(
    private val content: DistrictContent
) : () -> Unit {
    override fun invoke() {
        val intent = Intent(content, DistrictTour::class.java)
        // tourIds is asserted non-null, so a null list throws before navigation, and the ArrayList
        // copy is passed as a Serializable extra.
        intent.putExtra("list", ArrayList(content.model.tourIds!!) as Serializable)
        content.startActivity(intent)
    }
}
