/*
 * Toolbar action that closes the tour content screen by finishing it.
 */
package com.melvitix.fusing.module.find.tour

internal class TourContentInitToolBarBack(private val tourContent: TourContent) : () -> Unit {
    override fun invoke() {
        tourContent.finish()
    }
}
