package com.melvitix.fusing.module.tourist.district.page

import android.content.Intent
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melvitix.fusing.R
import com.melvitix.fusing.module.base.BasePage
import com.melvitix.fusing.module.tourist.district.DistrictContent
import com.melvitix.fusing.module.tourist.district.model.DistrictModel
import com.melvitix.fusing.module.tourist.district.viewModel.DistrictViewModel
import com.melvitix.fusing.util.compose.DefaultImage
import com.melvitix.fusing.util.compose.DefaultImageType
import java.io.Serializable

/**
 * Screen listing districts in three sections, each a two-column grid of tappable cards; all
 * district data comes through vm.
 */
class DistrictPage : BasePage() {
    /**
     * Assigned at the start of InitView, so the section composables read it only after it is set;
     * calling them from outside InitView would throw before assignment.
     */
    private lateinit var vm: DistrictViewModel

    @Composable
    override fun InitView() {
        super.InitView()
        val scrollState = rememberScrollState()
        // viewModel() returns the instance already scoped to the owner, so reassigning vm on each
        // recomposition keeps the same object and its loaded data.
        vm = viewModel()

        // 需要呼叫getData
        LaunchedEffect(Unit) {
            // LaunchedEffect(Unit) runs once when InitView enters composition, not on
            // recomposition, so a later change of lang does not fetch again.
            vm.getData(lang)
        }

        // Box stacks its children in call order, so the toolbar composed after the Column is drawn
        // above the scrolling content.
        Box(modifier = Modifier) {
            Column(modifier = Modifier.verticalScroll(scrollState)) {
                // Fixed top gap so the banner starts below the top edge rather than at zero.
                Spacer(modifier = Modifier.height(40.dp))

                Banner()

                Text(
                    text = stringResource(R.string.tourist_district_description),
                    modifier = Modifier.padding(horizontal = 15.dp, vertical = 0.dp),
                    color = Color(0xFF444444), fontSize = 17.sp
                )

                Spacer(modifier = Modifier.height(20.dp))

                Forest()
                City()
                Coastal()

                // 條底留白
                Spacer(modifier = Modifier.height(50.dp))
            }

            InitToolBar()
        }
    }

    @Composable
    private fun InitToolBar() {
        // Content is empty, so the only visible result comes from the modifiers: a 5dp shadow and
        // a shape with only the bottom corners rounded.
        Surface(
            content = { },
            modifier = Modifier
                .background(Color.Transparent)
                .shadow(
                    elevation = 5.dp,
                )
                .clip(RoundedCornerShape(
                    topStart = 0.dp,
                    topEnd = 0.dp,
                    bottomEnd = 16.dp,
                    bottomStart = 16.dp
                ))
        )
    }

    @Composable
    private fun Banner() {
        // aspectRatio 0.75 makes height equal to width divided by 0.75, so a 360dp wide screen
        // gives a 480dp tall map.
        Image(
            painter = painterResource(id = R.drawable.banner_map_district),
            contentDescription = "區域地圖",
            modifier = Modifier.aspectRatio(0.75f)
        )
    }

