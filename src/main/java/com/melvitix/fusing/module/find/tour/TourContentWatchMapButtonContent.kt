package com.melvitix.fusing.module.find.tour

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melvitix.fusing.R

// Button content: map icon followed by the "watch map" label
internal val TourContentWatchMapButtonContent: @Composable RowScope.() -> Unit = {
  Image(
    painter = painterResource(id = R.drawable.icon_tour_map),
    contentDescription = "地圖示意圖",
    modifier = Modifier
      .size(20.dp)
      .padding(end = 5.dp),
  )
  Text(
    text = stringResource(id = R.string.tour_watch_map),
    fontSize = 15.sp,
    color = Color(0xFF2A2A2A),
  )
}
