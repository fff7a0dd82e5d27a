/*
 * Shared empty click handler, so a banner page is clickable but tapping it does nothing.
 */
package com.melvitix.fusing.module.tourist.backpacker

internal object BannerClickNoOp : Function0<Unit> {
    override fun invoke() = Unit
}
