/*
 * Builds the in-depth guide section of a screen that shows a BackpackerModel. The model's gps
 * location ids are turned into point objects, and ids that resolve to nothing are dropped. The
 * section shows a heading, up to five point items and, when more than five points resolve, a
 * tappable link that opens BackpackerPoints with the whole model as an intent extra. Nothing
 * appears unless model is assigned first.
 */
package com.melvitix.fusing.module.tourist.backpacker

import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R
import com.melvitix.fusing.module.tourist.backpacker.model.BackpackerModel
import com.melvitix.fusing.module.tourist.backpacker.page.BackpackerPoints
import com.melvitix.fusing.module.tourist.tourist.model.TouristModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint class BackpackerContent : Hilt_BackpackerContent() {

    /**
     * This must be assigned before Points is composed, because reading an unassigned lateinit
     * property throws. It is also handed whole to putExtra when the link is tapped.
     */
    lateinit var model: BackpackerModel

    // Lays out the gps point list: a guide heading, a "more" link when there are
    // over five points, and the first five point items.
    @Composable
    private fun Points() {
        val ids = model.gpsLocationIds
        // A null id list renders nothing, not even the heading.
        if (ids != null) {
            // Ids for which getPoint returns null are dropped, so points can be shorter than ids.
            // For example, seven ids with two unresolved give five points and no link.
            val points = ids.mapNotNull { vm.getPoint(lang, it) }
            // If no id resolves, the whole section, including its padding, is skipped.
            if (points.isNotEmpty()) {
                Column(
                    modifier = Modifier
                        .padding(15.dp)
                        .padding(bottom = 30.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(id = R.string.in_deep_guide),
                            modifier = Modifier
                                .weight(1f)
                                .padding(horizontal = 0.dp, vertical = 15.dp),
                            color = Color(42, 42, 42),
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold
                        )

                        // This counts resolved points, not raw ids, so the link appears only when
                        // at least six points resolve.
                        if (points.size > 5) {
                            Row(
                                modifier = Modifier
                                    .padding(5.dp)
                                    .clickable {
                                        val intent =
                                            Intent(this@BackpackerContent, BackpackerPoints::class.java)
                                        // The whole model goes into the extra, not the resolved
                                        // point list.
                                        intent.putExtra("model", model)
                                        startActivity(intent)
                                    },
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Text(
                                    text = stringResource(id = R.string.want_more),
                                    color = Color(124, 124, 124),
                                    fontSize = 13.sp
                                )
                                Image(
                                    painter = painterResource(id = R.drawable.icon_next),
                                    contentDescription = "看更多",
                                    colorFilter = ColorFilter.tint(Color(0xFFF33699)),
                                    modifier = Modifier
                                        .padding(horizontal = 5.dp, vertical = 0.dp)
                                        .size(10.dp)
                                )
                            }
                        }
                    }

                    // take(5) caps the list at five items and shows every point when there are
                    // fewer.
                    for (point in points.take(5)) {
                        PointItem(point)
                    }
                }
            }
        }
    }
}
