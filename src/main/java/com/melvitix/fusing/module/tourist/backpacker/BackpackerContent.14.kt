/*
 * Renders, inside an activity, a section of nearby shop cards built from the activity's model. The
 * model's shop ids are resolved one by one through vm.getShop into ShopModel objects, and that
 * resolved list decides both whether the section appears and which cards the horizontal row draws.
 * Taps leave this screen: the header link opens ShopList, and each card opens ShopContent for the
 * tapped shop.
 */
package com.melvitix.fusing.module.tourist.backpacker

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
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
import com.melvitix.fusing.module.find.shop.ShopContent
import com.melvitix.fusing.module.find.shop.ShopList
import com.melvitix.fusing.module.find.shop.model.ShopModel
import com.melvitix.fusing.module.tourist.backpacker.model.BackpackerModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BackpackerContent : AppCompatActivity() {
    /**
     * Must be assigned before NearShop is composed, or reading the lateinit property throws.
     * NearShop reads only its shopIds.
     */
    lateinit var model: BackpackerModel
    
    // Lists the shops near the backpacker spot, with a link to the full shop list.
    @Composable
    private fun NearShop() {
        // Stays null when shopIds is null, and then the whole section, header included, is
        // skipped. An empty non-null shopIds gives an empty list, so the header still shows above
        // an empty row.
        var list: List<ShopModel>? = null
        model.shopIds?.apply {
            list = mutableListOf<ShopModel>().apply {
                // Here this@apply is shopIds, because the inner apply rebinds plain this to the
                // list being filled.
                for (shopId in this@apply)
                    // Ids for which getShop yields null are dropped without notice, while order
                    // and duplicates are kept. For example, ids [3, 7, 3] with 7 unresolved give
                    // two cards, both for shop 3.
                    vm.getShop(lang, shopId)?.let { this.add(it) }
            }
        }

        // The list is not remembered, so every recomposition rebuilds it and repeats each getShop
        // call. Here this@apply refers to the resolved list.
        list?.apply {
            Column(
                modifier = Modifier.padding(bottom = 30.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.padding(horizontal = 15.dp, vertical = 10.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Weight 1f takes all width left over in the header row, which pushes the
                    // "want more" link to the right edge.
                    Text(
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 0.dp, vertical = 15.dp),
                        text = stringResource(id = R.string.near_shop),
                        color = Color(42, 42, 42),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold
                    )

                    // Text and arrow form one tap target. It opens ShopList with no extras, so
                    // that screen gets nothing about this spot's shop ids.
                    Row(
                        modifier = Modifier.clickable (
                            onClick = {
                                val intent = Intent(this@BackpackerContent, ShopList::class.java)
                                startActivity(intent)
                            }
                        ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(id = R.string.want_more),
                            color = Color(124, 124, 124),
                            fontSize = 13.sp
                        )
                        Image(
                            modifier = Modifier
                                .padding(horizontal = 5.dp, vertical = 0.dp)
                                .size(10.dp),
                            painter = painterResource(R.drawable.icon_next),
                            contentDescription = "看更多",
                            colorFilter = ColorFilter.tint(Color(243, 54, 153))
                        )
                    }
                }

                // Remembering the state keeps the row's scroll position across recompositions.
                val state = rememberLazyListState()
                LazyRow(
                    state = state,
                    contentPadding = PaddingValues(horizontal = 10.dp, vertical = 0.dp),
                    reverseLayout = false,
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // Adds one lazy item per resolved shop, in list order.
                    this@apply.forEach { shopModel ->
                        item {
                            // fillMaxSize has no effect under the row's unbounded width, so each
                            // item is as large as its largest child, the 300 by 150 dp image.
                            Box(
                                modifier = Modifier.fillMaxSize(),
                                contentAlignment = Alignment.Center
                            ) {
                                Image(
                                    modifier = Modifier
                                        .size(300.dp, 150.dp)
                                        .clickable {
                                            val intent = Intent(
                                                this@BackpackerContent,
                                                ShopContent::class.java
                                            )
                                            // The shop's id, under the "shopId" key, is the only
                                            // data this intent hands to ShopContent.
                                            intent.putExtra("shopId", shopModel.id)
                                            startActivity(intent)
                                        },
                                    painter = gci(shopModel.icon),
                                    contentDescription = "热门商家图标"
                                )

                                // The offset is applied after layout, so the card keeps its 300 dp
                                // width. Centred on the 300 dp image, the 200 dp row would span 50
                                // to 250 dp. Moved 85 dp left, it spans -35 to 165 dp, and it also
                                // sits 30 dp below the centre.
                                Row(
                                    modifier = Modifier
                                        .absoluteOffset(
                                            x = (-85).dp,
                                            y = 30.dp
                                        )
                                        .width(200.dp),
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.SpaceBetween
                                ) {
                                    Image(
                                        modifier = Modifier
                                            .padding(
                                                horizontal = 0.dp,
                                                vertical = 0.dp
                                            )
                                            .size(15.dp),
                                        painter = painterResource(R.drawable.icon_location),
                                        contentDescription = "位置"
                                    )

                                    // This text is a fixed literal, the same on every card, and is
                                    // not taken from shopModel.
                                    Text(
                                        text = "四川成都古城路",
                                        color = Color.White,
                                        fontSize = 12.sp
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
