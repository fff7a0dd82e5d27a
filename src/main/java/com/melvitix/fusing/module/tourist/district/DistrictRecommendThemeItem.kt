/*
 * Places the theme-tour entry in a grid cell. Inside the caller's column it takes weight 1 beside
 * its weighted siblings, shows the theme icon and title, and wires a click that opens the theme
 * list.
 */
package com.melvitix.fusing.module.tourist.district

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.melvitix.fusing.R

@Composable
internal fun LazyGridItemScope.DistrictRecommendThemeItem(
    content: DistrictContent,
    columnScope: ColumnScope,
    context: Context
) {
    // with(columnScope) is needed because Modifier.weight exists only inside a ColumnScope, which
    // the grid item scope does not supply.
    with(columnScope) {
        // 主題遊程
        content.RecommendItem(
            Modifier.weight(1f),
            R.drawable.icon_district_theme,
            stringResource(R.string.theme_title),
            DistrictRecommendThemeClick(context, content)
        )
    }
}
