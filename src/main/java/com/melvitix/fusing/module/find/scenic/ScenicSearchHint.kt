/*
 * Decorates a Compose text field by drawing a grey hint while the shared input state is empty.
 */
package com.melvitix.fusing.module.find.scenic

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R

// Decoration for the search field: shows the hint text while the input is empty.
class ScenicSearchHint(private val value: MutableState<String>) {
    @Composable
    operator fun invoke(
        innerTextFiled: @Composable () -> Unit
    ) {
        if (value.value.isEmpty()) {
            Text(
                stringResource(R.string.search_hint),
                color = Color(153, 153, 153),
                fontSize = 14.sp
            )
        }
        // Always drawn after the hint, so the field itself keeps rendering whether or not the hint
        // shows.
        innerTextFiled()
    }
}
