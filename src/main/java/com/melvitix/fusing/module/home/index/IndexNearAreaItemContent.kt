/*
 * Wraps a composable lambda as a callable object, and invoking it just runs the wrapped content.
 */
package com.melvitix.fusing.module.home.index

import androidx.compose.runtime.Composable

/**
 * 主頁 --> 你的身旁 --> 列表
 */
class IndexNearAreaItemContent(
    private val content: @Composable () -> Unit
): @Composable () -> Unit {

    @Composable
    override fun invoke() {
        content()
    }

}
