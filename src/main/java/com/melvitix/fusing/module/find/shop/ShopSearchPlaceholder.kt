/*
 * Builds the inside of the search field: a grey hint is laid out with the real input while the
 * typed text is empty.
 */
package com.melvitix.fusing.module.find.shop

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import com.melvitix.fusing.R

/**
 * 搜索框内容：文字为空时显示提示（Shop.kt）
 */
@Composable
internal fun ShopSearchPlaceholder(
    searchText: MutableState<String>,
    innerTextFiled: @Composable () -> Unit,
) {
    // Reading searchText.value here means typing the first character recomposes this and drops the
    // hint.
    if (searchText.value.length == 0) {
        Text(
            text = stringResource(R.string.search_hint),
            color = Color(0xFF999999L),
            fontSize = 14.sp,
        )
    }

    innerTextFiled()
}
