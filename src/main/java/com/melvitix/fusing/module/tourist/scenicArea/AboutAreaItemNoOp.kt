/*
 * A single shared, stateless click handler for items that should do nothing when tapped.
 */
package com.melvitix.fusing.module.tourist.scenicArea

internal object AboutAreaItemNoOp : () -> Unit {
    override fun invoke() {
        // 默认点击不执行任何操作
    }
}
