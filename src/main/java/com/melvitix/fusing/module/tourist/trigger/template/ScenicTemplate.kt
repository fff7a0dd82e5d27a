/*
 * Builds the Compose screen for one trigger-page entry: a header with the scenic name and entry
 * name, a card list of related attractions, a description and an optional set of outbound links.
 * Every composable here fetches the same TriggerPageViewModel through viewModel(), so they all
 * read one shared model, detail model and location. InitView lays out the page and calls InitList,
 * which resolves attraction ids into ScenicModel cards drawn by ScenicItem. Tapping a card opens
 * ScenicContent and writes the favorite id it returns back into that card's model. LinkItem draws
 * each link and hands its url to openBrowser.
 */
package com.melvitix.fusing.module.tourist.trigger.template

import android.app.Activity.RESULT_OK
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
import java.io.Serializable

/**
 * 景點列表頁面
 */

class ScenicTemplate {
    /**
     * GetTemplate is the public entry point; ScenicTemplate keeps no fields, so a fresh instance
     * per composition only serves as the receiver for the private composables.
     */
    companion object {
        @Composable
        fun GetTemplate() {
            val template = ScenicTemplate()
            template.InitView()
        }
    }

    @Composable
    private fun InitView() {
        // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so this call
        // and the ones in InitList and ScenicItem all reach the same object.
        val viewModel: TriggerPageViewModel = viewModel()
        val context = LocalContext.current
        // Each missing model field falls back to an empty string or empty list, so the page still
        // renders, just blank, before the data arrives.
        val scenic = viewModel.model?.scenicName ?: ""
        val name = viewModel.detailModel?.name ?: ""
        val description = viewModel.detailModel?.description ?: ""
        val links = viewModel.detailModel?.links ?: listOf()

        Column {
            Column(
                modifier = Modifier.padding(15.dp)
            ) {
                Text(
                    color = Color(68, 68, 68),
                    fontSize = 14.sp,
                    text = scenic
                )

                Text(
                    color = Color(24, 24, 24),
                    fontSize = 23.sp,
                    text = name,
                    modifier = Modifier.padding(top = 10.dp)
                )
            }

            // The attraction cards sit between the title header and the description, so the
            // description always follows the list.
            InitList()

            Text(
                color = Color(68, 68, 68),
                fontSize = 15.sp,
                text = description,
                modifier = Modifier.padding(15.dp)
            )

            // The "related link" heading is shown only when at least one link exists, so an empty
            // list leaves no orphan title.
            if (links.isNotEmpty()) {
                Column(
                    modifier = Modifier.padding(15.dp)
                ) {
                    Text(
                        color = Color(42, 42, 42),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        text = stringResource(R.string.related_link),
                        modifier = Modifier.padding(vertical = 10.dp)
                    )

                    links.forEach { item ->
                        LinkItem(item.title, item.url)
                    }
                }
            }
        }
    }

    @Composable
    private fun InitList() {
        val viewModel: TriggerPageViewModel = viewModel()
        // The string resource for the current locale is passed as the language key, so cards are
        // looked up in the language the UI is displaying.
        val language = stringResource(R.string.language)
        // mapNotNull drops every id for which getScenic yields null, so unresolved attractions
        // disappear silently; a null attractions list gives an empty column.
        val list = viewModel.detailModel?.attractions?.mapNotNull { scenicId ->
            viewModel.getScenic(scenicId, language)
        } ?: listOf()

        Column(
            modifier = Modifier.padding(15.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            list.forEach { item ->
                ScenicItem(item)
            }
        }
    }

    @Composable
    private fun ScenicItem(model: ScenicModel, isPreview: Boolean = false) {
        // isChecked is local per card and is recomputed from model.favoriteID on every
        // recomposition by the assignment below, so the model is what keeps the value.
        var isChecked by remember { mutableStateOf(false) }
        val context = LocalContext.current
        val viewModel: TriggerPageViewModel = viewModel()
        val gradientBrush = Brush.verticalGradient(
            colors = listOf(Color(0x00000000), Color(0xff000000)),
            startY = 0f
        )
        // A favoriteID of 0 means not favorited; any other value, for example 42, counts as
        // favorited.
        isChecked = (model.favoriteID != 0)

        // The launcher must be registered during composition, before the click handler can launch
        // it.
        val startForResult = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                // A missing data intent or a missing extra both yield 0, so a result without an id
                // clears the favorite state.
                val favoriteId = result.data?.getIntExtra("favoriteId", 0) ?: 0
                // Writing into the model keeps the value across recompositions, since the
                // assignment to isChecked above reads it again each time.
                model.favoriteID = favoriteId
                isChecked = (favoriteId != 0)
            }
        }