    /**
     * 森林遊樂
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    private fun Forest() {
        // The localized section title is passed as the group key, so the lookup depends on the
        // current locale's string; if the list comes back empty the whole section, title included,
        // is skipped.
        val districtList = vm.getDataByGroup(stringResource(id = R.string.tourist_district_forest))

        if (districtList.isNotEmpty()) {
            Column(
                modifier = Modifier.padding(15.dp),
            ) {
                Text(
                    text = stringResource(id = R.string.tourist_district_forest),
                    color = Color(0xFF2A2A2A),
                    fontSize = 18.sp
                )

                // With at most two items per row and each card weighted 1f, a row splits into two
                // equal columns separated by a 15dp gap.
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(15.dp),
                    verticalArrangement = Arrangement.Top,
                    maxItemsInEachRow = 2,
                ) {
                    districtList.forEach { district ->
                        DistrictItem(
                            modifier = Modifier
                                .weight(1f)
                                .aspectRatio(1f),
                            model = district,
                        )
                    }

                    // 如果是單數，補一個透明的
                    if (districtList.size % 2 != 0) {
                        // Takes the empty second slot of the last row so the lone card keeps half
                        // width; for 3 districts, row one holds two cards and row two holds one
                        // card plus this spacer, instead of one card stretched across.
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
            }
        }
    }

    /**
     * 都會探索
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    private fun City() {
        // Same layout as the forest section, keyed by the city title string.
        val districtList = vm.getDataByGroup(stringResource(id = R.string.tourist_district_city))

        if (districtList.isNotEmpty()) {
            Column(
                modifier = Modifier.padding(15.dp),
            ) {
                Text(
                    text = stringResource(id = R.string.tourist_district_city),
                    color = Color(0xFF2A2A2A),
                    fontSize = 18.sp
                )

                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(15.dp),
                    verticalArrangement = Arrangement.Top,
                    maxItemsInEachRow = 2,
                ) {
                    districtList.forEach { district ->
                        DistrictItem(
                            modifier = Modifier
                                .weight(1f)
                                .aspectRatio(1f),
                            model = district,
                        )
                    }

                    // 如果是單數，補一個透明的
                    if (districtList.size % 2 != 0) {
                        // Keeps the last odd city card at half width, as in the other sections.
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
            }
        }
    }

    /**
     * 海岸陸域
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    private fun Coastal() {
        // Same layout again, keyed by the coastal title string; sections appear in the fixed order
        // forest, city, coastal.
        val districtList = vm.getDataByGroup(stringResource(id = R.string.tourist_district_coastal))

        if (districtList.isNotEmpty()) {
            Column(
                modifier = Modifier.padding(15.dp),
            ) {
                Text(
                    text = stringResource(id = R.string.tourist_district_coastal),
                    color = Color(0xFF2A2A2A),
                    fontSize = 18.sp
                )

                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(15.dp),
                    verticalArrangement = Arrangement.Top,
                    maxItemsInEachRow = 2,
                ) {
                    districtList.forEach { district ->
                        DistrictItem(
                            modifier = Modifier
                                .weight(1f)
                                .aspectRatio(1f),
                            model = district,
                        )
                    }

                    // 如果是單數，補一個透明的
                    if (districtList.size % 2 != 0) {
                        // Pads an odd coastal list so its last card matches the others in width.
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
            }
        }
    }

    @Composable
    private fun DistrictItem(modifier: Modifier = Modifier, model: DistrictModel) {
        // One context serves both the activity launch and the image request builder.
        val context = LocalContext.current

        // Padding comes before clip, so the rounded corners apply to the inset card; clickable
        // follows clip, so the touch ripple stays inside the rounded shape; the caller's weight
        // and aspectRatio are appended last.
        Box(
            Modifier
                .fillMaxWidth()
                .padding(vertical = 7.5.dp, horizontal = 0.dp)
                .clip(RoundedCornerShape(16.dp))
                .clickable {
                    // Opens the district detail activity for the tapped card.
                    val intent = Intent(context, DistrictContent::class.java)
                    // The cast throws ClassCastException at tap time if DistrictModel is not
                    // Serializable; the receiving side must read the extra under the key "model".
                    intent.putExtra("model", model as Serializable)
                    context.startActivity(intent)
                }
                .then(modifier)
        ) {
            Box(
                modifier = Modifier
            ) {
                // The placeholder is drawn first; when the remote image loads it is stacked over
                // it and covers it completely.
                DefaultImage(type = DefaultImageType.SQUARE)

                // Only the first image is shown; a null or empty list leaves just the placeholder
                // visible.
                model.images?.let { images ->
                    if (images.isNotEmpty()) {
                        AsyncImage(
                            model = ImageRequest.Builder(context).data(images[0]).crossfade(true).build(),
                            contentDescription = "Banner",
                            modifier = Modifier.fillMaxWidth().fillMaxHeight(),
                            contentScale = ContentScale.Crop,
                        )
                    }
                }
            }

            // A black fill at 0x4D alpha, about 30% opacity, darkens the whole card so the white
            // title stays readable over any photo.
            Canvas(modifier = Modifier.fillMaxSize()) {
                drawRect(
                    brush = SolidColor(Color(0x4D000000))
                )
            }

            Column (
                modifier = Modifier.align(Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Names in ja, ko and zh-tw get 20sp; every other lang value, including unexpected
                // ones, falls back to 18sp.
                val sp = when (lang) {
                    "ja", "ko", "zh-tw" -> 20.sp
                    else -> 18.sp
                }

                // The black shadow is offset 2 by 5 pixels with a 2 pixel blur, which lifts the
                // text from light areas of the photo.
                Text(
                    text = model.name,
                    modifier = Modifier
                        .padding(15.dp)
                        .fillMaxWidth(),
                    color = Color.White,
                    fontSize = sp, fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        shadow = Shadow(
                            color = Color(0xFF000000),
                            offset = Offset(2.0f, 5.0f),
                            blurRadius = 2.0f
                        )
                    )
                )

                // A 25 by 2dp accent bar centered under the name, with 10dp of space above and
                // below it.
                Canvas(
                    modifier = Modifier
                        .padding(vertical = 10.dp, horizontal = 0.dp)
                        .width(25.dp)
                        .height(2.dp),
                ) {
                    drawRect(
                        brush = SolidColor(Color(0xFFF33699))
                    )
                }
            }
        }
    }
}
