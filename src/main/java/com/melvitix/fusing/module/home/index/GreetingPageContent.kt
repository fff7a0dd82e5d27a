/*
 * Renders one page of a greeting pager as a rounded white card with a greeting's title and
 * description, and asks for that greeting's detail when tapped. The class holds the greeting list,
 * a ProfileViewModel, an Index (read only for its lang) and a Context. invoke, an extension on
 * PagerScope, picks the entry by page number. On a tap it passes lang, the item's contentId and a
 * handler built from the context to vm.getGreetingDetail.
 */
package com.melvitix.fusing.module.home.index

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melvitix.fusing.model.GreetingModel
import com.melvitix.fusing.module.other.profile.viewModel.ProfileViewModel

/**
 * 实现问候语视图内容
 *
 */
internal class GreetingPageContent(private val list: List<GreetingModel>, private val vm: ProfileViewModel
                                    , private val index: Index, private val context: Context) {
    /**
     * page must be a valid index into list, since list[page] throws IndexOutOfBoundsException
     * otherwise.
     */
    @Composable
    fun PagerScope.invoke(page: Int) {
        val item = list[page]
        // Modifier order matters here. The 15dp horizontal padding comes first and the 2dp padding
        // sits inside the shadow, so the shadow has room to show around the card. Clipping to the
        // same 25 percent corner shape before the white background keeps the fill inside those
        // corners. The clickable comes after the inner 15dp padding, so the tap area is the padded
        // content region.
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .padding(vertical = 0.dp, horizontal = 15.dp)
                .shadow(
                    elevation = 2.dp,
                    shape = RoundedCornerShape(25),
                    ambientColor = Color(0x80000000),
                    spotColor = Color(0x40000000)
                )
                .padding(2.dp)
                .clip(RoundedCornerShape(25))
                .background(Color.White)
                .fillMaxWidth()
                .padding(15.dp)
                .clickable {
                    //获取问候详情
                    vm.getGreetingDetail(index.lang, item.contentId, OpenTriggerPage(context))
                }

        ) {
            // The title is kept to one bold, centred line and cut with an ellipsis.
            Text(
                text = item.title,
                color = Color(0xFF2A2A2A),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,//超出的文字用：..表示
                maxLines = 1,
                textAlign = TextAlign.Center,
            )
            // The description allows two lines before the ellipsis and sits 5dp below the title.
            Text(
                text = item.description,
                color = Color(0xFF2A2A2A),
                fontSize = 15.sp,
                overflow = TextOverflow.Ellipsis,//超出的文字用：..表示
                maxLines = 2,
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(top = 5.dp)
            )
        }
    }
}
