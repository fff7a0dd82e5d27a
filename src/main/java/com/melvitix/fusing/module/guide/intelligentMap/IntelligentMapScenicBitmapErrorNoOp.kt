/*
 * Error callback that discards any failure and leaves all state unchanged.
 */
package com.melvitix.fusing.module.guide.intelligentMap

@Suppress("UNUSED_PARAMETER")
internal object IntelligentMapScenicBitmapErrorNoOp : (Throwable) -> Unit{
    override fun invoke(error: Throwable) {
        return
    }

}
