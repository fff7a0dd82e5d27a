/*
 * The inside of a discovery tile on the foreign-language landings: the icon above its title,
 * centred in the tile.
 */
package com.melvitix.fusing.module.find.find.locale

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The tile composable has no modifier parameter, so its size and click handling come from whatever
 * wraps it.
 */
@Composable
internal fun FindItemContent(iconResourceId: Int, titleResourceId: Int) {
    // Centers the icon and title on both axes inside the space the wrapping tile gives it.
    Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        // The title string also serves as the content description, so screen readers announce the
        // same label that is shown; the icon is fixed at 50 by 50 dp.
        Image(painter = painterResource(iconResourceId), contentDescription = stringResource(titleResourceId), modifier = Modifier.size(50.dp))
        // The top padding leaves a 10 dp gap under the icon; the colour literal has alpha FF, so
        // the text is fully opaque.
        Text(text = stringResource(titleResourceId), modifier = Modifier.padding(top = 10.dp), color = Color(0xFF2A2A2A), fontSize = 16.sp)
    }
}
