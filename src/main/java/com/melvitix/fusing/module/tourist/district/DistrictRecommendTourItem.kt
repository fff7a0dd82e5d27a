/*
 * Places the recommended-tour entry in a grid cell with weight 1 in the caller's column. Unlike
 * its siblings it needs no separate Context, because its click uses content directly.
 */
package com.melvitix.fusing.module.tourist.district

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.melvitix.fusing.R

@Composable
internal fun LazyGridItemScope.DistrictRecommendTourItem(
    content: DistrictContent,
    columnScope: ColumnScope
) {
    // The column scope supplies Modifier.weight, which the grid item scope lacks.
    with(columnScope) {
        // 推薦旅遊
        content.RecommendItem(
            Modifier.weight(1f),
            R.drawable.icon_find_tour,
            stringResource(R.string.recommend_tour),
            DistrictRecommendTourClick(content)
        )
    }
}
