/*
 * A no-op click handler, kept as one shared object so every use passes the same instance.
 */
package com.melvitix.fusing.module.tourist.flower

/**
 * 说明：相关项为空的LambdaClick
 *
 * Lambda之外抽一层
 */
object RelatedItemEmptyLambda : () -> Unit {
    override fun invoke() {
        // 这里什么也不做
    }
}
