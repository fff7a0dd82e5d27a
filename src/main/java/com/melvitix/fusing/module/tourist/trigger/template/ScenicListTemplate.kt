/*
 * Builds a Compose screen for a trigger page that lists scenic spots. It shows a header with two
 * names, a card for each attraction, a description, and an optional list of related links. Every
 * composable here calls viewModel<TriggerPageViewModel>(). Within the same ViewModelStoreOwner
 * that returns one shared instance, so `model`, `detailModel` and `location` are read from a
 * single source. Tapping a card opens ScenicContent for a result, and the returned favorite id is
 * written back onto the tapped ScenicModel. Callers enter only through GetTemplate.
 */
package com.melvitix.fusing.module.tourist.trigger.template

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import com.melvitix.fusing.module.find.scenic.ScenicContent
import com.melvitix.fusing.module.find.scenic.model.ScenicModel
import com.melvitix.fusing.module.tourist.trigger.viewModel.TriggerPageViewModel
import com.melvitix.fusing.util.compose.DefaultImage
import com.melvitix.fusing.util.compose.DefaultImageType
import com.melvitix.fusing.util.openBrowser

/**
 * Holds no fields, so creating an instance costs nothing and all screen state lives in
 * TriggerPageViewModel.
 */
class ScenicListTemplate {
    @Composable
    private fun InitView() {
        // Resolves to the same ViewModel instance that InitList, ScenicItem and any outer screen
        // under the same owner receive.
        val pageModel = viewModel<TriggerPageViewModel>()
        val context = LocalContext.current

        Column() {
            // 標題
            Column(
                modifier = Modifier
                    .padding(15.dp)
            ) {
                // Falls back to an empty string when either `model` or `scenicName` is null, so
                // the header keeps its layout while data is missing.
                Text(
                    pageModel.model?.scenicName ?: "",
                    color = Color(68, 68, 68),
                    fontSize = 14.sp
                )

                Text(
                    pageModel.detailModel?.name ?: "",
                    color = Color(24, 24, 24),
                    fontSize = 23.sp,
                    modifier = Modifier
                        .padding(top = 10.dp)
                )
            }

            // 景點
            InitList()

            // 描述
            Text(
                pageModel.detailModel?.description ?: "",
                modifier = Modifier
                    .padding(15.dp),
                color = Color(68, 68, 68),
                fontSize = 15.sp
            )

            // Through the safe-call chain, a null `detailModel`, a null `links` or an empty list
            // all make the check true. Once negated, the whole link section, heading included, is
            // skipped.
            if(!pageModel.detailModel?.links.isNullOrEmpty()) {
                // 連結
                Column(
                    modifier = Modifier
                        .padding(15.dp)
                ) {
                    Text(
                        stringResource(R.string.related_link),
                        color = Color(42, 42, 42),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier
                            .padding(horizontal = 0.dp, vertical = 10.dp)
                    )

                    // Emits one LinkItem per link, in list order.
                    pageModel.detailModel?.links?.forEach {
                        LinkItem(
                            title = it.title,
                            url = it.url,
                        )
                    }
                }
            }
        }
    }

    @Composable
    private fun InitList() {
        val pageModel = viewModel<TriggerPageViewModel>()
        // Reads the language code from resources, so it follows the device locale, and passes it
        // to getScenic to pick the matching record.
        val lang = stringResource(R.string.language)
        // Each attraction id is turned into an Int and looked up. mapNotNull drops ids that
        // getScenic returns null for. For example, attractions 3 and 7 with only 3 found give one
        // card. A null `detailModel` or `attractions` gives an empty list, leaving just the
        // padded, empty column.
        val scenicList = pageModel.detailModel?.attractions?.mapNotNull { pageModel.getScenic(it.toInt(), lang) } ?: emptyList()

        Column(
            modifier = Modifier
                .padding(15.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Cards appear in the same order as the ids in `attractions`.
            for (model in scenicList) {
                ScenicItem(model)
            }
        }
    }

    @Composable
    private fun ScenicItem(model: ScenicModel, isPreview: Boolean = false) {
        val context = LocalContext.current
        val pageModel = viewModel<TriggerPageViewModel>()
        var isChecked by remember { mutableStateOf(false) }
        // Re-derived from `favoriteID` on every recomposition, where any nonzero id counts as
        // checked. This overrides any value set only in local state.
        isChecked = if (model.favoriteID != 0) true else false

        // Each card registers its own launcher, so a result is routed back to the card that
        // launched it.
        val launcher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult(),
            onResult = { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    // Defaults to 0 when the result carries no Intent or no "favoriteId" extra,
                    // which reads as not favorited.
                    val resultId = data?.getIntExtra("favoriteId", 0) ?: 0
                    // Storing the id on the model makes the derivation at the top of this function
                    // agree with the result on later recompositions.
                    model.favoriteID = resultId
                    isChecked = if (resultId != 0) true else false
                }
            }
        )

