/*
 * Decoration for a search text field that shows a grey hint while the shared search value is
 * empty.
 */
package com.melvitix.fusing.module.find.stay

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import com.melvitix.fusing.R

class StaySearchDecoration(private val value: MutableState<String>) {
    @Composable
    operator fun invoke(innerTextFiled: @Composable () -> Unit) {
        // Only an empty string shows the hint, so any character, even a space, hides it.
        if (value.value.isEmpty()) {
            Text(
                text = stringResource(id = R.string.search_hint),
                color = Color(0xFF999999),
                fontSize = 14.sp
            )
        }
        // Always called, so the editable field appears whether or not the hint does.
        innerTextFiled()
    }
}
