/*
 * Click handler that opens the ScenicAreaTour screen with the tour list currently held by the
 * content's view model.
 */
package com.melvitix.fusing.module.tourist.scenicArea

import android.content.Context
import android.content.Intent
import java.io.Serializable
import java.util.ArrayList

internal class AboutAreaTourList(
    private val context: Context,
    private val content: ScenicAreaContent,
) : () -> Unit {

    override fun invoke() {
        val intent = Intent(context, ScenicAreaTour::class.java)
        // Copying into a java.util.ArrayList takes a snapshot at click time and lets the list be
        // put as a Serializable extra under "list".
        intent.putExtra("list", ArrayList(content.vm.tours) as Serializable)
        content.startActivity(intent)
    }
}
