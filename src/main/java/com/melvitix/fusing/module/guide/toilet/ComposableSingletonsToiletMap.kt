package com.melvitix.fusing.module.guide.toilet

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

/**
 * 導航按鈕內容：圖示與文字
 */
internal val navigateButtonLambda: @Composable RowScope.() -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.icon_map_navigation),
        contentDescription = "導航示意圖",
        modifier = Modifier.size(21.dp),
        tint = Color.White
    )

    Text(
        text = stringResource(id = R.string.navigate_to),
        modifier = Modifier.padding(start = 5.dp),
        color = androidx.compose.ui.graphics.Color(0xffffffff),
        fontSize = 16.sp
    )
}
