/*
 * Supplies one lazy-grid cell, an accommodation entry with a stay icon, whose tap runs a handler
 * built from the context and findEnJaKo.
 */
package com.melvitix.fusing.module.find.find.locale

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.melvitix.fusing.R

class FindEnJaKoOtherGridItem(private val findEnJaKo: FindEnJaKo, private val context: Context) {

    @Composable
    fun LazyGridItemScope.Content() {
        // The with block makes findEnJaKo the implicit receiver for the call inside.
        with(findEnJaKo) {
            FindItem(iconResourceId = R.drawable.icon_find_stay, titleResourceId = R.string.guide_menu_accommodation, onClick = FindEnJaKoOtherAccommodationClick(context, findEnJaKo))
        }
    }

}
