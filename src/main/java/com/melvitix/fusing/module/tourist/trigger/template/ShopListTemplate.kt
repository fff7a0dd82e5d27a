/*
 * Renders a trigger page for a scenic spot: its name, a detail heading, a card for each linked
 * shop or accommodation, a description and an optional list of related links. Every composable
 * here calls viewModel() for TriggerPageViewModel, so within one ViewModelStoreOwner they share
 * one instance and read the same model, detailModel and location. InitView lays out the page and
 * calls InitList, which resolves each shop id to a ShopModel or StayModel and hands each to Item.
 * Tapping a card starts ShopContent or StayContent with the model attached, and tapping a link
 * opens the browser.
 */
package com.melvitix.fusing.module.tourist.trigger.template

import android.content.Intent
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melvitix.fusing.R
import com.melvitix.fusing.module.find.shop.ShopContent
import com.melvitix.fusing.module.find.shop.model.ShopModel
import com.melvitix.fusing.module.find.stay.StayContent
import com.melvitix.fusing.module.find.stay.model.StayModel
import com.melvitix.fusing.module.tourist.trigger.viewModel.TriggerPageViewModel
import com.melvitix.fusing.util.compose.DefaultImage
import com.melvitix.fusing.util.compose.DefaultImageType
import com.melvitix.fusing.util.openBrowser
import java.io.Serializable

/**
 * Holds no state of its own, so a new instance per call loses nothing; all data comes from the
 * shared view model.
 */
class ShopListTemplate {
    companion object {
        /**
         * Public entry point that builds a throwaway instance and calls the private InitView, so
         * callers never construct the class themselves.
         */
        @Composable
        fun GetTemplate(){
            ShopListTemplate().InitView()
        }
    }

    @Composable
    private fun InitView(){
        // Resolved against the nearest ViewModelStoreOwner, so InitList and Item get this same
        // instance and see the same detail data.
        val pageViewModel: TriggerPageViewModel = viewModel()
        val context = LocalContext.current

        Column {
            Column(modifier = Modifier.padding(15.dp)) {
                // A null model or detailModel shows an empty string instead of removing the Text,
                // so the header keeps its spacing while data is missing.
                Text(
                    text = pageViewModel.model?.scenicName ?: "",
                    color = Color(0xFF444444),
                    fontSize = 14.sp,
                )
                Text(
                    text = pageViewModel.detailModel?.name ?: "",
                    color = Color(0xFF181818),
                    fontSize = 23.sp,
                    modifier = Modifier
                        .padding(top = 10.dp)
                )
            }

            // The card list sits between the heading and the description.
            InitList()

            Text(
                text = pageViewModel.detailModel?.description ?: "",
                color = Color(0xFF444444),
                fontSize = 15.sp,
                modifier = Modifier.padding(15.dp)
            )

            val links = pageViewModel.detailModel?.links
            // Null and empty link lists both skip the section, including its heading, so no bare
            // "related link" title is shown.
            if(links != null && links.isNotEmpty()){
                Column(modifier = Modifier.padding(15.dp)) {
                    Text(
                        stringResource(R.string.related_link),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        color = Color(0xFF2A2A2A),
                        modifier = Modifier.padding(vertical = 10.dp)
                    )

                    // Each link becomes one tappable row in list order; duplicates are shown as
                    // they come.
                    links.forEach { link ->
                        LinkItem(link.title, link.url)
                    }
                }
            }
        }
    }

