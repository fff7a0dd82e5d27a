/*
 * Lets the given content screen be finished by invoking a no-argument callback.
 */
package com.melvitix.fusing.module.other.exchange

class ExchangeCouponContentFinishAction(private val content: ExchangeCouponContent): () -> Unit { override fun invoke() = content.finish() }
