package com.melvitix.fusing.module.guide.ubike

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// List item that reserves room below the system bars at the top of the list
internal val topSpacerContent: @Composable() LazyItemScope.() -> Unit = {
    Spacer(
        Modifier
            .statusBarsPadding()
            .systemBarsPadding()
            .height(56.dp)
    )
}
