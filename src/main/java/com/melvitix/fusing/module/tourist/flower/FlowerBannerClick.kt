/*
 * Serves as the banner pages' click handler and has no effect.
 */
package com.melvitix.fusing.module.tourist.flower

internal object FlowerBannerClick: () -> Unit {
    override fun invoke() {
        // Clicks on the banner do nothing
    }
}
