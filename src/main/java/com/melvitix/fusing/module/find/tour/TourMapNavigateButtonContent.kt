package com.melvitix.fusing.module.find.tour

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melvitix.fusing.R

// Button content: navigation icon followed by the "navigate to" label
internal val TourMapNavigateButtonContent: @Composable RowScope.() -> Unit = {
  Icon(
    painter = painterResource(id = R.drawable.icon_map_navigation),
    contentDescription = "導航示意圖",
    modifier = Modifier.size(21.dp),
    tint = Color.White,
  )
  Text(
    text = stringResource(id = R.string.navigate_to),
    modifier = Modifier.padding(start = 5.dp),
    fontSize = 16.sp,
    color = Color(0xFFFFFFFF),
  )
}
