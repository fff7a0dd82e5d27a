/*
 * Shared stateless click handler whose invocation has no effect.
 */
package com.melvitix.fusing.module.find.shop

internal object InfoItemEmptyClick : () -> Unit {
    override fun invoke() {
        // 點擊時不做任何事
    }

}
