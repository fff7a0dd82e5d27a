/*
 * Shows a backpacking route screen whose text comes from one BackpackerModel: a centred subtitle,
 * a route section and a description. The route section groups nodes by day, and each day's nodes
 * scroll sideways as rounded chips. Tapping a chip starts BackpackerPathNode with the chip's
 * position and the node itself. The model field is the only shared state, and every composable
 * reads it directly.
 */
package com.melvitix.fusing.module.tourist.backpacker

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R
import com.melvitix.fusing.module.tourist.backpacker.model.BackpackerModel
import com.melvitix.fusing.module.tourist.backpacker.page.BackpackerPathNode
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BackpackerContent : Hilt_BackpackerContent() {

    /**
     * Every composable here reads this, so it must be assigned before any of them compose, or
     * Kotlin throws for an uninitialised lateinit.
     */
    private lateinit var model: BackpackerModel

    @Composable
    private fun Summary() {
        Text(
            model.subtitle,
            modifier = Modifier
                .fillMaxWidth()
                .padding(15.dp),
            color = Color(68, 68, 68),
            fontSize = 17.sp,
            textAlign = TextAlign.Center,
            lineHeight = 30.sp
        )
    }

    @Composable
    private fun Path() {
        Column {
            Text(
                stringResource(R.string.backpacker_path_title),
                modifier = Modifier.padding(15.dp),
                color = Color(42, 42, 42),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )

            // When paths is null only the heading is drawn. Days appear in the order paths
            // iterates, and day 3 gets the title "Day3", with no space.
            model.paths?.forEach { (day, nodes) ->
                PathByDay("Day$day", nodes)
            }
        }
    }

    @Composable
    private fun PathByDay(title: String, nodes: List<BackpackerModel.Path>) {
        Column {
            Text(
                title,
                modifier = Modifier.padding(horizontal = 15.dp, vertical = 5.dp),
                color = Color(51, 51, 51),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )

            // The 15dp side padding matches the day title's padding, so the first chip lines up
            // under the title.
            LazyRow(
                contentPadding = PaddingValues(horizontal = 15.dp, vertical = 0.dp),
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The index counts from zero within one day's list only, so numbering starts again
                // for each day.
                itemsIndexed(nodes) { index, node -> PathItem(index, node) }
            }
        }
    }

    @Composable
    private fun PathItem(index: Int, node: BackpackerModel.Path) {
        // The outer 1dp padding leaves room for the shadow, and clipping before the background
        // rounds the white fill. The clickable comes after the inner padding, so only the text
        // area inside it takes taps.
        Text(
            node.name,
            modifier = Modifier
                .padding(1.dp)
                .shadow(
                    1.dp,
                    shape = RoundedCornerShape(16.dp)
                )
                .clip(RoundedCornerShape(16.dp))
                .background(Color.White)
                .padding(horizontal = 15.dp, vertical = 5.dp)
                .clickable {
                    // Node order is passed 1-based
                    startActivity(Intent(this@BackpackerContent, BackpackerPathNode::class.java).apply {
                        // For example, the third chip of any day opens with order 3.
                        putExtra("order", index + 1)
                        // The node goes into the intent as an extra, so Path must be a type that
                        // putExtra accepts.
                        putExtra("model", node)
                    })
                },
            color = Color(42, 42, 42),
            fontSize = 15.sp
        )
    }

    @Composable
    private fun Description() {
        // Plain left-aligned text, unlike the centred subtitle.
        Text(
            model.description,
            modifier = Modifier.padding(15.dp),
            color = Color(51, 51, 51),
            fontSize = 17.sp
        )
    }

}
