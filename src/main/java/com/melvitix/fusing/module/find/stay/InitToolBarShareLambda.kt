/*
 * Builds a share link from the content's language and the model's dataId, then passes it to
 * shareTo with the model's name as the title.
 */
package com.melvitix.fusing.module.find.stay

/**
 * Lambda implementation for `() -> Unit` in [InitToolBar].
 *
 * Shares the POI content via the associated [StayContent].
 *
 * Uses the POI's name and dataId to generate the shareable URL:
 * - Format: {site}/{lang}/accommodation/detail/{dataId}
 *
 * @param stayContent The StayContent instance and its model to share
 */
class InitToolBarShareLambda(private val stayContent: StayContent) : () -> Unit {
    /**
     * The language and model are read on each call, so the link reflects the content's values when
     * share is tapped, not when this object was made.
     */
    override fun invoke() {
        // Build the share URL using the POI's data ID and current language
        val shareUrl = "https://tourism.example/${stayContent.lang}/accommodation/detail/${stayContent.model.dataId}"
        // Share via the content's shareTo method
        stayContent.shareTo(
            stayContent.model.name,
            shareUrl
        )
    }
}