    @Composable
    private fun InitList(){
        val pageViewModel: TriggerPageViewModel = viewModel()
        // The value of R.string.language follows the current resource locale and is passed as the
        // country argument to both getStay and getShop.
        val country = stringResource(R.string.language)

        Column(
            modifier = Modifier.padding(15.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // 檢查 shops 是否為 null，若是則回傳空列表
            val items = pageViewModel.detailModel?.shops?.mapIndexedNotNull { index, id ->
                if(pageViewModel.detailModel?.accommodation?.get(index) == true)
                    // accommodation is read by the same index as shops, as a parallel flag list:
                    // shops [a, b] with accommodation [false, true] gives getShop(a), then
                    // getStay(b). A null flag list or a null entry compares unequal to true and
                    // falls to getShop, and mapIndexedNotNull drops any null result.
                    pageViewModel.getStay(id, country)
                else
                    pageViewModel.getShop(id, country)
            } ?: emptyList()

            // Item receives each element as Any and branches on its runtime type.
            items.forEach { item ->
                Item(item)
            }
        }
    }

    @Composable
    private fun Item(item: Any, isPreview: Boolean = false) {
        val context = LocalContext.current
        val pageViewModel: TriggerPageViewModel = viewModel()

        var coverImageUrl = ""

        // aspectRatio sets height to width divided by 2.1875, so a 350dp wide card is 160dp tall;
        // clickable comes after clip, so the ripple keeps the rounded corners.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .aspectRatio(2.1875f)
                .clickable {
                    // 點擊處理
                    if(item is ShopModel){
                        context.startActivity(Intent(context, ShopContent::class.java).apply {
                            // The cast requires the model to implement Serializable, or the tap
                            // throws; the model travels under the extra key "model".
                            putExtra("model", item as Serializable)
                        })
                    }
                    else if(item is StayModel){
                        context.startActivity(Intent(context, StayContent::class.java).apply {
                            putExtra("model", item as Serializable)
                        })
                    }
                }
        ) {
            Box(modifier = Modifier){
                // Drawn first, the placeholder stays visible beneath AsyncImage until the image
                // loads, and remains if it never does.
                DefaultImage(type = DefaultImageType.W16H9)
                if(!isPreview) {
                    // The type string passed with language and dataId is "Shop" for shops and
                    // "Accommodation" for stays.
                    val imageUrl = if (item is ShopModel) {
                        coverImageUrl =
                            pageViewModel.getCoverImageUrl(item.language, item.dataId, "Shop")
                        coverImageUrl
                    } else {
                        item as StayModel
                        coverImageUrl = pageViewModel.getCoverImageUrl(
                            item.language,
                            item.dataId,
                            "Accommodation"
                        )
                        coverImageUrl
                    }

                    // Crop fills the whole card at the cost of trimming edges, and crossfade fades
                    // the image in over the placeholder.
                    AsyncImage(
                        model = ImageRequest.Builder(context)
                            .data(imageUrl)
                            .crossfade(true)
                            .build(),
                        contentDescription = "Banner",
                        contentScale = ContentScale.Crop,
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight()
                    )
                }
            }

            // Stacked at the card's bottom, the gradient strip lies behind the text column, so the
            // white text always sits on the darkened part.
            Box(
                modifier = Modifier.align(Alignment.BottomCenter),
                contentAlignment = Alignment.BottomCenter
            ) {
                // Runs from transparent at the top of the 80dp strip to black at its bottom,
                // keeping white text readable over bright photos.
                val gradient = Brush.verticalGradient(
                    colors = listOf(Color.Transparent, Color.Black)
                )

                Canvas(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(80.dp)
                ) {
                    drawRect(brush = gradient)
                }

                Column(modifier = Modifier
                    .fillMaxWidth()
                    .padding(15.dp)
                ) {
                    val imageUrl = if (item is ShopModel) {
                        pageViewModel.getCoverImageUrl(item.language, item.dataId, "Shop")
                    } else {
                        val stay = item as StayModel
                        pageViewModel.getCoverImageUrl(stay.language, stay.dataId, "Accommodation")
                    }

                    // 標題與營業時間
                    val title = if (item is ShopModel) item.name else (item as StayModel).name
                    // Long names are cut to one line with an ellipsis, so the card height never
                    // changes.
                    Text(text = title, color = Color.White, fontSize = 16.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)

                    Text(text = if(item is ShopModel) item.openTime else (item as StayModel).openTime,
                        color = Color.White, fontSize = 10.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
                }
            }

            // The distance chip appears only when the view model has a location; declared last, it
            // draws over the image at the card's top start corner.
            pageViewModel.location?.let {
                // The chip background has alpha 0x99, about 60 percent opaque white, so the photo
                // shows through slightly.
                Row(
                    modifier = Modifier
                        .padding(horizontal = 10.dp, vertical = 15.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(Color(0x99FFFFFF))
                        .padding(horizontal = 10.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(painter = painterResource(R.drawable.icon_distance), contentDescription = "距離圖示", modifier = Modifier.size(15.dp))
                    val distance = pageViewModel.getDistance(if(item is ShopModel) item.latitude.toDouble() else (item as StayModel).latitude.toDouble(), if(item is ShopModel) item.longitude.toDouble() else (item as StayModel).longitude.toDouble())
                        Text(text = distance,
                            modifier = Modifier.padding(start = 5.dp),
                            color = Color(0xFF2A2A2A),
                            fontSize = 8.sp
                        )
                }
            }
        }
    }

    @Composable
    private fun LinkItem(title: String, url: String) {
        val context = LocalContext.current

        // RoundedCornerShape(25) means corners at 25 percent of the shorter side. The inner 4dp
        // padding insets the white background inside the shadowed area, and clickable after clip
        // keeps the ripple inside the rounded shape.
        Box(
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 5.dp)
                .shadow(
                    elevation = 4.dp,
                    shape = RoundedCornerShape(25),
                    ambientColor = Color(0x80000000),
                    spotColor = Color(0x40000000)
                )
                .padding(4.dp)
                .clip(RoundedCornerShape(25))
                .background(Color.White)
                .fillMaxWidth()
                .clickable { openBrowser(context, url) }
        ) {
            Row(
                modifier = Modifier
                    .padding(15.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.icon_out_link),
                    contentDescription = "$title 示意圖",
                    modifier = Modifier.size(20.dp)
                )

                // A 1dp by 15dp grey bar acts as a vertical divider between the icon and the
                // title.
                Spacer(
                    modifier = Modifier
                        .padding(horizontal = 5.dp, vertical = 0.dp)
                        .width(1.dp)
                        .height(15.dp)
                        .background(Color(0xFFD7D7D7))
                )

                // weight(1f) gives the title all remaining row width, which is where the one-line
                // ellipsis applies.
                Text(
                    text = title,
                    color = Color(0xFF333333),
                    fontSize = 16.sp,
                    modifier = Modifier.weight(1f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }
}
