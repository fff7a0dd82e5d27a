/*
 * Places the souvenir entry in a grid cell. Inside the caller's column it takes weight 1 beside
 * its weighted siblings, shows the gift icon and title, and wires a click that opens the souvenir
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

/** 伴手禮推薦項目 */
@Composable
internal fun LazyGridItemScope.DistrictRecommendGiftItem(
    content: DistrictContent,
    columnScope: ColumnScope,
    context: Context
) {
    // Modifier.weight is only in scope inside ColumnScope, so the column scope is entered before
    // building the item.
    with(columnScope) {
        // 推薦伴手禮
        content.RecommendItem(
            Modifier.weight(1f),
            R.drawable.icon_gift,
            stringResource(R.string.recommend_gift),
            DistrictRecommendGiftClick(context, content)
        )
    }
}
