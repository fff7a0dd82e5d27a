/*
 * Click handler that opens the Video360 screen with the given videos. The list is fixed when the
 * handler is built and is sent as a serializable extra, and ScenicAreaContent starts the activity.
 */
package com.melvitix.fusing.module.tourist.scenicArea

import android.content.Context
import android.content.Intent
import com.melvitix.fusing.module.tourist.scenicArea.page.Video360
import com.melvitix.fusing.module.tourist.tourist.model.TouristModel
import java.io.Serializable
import java.util.ArrayList

internal class AboutAreaVideo360List(
    private val context: Context,
    private val videos: List<TouristModel.Video>,
    private val content: ScenicAreaContent,
) : () -> Unit {

    override fun invoke() {
        val intent = Intent(context, Video360::class.java)
        // The ArrayList copy makes the list Serializable for the "list" extra, and later changes
        // to the source list do not reach it.
        intent.putExtra("list", ArrayList(videos) as Serializable)
        content.startActivity(intent)
    }
}
