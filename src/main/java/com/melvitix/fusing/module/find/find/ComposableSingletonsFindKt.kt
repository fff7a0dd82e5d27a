/*
 * Keeps one Composable lambda in a singleton object, so every caller shares that instance rather
 * than allocating a new one.
 */
package com.melvitix.fusing.module.find.find

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

internal object ComposableSingletonsFindKt {
    // AnimatedContent body: shows the current text at 18sp
    var menuTitleContent: @Composable AnimatedContentScope.(String) -> Unit = { Text(it, fontSize = 18.sp) }
}
