/*
 * Holds two composable lambdas that can only run inside a lazy list item, because each extends
 * LazyItemScope. One is a blank spacer that pushes list content below the system bars plus 56dp.
 * The other is a header row with east and west direction labels.
 */
package com.melvitix.fusing.module.guide.roadConditions

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R

/**
 * Each lambda is stored once in this object, so every caller shares the same instance, and as
 * internal vars they can be reassigned within the module.
 */
object ComposableSingletonsRoadConditionsKt {

    // Top spacer below the system bars
    internal var topSpacerContent: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier
            .statusBarsPadding()
            .systemBarsPadding()
            .height(56.dp))
    }

    // Header row with the east and west direction labels
    internal var directionHeaderContent: @Composable LazyItemScope.() -> Unit = {
        Row(modifier = Modifier.padding(0.dp, 10.dp)) {
            // weight(1.0f) inside the Row gives both labels equal halves of the width, and each is
            // centred in its half.
            Text(
                stringResource(R.string.direction_east),
                Modifier.fillMaxWidth().weight(1.0f),
                color = Color(56, 56, 56),
                fontSize = 18.sp,
                textAlign = TextAlign.Center
            )
            // Uses the same dark grey colour, size and alignment as the east label so the two
            // columns line up.
            Text(
                stringResource(R.string.direction_west),
                Modifier.fillMaxWidth().weight(1.0f),
                color = Color(56, 56, 56),
                fontSize = 18.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}
