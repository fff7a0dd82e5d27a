/*
 * The body of the sort sheet: the sort type and distance options in a scrolling column, then the
 * search button that hands the chosen type and radius to the Sort's onSubmit.
 */
package com.melvitix.fusing.module.find.shared.sort

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
internal fun DialogViewContent(scrollState: ScrollState, sort: Sort) {
    Column(modifier = Modifier.verticalScroll(scrollState)) {
        sort.SortTypeOptionView()
        sort.SortDistanceOptionView()
        Button(
            onClick = { sort.onSubmit?.invoke(sort.type, sort.radius) },
            modifier = Modifier.fillMaxWidth().padding(10.dp),
            shape = RoundedCornerShape(100),
            colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFFF33699)),
            content = ComposableSingletonsSortKt.searchButtonContent
        )
    }
}