        // aspectRatio fixes the card shape; a 350 dp wide card becomes 160 dp tall.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .aspectRatio(35f / 16f)
                .clickable {
                    val intent = Intent(context, ScenicContent::class.java)
                    // The cast throws ClassCastException at click time unless ScenicModel
                    // implements Serializable.
                    intent.putExtra("model", model as Serializable)
                    startForResult.launch(intent)
                }
        ) {
            Box {
                // The placeholder is drawn first and AsyncImage is stacked over it, so the
                // placeholder shows until the cover loads or if loading fails; in preview mode
                // only the placeholder is drawn.
                DefaultImage(type = DefaultImageType.W16H9)

                if (!isPreview) {
                    // The cover URL is built from the model's language and dataId with the fixed
                    // category "Scenic".
                    val imageRequest = ImageRequest.Builder(context)
                        .data(
                            viewModel.getCoverImageUrl(
                                model.language,
                                model.dataId,
                                "Scenic"
                            )
                        ) // 將圖片的URL傳遞給AsyncImage
                        .crossfade(true)
                        .build()

                    AsyncImage(
                        model = imageRequest,
                        contentDescription = "Banner",
                        modifier = Modifier.fillMaxWidth().fillMaxHeight(),
                        contentScale = ContentScale.Crop
                    )
                }
            }

            // An 80 dp band from transparent to opaque black is pinned to the card's bottom edge
            // so the white name and opening-time text stays readable over any photo.
            Box(
                modifier = Modifier.align(Alignment.BottomCenter),
                contentAlignment = Alignment.BottomCenter
            ) {
                Canvas(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(80.dp)
                ) {
                    drawRect(brush = gradientBrush)
                }

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(15.dp),
                ) {
                    Text(
                        color = Color.White,
                        fontSize = 16.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        text = model.name
                    )
                    Text(
                        color = Color.White,
                        fontSize = 10.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        text = model.openTime
                    )
                }
            }

            // The distance badge appears only once the view model has a location; without one, no
            // distance can be computed.
            if (viewModel.location != null) {
                Row(
                    modifier = Modifier
                        .padding(horizontal = 10.dp, vertical = 15.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(Color(0x99FFFFFF))
                        .padding(horizontal = 10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.icon_distance),
                        contentDescription = "距離圖示",
                        modifier = Modifier.size(15.dp)
                    )

                    // Latitude and longitude are converted to Double before the view model formats
                    // the distance string shown next to the icon.
                    val distanceNum =
                        viewModel.getDistance(model.latitude.toDouble(), model.longitude.toDouble())

                    Text(
                        color = Color(0xff2A2A2A),
                        fontSize = 8.sp,
                        text = distanceNum,
                        modifier = Modifier.padding(start = 5.dp)
                    )
                }
            }
        }
    }

    @Composable
    private fun LinkItem(title: String, url: String) {

        val context = LocalContext.current

        // Modifier order matters here: the shadow is drawn inside the outer 5 dp padding, the 4 dp
        // inner padding leaves room for it to show, and clip comes before background and clickable
        // so both the white fill and the ripple keep the rounded corners.
        Box(
            modifier = Modifier
                .padding(vertical = 5.dp)
                .shadow(
                    elevation = 4.dp,
                    shape = RoundedCornerShape(25),
                    ambientColor = Color(0x80000000),
                    spotColor = Color(0x40000000),

                    )
                .padding(4.dp)
                .clip(RoundedCornerShape(25))
                .background(Color.White)
                .fillMaxWidth()
                .clickable {
                    // The url is passed as given; opening it is left to openBrowser.
                    openBrowser(context, url)
                }
        ) {
            Row(
                modifier = Modifier.padding(15.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.icon_out_link),
                    contentDescription = title + " 示意圖",
                    modifier = Modifier.size(20.dp)
                )

                // A 1 dp by 15 dp grey bar separates the link icon from the title.
                Spacer(
                    modifier = Modifier
                        .padding(horizontal = 5.dp)
                        .width(1.dp)
                        .height(15.dp)
                        .background(Color(0xFFD7D7D7))
                )

                // weight(1f) makes the title take all remaining row width, so a long title is cut
                // to one line with an ellipsis instead of pushing past the card edge.
                Text(
                    color = Color(0xff333333),
                    fontSize = 16.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    text = title,
                    modifier = Modifier.weight(1f)
                )
            }
        }
    }
}
