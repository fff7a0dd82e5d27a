/*
 * Lays out the trail's base information as a two-by-two grid: length and level on the first row,
 * then Time and Ele on a second row after a 30 dp gap. Each cell passes its modifier, a label and
 * a content lambda to BaseInfoItem. Values come from model, and the level name is looked up
 * through vm using lang.
 */
package com.melvitix.fusing.module.tourist.trail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dagger.hilt.android.AndroidEntryPoint

// Composables that draw the base information block, the trail length and the trail level.
@AndroidEntryPoint
class TrailContent : Hilt_TrailContent() {
    @Composable
    private fun BaseInfo() {
        Column {
            Row() {
                // Modifier.weight exists only in RowScope, so each cell gets its weighted modifier
                // from here; equal weights of 1f split the row in half.
                TrailLength(
                    Modifier.weight(1f)
                )
                Level(
                    Modifier.weight(1f)
                )
            }
            Spacer(Modifier.height(30.dp));
            Row() {
                Time(
                    Modifier.weight(1f)
                )
                Ele(
                    Modifier.weight(1f)
                )
            }
        }
    }

    @Composable
    private fun TrailLength(modifier: Modifier) {
        BaseInfoItem(modifier, "長度") {
            Text(
                buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            color = Color(0x2a, 0x2a, 0x2a), fontSize = 24.sp
                        )
                    ) {
                        // The "%.1f" format rounds to one decimal place, so 3.46 shows as "3.5".
                        append(String.format("%.1f", model.length))
                    }
                    // The unit shares one Text with the number but uses a smaller size and a
                    // different color.
                    withStyle(
                        style = SpanStyle(
                            color = Color(0x33, 0x33, 0x33), fontSize = 10.sp
                        )
                    ) {
                        append(" km")
                    }
                }
            )
        }
    }

    @Composable
    private fun Level(modifier: Modifier) {
        BaseInfoItem(modifier, "難度") {
            // Shows "--" when getLevel returns null for this level and language.
            val value = vm.getLevel(model.level, lang)?.name ?: "--"
            Text(
                text = value,
                color = Color(0x2a, 0x2a, 0x2a),
                fontSize = 24.sp
            )
        }
    }

}
