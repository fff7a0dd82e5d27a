/*
 * Error callback that discards any failure and leaves all state unchanged.
 */
package com.melvitix.fusing.module.guide.intelligentMap

@Suppress("UNUSED_PARAMETER")
internal object IntelligentMapCreateScenicMarker12 : (Throwable) -> Unit{
    override fun invoke(p1: Throwable) {
        return
    }

}
