/*
 * Shows a district page whose listed part renders a horizontal strip of shop cards for the
 * district. TopShop runs only when the language is zh-tw, asks the view model for shops matching
 * that language and the district's first zip code, and draws nothing when the list is empty.
 * Otherwise it draws a header row whose right-hand link opens NearShop with the whole list,
 * followed by a LazyRow with one card per shop. Each card shows the shop picture, its name, and
 * two lines taken from the brief text split on the pipe character.
 */
package com.melvitix.fusing.module.tourist.district

import androidx.activity.viewModels
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.melvitix.fusing.R
import com.melvitix.fusing.module.tourist.district.model.DistrictModel
import com.melvitix.fusing.module.tourist.district.viewModel.DistrictViewModel
import com.melvitix.fusing.module.tourist.scenicArea.page.NearShop
import dagger.hilt.android.AndroidEntryPoint
import android.content.Intent

/**
 * Hilt generates the injection code for this activity, so dependencies such as the view model can
 * be provided when it is created.
 */
@AndroidEntryPoint
class DistrictContent : BaseActivity() {

    /**
     * The viewModels delegate creates the view model lazily on first access and keeps it for the
     * activity's lifetime, so it survives configuration changes such as rotation.
     */
    val vm by viewModels<DistrictViewModel>()

    override val bgWhite: Boolean = true
    override val showBack: Boolean = true

    /**
     * TopShop reads this property, so it must be assigned before TopShop is composed, or Kotlin
     * throws an uninitialized property exception.
     */
    private lateinit var model: DistrictModel

    @Composable
    private fun TopShop() {
        // The shop list is only shown for the zh-tw language
        if (lang != "zh-tw") return
        // The key is the first element of zipcode, or null when zipcode itself is null; the view
        // model's lookup decides what a null key returns.
        val shop = vm.getShop(lang, model.zipcode?.get(0))
        // An empty result hides the whole section, header included, rather than showing a title
        // with no cards.
        if (shop.isEmpty()) return
        Column(
            modifier = Modifier.padding(vertical = 15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The weight of 1 lets the title take all the spare width, which pushes the
                // want-more link to the right end of the row.
                Text(
                    text = stringResource(id = R.string.scenic_area_shop),
                    color = Color(68, 68, 68),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier
                        .padding(horizontal = 15.dp)
                        .weight(1f),
                )
                // Only the text and the arrow are clickable, not the whole header, because the
                // clickable modifier sits on this inner row.
                Row(
                    modifier = Modifier.clickable {
                        startActivity(Intent(this@DistrictContent, NearShop::class.java).apply {
                            // A new ArrayList copy of the same list shown in the strip is put
                            // under the key list, so the next page receives exactly these shops.
                            putExtra("list", ArrayList(shop))
                        })
                    },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(id = R.string.want_more),
                        color = Color(124, 124, 124),
                        fontSize = 13.sp,
                    )
                    Image(
                        painter = painterResource(id = R.drawable.icon_next),
                        contentDescription = "看更示意圖",
                        modifier = Modifier
                            .padding(horizontal = 5.dp)
                            .size(10.dp),
                        colorFilter = ColorFilter.tint(color = Color(243, 54, 153))
                    )
                }
            }
            Spacer(modifier = Modifier.height(10.dp))
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(
                    horizontal = 15.dp,
                    vertical = 0.dp,
                ),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Items are addressed by index, so inside this block `it` is a position from 0 to
                // shop.size minus 1, and every field is read through shop[it].
                items(shop.size) {
                    VisibleLog()
                    Column(
                        modifier = Modifier
                            .clip(shape = RoundedCornerShape(20))
                            .background(Color.White)
                            .width(250.dp)
                            .border(
                                border = BorderStroke(1.dp, color = Color(LINE)),
                                shape = RoundedCornerShape(20.dp)
                            ),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        AsyncImage(
                            model = shop[it].brnPic,
                            contentDescription = "熱門店家圖片",
                            contentScale = ContentScale.Crop,
                            modifier = Modifier.height(100.dp)
                        )
                        // The brief holds two display lines separated by a pipe. For example,
                        // "Open daily|Near the station" shows "Open daily" in content color and
                        // "Near the station" in hint color. Any text after a second pipe is not
                        // shown.
                        val desc = shop[it].brnBrief
                        Text(
                            text = shop[it].brnName ?: "",
                            color = Color(CONTENT),
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier
                                .padding(
                                    horizontal = 10.dp,
                                )
                                .padding(top = 10.dp)
                                .fillMaxWidth(),
                            textAlign = TextAlign.Start,
                            maxLines = 1,
                        )
                        Text(
                            text = desc.split("|")[0],
                            color = Color(CONTENT),
                            fontSize = 13.sp,
                            modifier = Modifier
                                .padding(horizontal = 10.dp)
                                .fillMaxWidth()
                                .padding(top = 3.dp),
                            textAlign = TextAlign.Start,
                            maxLines = 1,
                        )
                        // Element 1 of the split is the text between the first and second pipe,
                        // shown smaller and in hint color beneath the first line.
                        Text(
                            text = desc.split("|")[1],
                            color = Color(HINT),
                            fontSize = 11.sp,
                            modifier = Modifier
                                .padding(horizontal = 10.dp, vertical = 5.dp)
                                .fillMaxWidth(),
                            textAlign = TextAlign.Start,
                            maxLines = 1,
                        )
                    }
                }
            }
        }
    }
}
