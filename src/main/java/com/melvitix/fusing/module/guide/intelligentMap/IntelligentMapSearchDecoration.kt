/*
 * Wrapper around composable content that shows a light-grey placeholder from
 * R.string.search_scenic while the search value is empty, then always renders the wrapped content.
 */
package com.melvitix.fusing.module.guide.intelligentMap

import android.annotation.SuppressLint
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R

@SuppressLint("UnrememberedMutableState")
@Composable
internal fun (@Composable () -> Unit).IntelligentMapSearchDecoration(value: MutableState<String>) {
    // Reading the state here makes the placeholder recompose away once text is entered, and come
    // back when the text is cleared.
    if (IntelligentMap.getSearchValue(value).isEmpty()) {
        val sto = stringResource(R.string.search_scenic)
        Text(
            text = sto,
            color = Color(216, 216, 216),
            fontSize = 16.sp,
        )
    }
    // Called unconditionally, so the wrapped content shows whether or not the placeholder does.
    this()
}
