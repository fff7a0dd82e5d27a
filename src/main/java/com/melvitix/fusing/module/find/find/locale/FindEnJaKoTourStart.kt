/*
 * Opens the TourList screen each time it is invoked, fitting anywhere a no-argument callback is
 * expected.
 */
package com.melvitix.fusing.module.find.find.locale

import android.content.Context
import android.content.Intent
import com.melvitix.fusing.module.find.tour.locale.TourList

class FindEnJaKoTourStart(private val context: Context): () -> Unit {

    override fun invoke() {
        val intent = Intent(context, TourList::class.java)
        context.startActivity(intent)
    }

}
