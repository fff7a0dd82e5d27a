/*
 * Keeps one composable lambda for the top of a lazy list in a singleton object, so every list that
 * uses it shares the same instance and the code is not rebuilt on each call.
 */
package com.melvitix.fusing.module.guide.parking

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Being an object, its lambda is created once on first access and then reused by every caller.
 */
object ComposableSingletonsParkingKt {

    // Top spacer item that keeps the list content clear of the system bars and the toolbar
    internal val topSpacerContent: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            Modifier
                .statusBarsPadding()
                .systemBarsPadding()
                .height(56.dp)
        )
    }
}
