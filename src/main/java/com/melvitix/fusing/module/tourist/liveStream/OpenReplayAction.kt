/*
 * Click action that opens the film's url in a browser through openBrowser with the supplied
 * Context.
 */
package com.melvitix.fusing.module.tourist.liveStream

import android.content.Context
import com.melvitix.fusing.module.tourist.liveStream.model.LiveStreamModel
import com.melvitix.fusing.util.openBrowser

internal class OpenReplayAction(private val context: Context, private val filmModel: LiveStreamModel.FilmModel) :
    () -> Unit {
    override fun invoke() {
        openBrowser(context, filmModel.url)
    }
}
