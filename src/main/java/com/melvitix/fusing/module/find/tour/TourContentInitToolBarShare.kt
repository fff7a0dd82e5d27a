/*
 * Share action that sends the tour title with a link built from the current language and the tour
 * id.
 */
package com.melvitix.fusing.module.find.tour

internal class TourContentInitToolBarShare(private val tourContent: TourContent) : () -> Unit {
    override fun invoke() {
        tourContent.shareTo(tourContent.model.title, "https://site.example/${tourContent.lang}/travel/tour/${tourContent.model.id}")
    }
}
