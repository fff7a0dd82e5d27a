package com.melvitix.fusing.module.find.tour

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Loading indicator shown while the content is visible
internal val TourLoadingIndicatorContent: @Composable AnimatedVisibilityScope.() -> Unit = {
  CircularProgressIndicator(modifier = Modifier.size(50.dp), strokeWidth = 5.dp)
}
