/*
 * Shows a "nearby scenic spots" section inside an activity. The attraction ids held in model are
 * turned into scenic items, then drawn as a header row followed by a horizontally scrolling row of
 * cards, each with a picture and a title. NearScenic reads model while composing, so model has to
 * be assigned before that composable first runs. Tapping the "more" link opens the ScenicList
 * activity.
 */
package com.melvitix.fusing.module.tourist.backpacker

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R
import com.melvitix.fusing.module.find.scenic.locale.ScenicList
import com.melvitix.fusing.module.tourist.backpacker.model.BackpackerModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BackpackerContent : ComponentActivity() {
    /**
     * Reading this lateinit property before it is assigned throws
     * UninitializedPropertyAccessException, which is what NearScenic would hit on its first
     * composition.
     */
    private lateinit var model: BackpackerModel

    /**
     * 附近景点
     */
    @Composable
    private fun NearScenic() {
        // Each id is looked up through getScenic with the current language, and ids for which it
        // returns null are dropped, so three ids with one miss give a two-item list. A null
        // attractionIds makes list itself null.
        val list = model.attractionIds?.mapNotNull { id ->
            getVm().getScenic(getLang(), id)
        }
        // Only a null list hides the whole section; an empty list still draws the header, followed
        // by an empty row.
        if (list != null) {
            Column(
                Modifier.padding(bottom = 30.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(Modifier.padding(horizontal = 15.dp, vertical = 10.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    // weight(1f) gives the heading all the spare width in the row, which pushes
                    // the "more" link to the row's right end.
                    Text(
                        text = stringResource(R.string.near_scenic),
                        Modifier.weight(1f).padding(horizontal = 0.dp, vertical = 15.dp),
                        color = Color(42, 42, 42),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold
                    )
                    // The text and the arrow form a single click target. It launches ScenicList
                    // with an explicit intent that carries no extras.
                    Row(Modifier.clickable(onClick = {startActivity(Intent(this@BackpackerContent, ScenicList::class.java))}), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = stringResource(R.string.want_more),
                            color = Color(124, 124, 124),
                            fontSize = 13.sp
                        )
                        Image(
                            painter = painterResource(R.drawable.icon_next),
                            contentDescription = "看更多",
                            modifier = Modifier.padding(horizontal = 5.dp, vertical = 0.dp).size(10.dp),
                            colorFilter = ColorFilter.tint(Color(243, 54, 153))
                        )
                    }
                }
                // Cards sit 10dp apart, with 10dp of padding at both ends of the row.
                LazyRow(
                    state = rememberLazyListState(),
                    contentPadding = PaddingValues(horizontal = 10.dp, vertical = 0.dp),
                    reverseLayout = false,
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top) {
                    // fileName serves as each card's key, so it must be unique within list,
                    // because Compose rejects duplicate keys in a lazy list.
                    itemsIndexed(list, key = { _, it -> it.fileName}, itemContent = { _, item ->
                        Column(
                            Modifier.width(160.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The picture is drawn only when filePath is non-null. It is converted
                            // to an ImageBitmap and stretched to fill 160 by 120 dp with
                            // FillBounds, which ignores its aspect ratio.
                            item.filePath?.let {
                                Image(
                                    bitmap = it.asImageBitmap(),
                                    contentDescription = "景点图片",
                                    modifier = Modifier.fillMaxWidth().height(120.dp),
                                    contentScale = ContentScale.FillBounds,
                                    alpha = 1.0F
                                )
                            }
                            // 5dp of vertical padding above and below an empty spacer leaves a
                            // 10dp gap between the picture and the title.
                            Spacer(modifier = Modifier.padding(0.dp, 5.dp))
                            // When title is null, the card shows only the picture.
                            item.title?.let { Text(it, color = Color(74, 74, 74), modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center, fontSize = 18.sp) }
                        }
                    })
                }
            }
        }
    }
}
