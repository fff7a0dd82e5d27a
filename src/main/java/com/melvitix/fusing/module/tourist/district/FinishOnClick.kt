/*
 * A click callback that calls finish on the given DistrictContent.
 */
package com.melvitix.fusing.module.tourist.district

class FinishOnClick(
    private val content: DistrictContent
) : () -> Unit{
    override fun invoke() {
        content.finish()
    }
}
