/*
 * The toolbar row of the Update screen: a back arrow that closes the screen, and its title.
 */
package com.melvitix.fusing.module.guide.update

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R

/**
 * Takes the Update activity only so the back icon can finish it; the title is read through the
 * passed context instead of stringResource.
 */
@Composable
fun ToolBarContent(context: Context, update: Update) {
    // The 56dp height applies after statusBarsPadding, so the bar sits below the status bar and
    // both children align within it.
    Box(modifier = Modifier.fillMaxWidth().statusBarsPadding().height(56.dp), contentAlignment = Alignment.TopStart) {
        Image(
            painter = painterResource(id = R.drawable.icon_back),
            contentDescription = "返回",
            modifier = Modifier.padding(10.dp).size(30.dp).align(Alignment.CenterStart).clickable { update.finish() }
        )
        // 18sp title centered across the full bar width, independent of the icon at the start.
        Text(text = context.getString(R.string.update_title), modifier = Modifier.align(Alignment.Center), fontSize = 18.sp)
    }
}
