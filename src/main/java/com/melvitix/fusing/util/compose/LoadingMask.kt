/*
 * The loading mask the list pages show over their content while the first load runs: a small
 * translucent rounded square with a spinning progress indicator.
 */
package com.melvitix.fusing.util.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun LoadingMask() {
    Box(Modifier.size(80.dp).background(Color(0x66000000), RoundedCornerShape(10.dp)).padding(20.dp)) {
        CircularProgressIndicator(modifier = Modifier.fillMaxSize(), color = Color.White)
    }
}
