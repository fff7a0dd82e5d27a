/*
 * Builds a nearby-places section for a page that extends BasePage. Near asks the view model
 * whether the context and the page's location fall inside the area, and only then lays out a
 * titled header with a Google Maps badge above a row of three equal-width NearItem cards. NearItem
 * draws one card: a rounded white column with an icon scaled to the card's width and a caption.
 * Data flows only inward: vm and location are read during composition, and nothing here writes
 * back.
 */
package com.melvitix.fusing.module.other.profile

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import com.melvitix.fusing.R
import com.melvitix.fusing.module.base.BasePage

class Profile : BasePage() {
    /**
     * viewModels() is the fragment-ktx delegate, so the instance is created lazily on first access
     * and is kept across configuration changes while the fragment lives.
     */
    val vm: ProfileViewModel by viewModels()

    // Nearby section (Google Maps header and food/shop/stay shortcuts), shown only inside Taoyuan.
    @Composable
    private fun Near() {
        val context: Context = LocalContext.current
        // When this check is false, nothing is emitted, so the section takes no space at all
        // rather than rendering empty.
        if (vm.isInTaoyuan(context, location)) {

            Column(
                modifier = Modifier.padding(vertical = 15.dp, horizontal = 0.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = stringResource(R.string.near_google_place),
                        modifier = Modifier.padding(horizontal = 15.dp, vertical = 0.dp),
                        color = Color(68, 68, 68),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold
                    )
                    // clip comes before background so the white fill follows the rounded outline.
                    // RoundedCornerShape(100) is a percentage, which gives a fully rounded pill.
                    // Padding comes after background, so it pads inside the white area.
                    Row(
                        modifier = Modifier
                            .clip(RoundedCornerShape(100))
                            .background(Color.White)
                            .padding(horizontal = 10.dp, vertical = 5.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(R.drawable.icon_google_map),
                            contentDescription = "google map 示意圖",
                            modifier = Modifier.size(13.dp)
                        )
                        Text(text = "Google Maps", color = Color(68, 68, 68), fontSize = 12.sp)
                    }
                }
                Spacer(modifier = Modifier.height(10.dp))
                // Each card gets weight(1f), so the cards share the leftover width equally. For a
                // 360dp row: 360 minus 30dp of horizontal padding minus 2×10dp spacing leaves
                // 310dp, about 103dp per card.
                Row(
                    modifier = Modifier.padding(vertical = 0.dp, horizontal = 15.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top
                ) {

                    // weight is a RowScope modifier, so NearItem can only take it here, where it
                    // is called inside this Row.
                    NearItem(
                        Modifier.weight(1f),
                        R.drawable.icon_find_food,
                        stringResource(R.string.food_title), 1
                    )
                    NearItem(
                        Modifier.weight(1f),
                        R.drawable.icon_find_shop,
                        stringResource(R.string.shop_title), 3
                    )
                    NearItem(
                        Modifier.weight(1f),
                        R.drawable.icon_find_stay,
                        stringResource(R.string.stay_title), 2
                    )
                }
                Spacer(modifier = Modifier.height(30.dp))
            }
        }
    }


    @Composable
    private fun NearItem(modifier: Modifier,iconId:Int,title:String,index:Int){
        // RoundedCornerShape(10) means 10 percent of the card's size, so corner radii grow with
        // card width.
        Column(
            modifier = modifier.clip(
                RoundedCornerShape(10)).background(color = Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // fillMaxWidth with ContentScale.FillWidth stretches the icon to the card width, and
            // its height follows the drawable's aspect ratio.
            Image(
                painter = painterResource(iconId),
                contentDescription = "google map 示意圖",
                modifier = Modifier
                    .fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
            Spacer(modifier = Modifier.height(10.dp))
            Text(text = title, color = Color(68,68,68), fontSize = 12.sp)
            Spacer(modifier = modifier.height(10.dp))
        }
    }

}
