/*
 * Renders two Compose sections of a tourist district page from a DistrictModel: a reminder list
 * and a list of related links. Remind turns the model's remind text into one row per line, each
 * with an attention icon, a thin gray divider and the line's text, under a bold heading.
 * RelatedLink hands each entry of the model's links to RelatedLinkItem. Both read the same model
 * property, which must be assigned before either composable runs.
 */
package com.melvitix.fusing.module.tourist.district

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R
import com.melvitix.fusing.module.tourist.district.model.DistrictModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DistrictContent : Hilt_DistrictContent() {
    /**
     * Being lateinit, reading it before assignment throws UninitializedPropertyAccessException, so
     * the owner must set it before composition.
     */
    lateinit var model: DistrictModel

    @Composable
    private fun Remind() {
        // An empty remind string emits nothing at all, not even the heading.
        if (model.remind.isNotEmpty()) {
            Column(modifier = Modifier.padding(15.dp)) {
                Text(
                    text = stringResource(R.string.district_tour_remind),
                    color = Color(0xff444444),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.height(10.dp))
                // One row per non-empty line of the reminder text
                model.remind.split("\r\n")
                    .filter { it.isNotEmpty() }
                    .forEach {
                        // For example, "A\r\n\r\nB" splits into "A", "" and "B"; the empty piece
                        // is dropped, giving two rows. A lone "\n" does not split, so it stays
                        // inside one row's text.
                        Row(
                            modifier = Modifier.padding(horizontal = 0.dp, vertical = 3.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // The description joins getTitle() with a fixed suffix, so every row's
                            // icon carries the same description.
                            Image(
                                painter = painterResource(id = R.drawable.icon_attention),
                                contentDescription = "${getTitle()} 示意圖",
                                modifier = Modifier
                                    .padding(3.dp)
                                    .size(20.dp)
                            )
                            // Background comes after padding, so only the inner 1dp by 15dp area
                            // is painted gray, drawing a vertical bar with 5dp of space on each
                            // side.
                            Spacer(
                                modifier = Modifier
                                    .padding(5.dp)
                                    .width(1.dp)
                                    .height(15.dp)
                                    .background(Color(0xffd7d7d7))
                            )
                            Text(text = it, color = Color(0xff333333), fontSize = 17.sp)
                        }
                    }
            }
        }
    }

    @Composable
    private fun RelatedLink() {
        // A null links value skips the section; an empty list still emits an empty padded Column.
        model.links?.also {
            Column(modifier = Modifier.padding(15.dp)) {
                it.forEach {
                    RelatedLinkItem(
                        title = it.title,
                        url = it.url
                    )
                }
            }
        }
    }

}
