/*
 * Places the food entry in a grid cell. Inside the caller's column it takes weight 1 beside its
 * weighted siblings, shows the food icon and title, and wires a click that opens the gourmet list.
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
internal fun LazyGridItemScope.DistrictRecommendFoodItem(
    content: DistrictContent,
    columnScope: ColumnScope,
    context: Context
) {
    // Entering the column scope makes Modifier.weight available, so the cell shares the column's
    // spare height by weight.
    with(columnScope) {
        // 尋找美食
        content.RecommendItem(
            Modifier.weight(1f),
            R.drawable.icon_find_food,
            stringResource(R.string.local_food),
            DistrictRecommendFoodClick(context, content)
        )
    }
}