        // The card's height follows from the 35:16 ratio. For example, a 350dp-wide card is 160dp
        // tall. Clip comes before clickable, so the ripple stays inside the rounded corners.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .aspectRatio(35f / 16f)
                .clickable {
                    val intent = Intent(context, ScenicContent::class.java)
                    // Passes the whole ScenicModel as the "model" extra. That means ScenicModel
                    // must match one of Intent.putExtra's Serializable or Parcelable overloads.
                    intent.putExtra("model", model)
                    launcher.launch(intent)
                }
        ) {
            // 圖片
            Box(

            ) {
                // The placeholder is drawn first, and AsyncImage is stacked over it. The
                // placeholder stays visible until the cover loads, or for good if the load
                // produces no image.
                DefaultImage(type = DefaultImageType.W16H9)

                // Preview rendering skips the network request and shows only the placeholder.
                if (!isPreview) {
                    // The cover URL is built from the model's language, its dataId and the fixed
                    // type "Scenic".
                    val Image = ImageRequest.Builder(context)
                        .data(pageModel.getCoverImageUrl(model.language, model.dataId, "Scenic"))
                        .crossfade(true)
                        .build()
                    AsyncImage(
                        model = Image,
                        contentDescription = "Banner",
                        contentScale = ContentScale.Crop, //可选，裁剪图片适应容器
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight(),
                    )
                }
            }

            // 文字背景
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter),
                contentAlignment = Alignment.BottomCenter
            ) {
                // 漸層
                val gradientColors = listOf(
                    Color(0x00000000),  // 透明
                    Color(0xFF000000),  // 黑色
                )
                // The vertical gradient runs over the canvas height, from fully transparent at the
                // top to opaque black at the bottom of the 80dp band. This keeps the white text
                // readable on any photo.
                val gradientBrush = Brush.verticalGradient(colors = gradientColors)
                Canvas(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(80.dp)
                ) {
                    drawRect(gradientBrush)
                }

                // 文字
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(15.dp)
                ) {
                    // 景點名稱
                    Text(
                        model.name,
                        color = Color.White,
                        fontSize = 16.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )

                    // 開放時間
                    Text(
                        model.openTime,
                        color = Color.White,
                        fontSize = 10.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }

            // 距離
            pageModel.location?.let {
                // The distance badge appears only when the ViewModel has a location. It sits at
                // the Box's default top-start position.
                Row(
                    modifier = Modifier
                        .padding(horizontal = 10.dp, vertical = 15.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(Color(0x99FFFFFF))
                        .padding(horizontal = 10.dp, vertical = 0.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.icon_distance),
                        contentDescription = "距離圖示",
                        modifier = Modifier.size(15.dp)
                    )

                    // Coordinates are converted to Double for getDistance, and the returned string
                    // is shown as-is.
                    var distance = pageModel.getDistance(model.latitude.toDouble(), model.longitude.toDouble())
                    Text(
                        distance,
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
        // Modifier order shapes the card. The 5dp vertical padding spaces items apart. The shadow
        // follows the rounded outline of the remaining area. The further 4dp padding insets the
        // clipped white surface and its click area inside that shadow.
        Box(
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 5.dp)
                .shadow(
                    elevation = 4.dp,
                    shape = RoundedCornerShape(25),
                    ambientColor = Color(0x80000000),
                    spotColor = Color(0x40000000),
                    clip = false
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
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Image(
                    painter = painterResource(id = R.drawable.icon_out_link),
                    contentDescription = "$title 示意圖",
                    modifier = Modifier.size(20.dp)
                )

                // Acts as a 1dp by 15dp grey divider between icon and title, with the horizontal
                // padding leaving a 5dp gap on each side.
                Spacer(
                    modifier = Modifier
                        .padding(horizontal = 5.dp, vertical = 0.dp)
                        .width(1.dp)
                        .height(15.dp)
                        .background(color = Color(0xFFD7D7D7))
                )

                // Weight gives the title all remaining row width, so a long title is cut to one
                // ellipsized line instead of overflowing the row.
                Text(
                    title,
                    modifier = Modifier.weight(1f),
                    color = Color(0xFF333333),
                    fontSize = 16.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }

    companion object {
        @Composable
        fun GetTemplate() {
            // Creates a fresh instance on each call. Since the class has no fields, nothing is
            // lost between recompositions.
            ScenicListTemplate().InitView()
        }
    }
}
