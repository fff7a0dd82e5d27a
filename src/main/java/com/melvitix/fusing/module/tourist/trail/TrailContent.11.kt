/*
 * Builds the related-resources section of the trail screen as a row of three equal-width tiles,
 * each tied to the shown `model`. One tile opens a full-width dialog with the elevation image. One
 * asks `vm` for the route data and, in the callback, starts `TrailOfflineMapView` with it
 * URL-encoded. The last starts `TrailNotice` with the reminder list joined into one string.
 */
package com.melvitix.fusing.module.tourist.trail

import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melvitix.fusing.R
import dagger.hilt.android.AndroidEntryPoint
import java.net.URLEncoder

/**
 * The Hilt annotation lets dependencies be injected into this activity, which must extend the
 * matching `Hilt_` base class for that to work.
 */
@AndroidEntryPoint
class TrailContent : Hilt_TrailContent() {

    /**
     * Draws a bold heading, a 10dp gap, then the tile row; every tile gets weight 1f, so the three
     * share the row width equally.
     */
    @Composable
    private fun RelatedInfo() {
        Column(
            modifier = Modifier
                .padding(start = 15.dp, top = 30.dp, end = 15.dp, bottom = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "相關圖資",
                color = Color(0xFF2A2A2A),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(10.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The flag is remembered inside the row, so it survives recomposition but not
                // activity recreation; after a rotation the dialog starts closed.
                val showDialog = remember { mutableStateOf(false) }

                RelatedInfoItem(
                    modifier = Modifier
                        .weight(1f)
                        .clickable(onClick = {
                            showDialog.value = true
                        }),
                    iconRes = R.drawable.icon_elevation_map,
                    label = "高程圖"
                )

                // The dialog exists only while the flag is true, and a back press or outside tap
                // clears the flag through `onDismissRequest`.
                if (showDialog.value) {
                    // Turning off the platform default width lets the image take more of the
                    // screen than a standard dialog allows.
                    Dialog(
                        onDismissRequest = {
                            showDialog.value = false
                        },
                        properties = DialogProperties(usePlatformDefaultWidth = false)
                    ) {
                        // `ContentScale.Inside` only scales the image down to fit and never
                        // enlarges a small one, while the placeholder shows until the URL loads.
                        AsyncImage(
                            model = ImageRequest.Builder(this@TrailContent)
                                .data(model.elevationMapUrl)
                                .placeholder(R.drawable.default_image_4x3)
                                .crossfade(true)
                                .build(),
                            contentDescription = "Banner",
                            contentScale = ContentScale.Inside
                        )
                    }
                }

                RelatedInfoItem(
                    modifier = Modifier
                        .weight(1f)
                        .clickable(onClick = {
                            vm.getGpxFile(this@TrailContent, model) { jsonData ->
                                runOnUiThread {
                                    // The callback may return off the main thread, so this block
                                    // runs via `runOnUiThread`; encoding turns spaces into "+" and
                                    // escapes symbols such as quotes, and the receiver must decode
                                    // it.
                                    val jsonStrEncode = URLEncoder.encode(jsonData, "utf-8")
                                    val intent = Intent(
                                        this@TrailContent,
                                        TrailOfflineMapView::class.java
                                    )
                                    // Extras are read by string key, so these names must match
                                    // what `TrailOfflineMapView` reads.
                                    intent.putExtra("title", model.title)
                                    intent.putExtra("type", "0")
                                    intent.putExtra("jsonData", jsonStrEncode)
                                    startActivity(intent)
                                }
                            }
                        }),
                    iconRes = R.drawable.icon_gpx,
                    label = "GPX圖"
                )

                // A list such as ["a", "b"] is sent as "a|b"; when `remind` is null the extra is
                // null, and an item that itself contains "|" cannot be told apart once split.
                RelatedInfoItem(
                    modifier = Modifier
                        .weight(1f)
                        .clickable(onClick = {
                            // 創建意圖
                            val intent = Intent(this@TrailContent, TrailNotice::class.java)

                            // 放置 List<String>，使用joinToString()將list轉成字串型式傳遞
                            intent.putExtra(
                                "notices",
                                model.remind?.joinToString("|")
                            )

                            // 啟動活動
                            this@TrailContent.startActivity(intent)
                        }),
                    iconRes = R.drawable.icon_import_info,
                    label = "重要資訊"
                )
            }
        }
    }

}
