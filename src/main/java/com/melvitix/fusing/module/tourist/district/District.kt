/*
 * Shows a scrollable tourist-district list screen with a map banner, a description and up to three
 * groups of district tiles, under a rounded toolbar that overlays the content. The activity asks
 * its Hilt-provided view model for data in the current language before composing. Each group
 * composable reads its items from that same view model, using the localized group heading as the
 * key. Tapping a tile starts DistrictContent with the tapped model attached, and the back icon
 * finishes the activity.
 */
package com.melvitix.fusing.module.tourist.district

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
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
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melvitix.fusing.R
import com.melvitix.fusing.module.tourist.district.model.DistrictModel
import com.melvitix.fusing.module.tourist.district.viewModel.DistrictViewModel
import com.melvitix.fusing.util.compose.DefaultImage
import com.melvitix.fusing.util.compose.DefaultImageType
import com.melvitix.fusing.util.sendTracker
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class District : Hilt_District() {

  /**
   * Activity-scoped view model from the viewModels delegate; Hilt can supply it because the class
   * is marked AndroidEntryPoint, and every group composable reads from this one instance.
   */
  private val vm by viewModels<DistrictViewModel>()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The load is started with the current language before any UI is set, so the group lookups
    // below query data requested in the same language as their headings.
    vm.getData(lang = getLang())
    // Reports a tracking event for this list screen once per activity creation.
    sendTracker("區域旅遊","列表")

    setContent {
      InitStatusBar()
      InitView()
    }
  }

  @Composable
  private fun InitView() {
    val state = rememberScrollState()
    // Box stacks its children in order, so the toolbar added after the Column is drawn over the
    // scrolling content instead of scrolling with it.
    Box {
      Column(modifier = Modifier.verticalScroll(state)) {
        Spacer(Modifier.height(40.dp))
        Banner()

        Text(
          text = stringResource(R.string.tourist_district_description),
          modifier = Modifier.padding(horizontal = 15.dp, vertical = 0.dp),
          color = Color(0xFF444444),
          fontSize = 17.sp
        )

        Spacer(Modifier.height(20.dp))

        Forest()
        City()
        Coastal()
      }

      InitToolBar()
    }
  }

  /**
   * Only the bottom corners are rounded and the shadow sits outside the clip, so the bar reads as
   * a tab hanging from the top edge; statusBarsPadding pushes the 56dp row below the status bar.
   */
  @Composable
  private fun InitToolBar() {
    val modifier = Modifier
      .background(Color.Transparent)
      .shadow(5.dp)

    Surface(modifier = modifier.clip(RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomEnd = 16.dp, bottomStart = 16.dp))) {
      Box(
        modifier = Modifier
          .fillMaxWidth()
          .statusBarsPadding()
          .height(56.dp)
      ) {
        Image(
          painter = painterResource(id = R.drawable.icon_back),
          contentDescription = "返回",
          modifier = Modifier
            .padding(10.dp)
            .size(30.dp)
            .align(Alignment.CenterStart)
            .clickable { finish() }
        )
        Text(
          text = stringResource(R.string.district_tourist),
          modifier = Modifier.align(Alignment.Center),
          fontSize = 18.sp,
        )
      }
    }
  }

  @Composable
  private fun Banner() {
    // An aspect ratio of 0.75 makes the height width divided by 0.75, for example 360dp wide gives
    // 480dp tall.
    Image(
      painter = painterResource(id = R.drawable.banner_map_district),
      contentDescription = "區域地圖",
      modifier = Modifier.aspectRatio(0.75f)
    )
  }

  @Composable
  private fun Forest() {
    // The localized heading string doubles as the group key, so a group whose translated name does
    // not match the data's group text renders nothing at all.
    val data = vm.getDataByGroup(stringResource(R.string.tourist_district_forest))
    if (data.isNotEmpty()) {
      Column(
        modifier = Modifier.padding(15.dp)
      ) {
        Text(
          text = stringResource(R.string.tourist_district_forest),
          color = Color(0xFF2A2A2A),
          fontSize = 18.sp
        )

        // With at most two items per row and weight 1 on each, every row splits its width into two
        // equal tiles with a 15dp gap between them.
        FlowRow(
          horizontalArrangement = Arrangement.spacedBy(15.dp),
          maxItemsInEachRow = 2
        ) {
          data.forEach {
            // aspectRatio after weight makes each tile a square as tall as its share of the row.
            DistrictItem(Modifier
              .weight(1f)
              .aspectRatio(1f), it)
          }

          // 數量為奇數時補一個空白，讓最後一項維持半寬
          if (data.size % 2 != 0) {
            Spacer(modifier = Modifier.weight(1f))
          }
        }
      }
    }
  }

  /**
   * Same layout as Forest with a different group key, so a layout change must be made in all three
   * group composables.
   */
  @Composable
  private fun City() {
    val data = vm.getDataByGroup(stringResource(R.string.tourist_district_city))
    if (data.isNotEmpty()) {
      Column(
        modifier = Modifier.padding(15.dp)
      ) {
        Text(
          text = stringResource(R.string.tourist_district_city),
          color = Color(0xFF2A2A2A),
          fontSize = 18.sp
        )

        FlowRow(
          horizontalArrangement = Arrangement.spacedBy(15.dp),
          maxItemsInEachRow = 2
        ) {
          data.forEach {
            DistrictItem(Modifier
              .weight(1f)
              .aspectRatio(1f), it)
          }

          // 數量為奇數時補一個空白，讓最後一項維持半寬
          if (data.size % 2 != 0) {
            Spacer(modifier = Modifier.weight(1f))
          }
        }
      }
    }
  }

  /**
   * Same layout as Forest and City, keyed by the coastal heading string.
   */
  @Composable
  private fun Coastal() {
    val data = vm.getDataByGroup(stringResource(R.string.tourist_district_coastal))
    if (data.isNotEmpty()) {
      Column(
        modifier = Modifier.padding(15.dp)
      ) {
        Text(
          text = stringResource(R.string.tourist_district_coastal),
          color = Color(0xFF2A2A2A),
          fontSize = 18.sp
        )

        FlowRow(
          horizontalArrangement = Arrangement.spacedBy(15.dp),
          maxItemsInEachRow = 2
        ) {
          data.forEach {
            DistrictItem(Modifier
              .weight(1f)
              .aspectRatio(1f), it)
          }

          // 數量為奇數時補一個空白，讓最後一項維持半寬
          if (data.size % 2 != 0) {
            Spacer(modifier = Modifier.weight(1f))
          }
        }
      }
    }
  }

  @Composable
  private fun DistrictItem(modifier: Modifier = Modifier, model: DistrictModel) {
    val context = LocalContext.current
    // The clip comes before clickable so the press ripple follows the 16dp rounded corners, and
    // the caller's weight and size modifier is appended last.
    val baseModifier = Modifier
      .fillMaxWidth()
      .padding(horizontal = 0.dp, vertical = 7.5.dp)
      .clip(RoundedCornerShape(16.dp))
      .clickable {
        val intent = Intent(context, DistrictContent::class.java)
        // putExtra with an object only compiles for Serializable or Parcelable values, so
        // DistrictModel must stay one of them; "model" is the key the detail screen is given.
        intent.putExtra("model", model)
        startActivity(intent)
      }
      .then(modifier)
    Box(modifier = baseModifier) {
      Box {
        // 預設圖片
        DefaultImage(type = DefaultImageType.SQUARE)

        // 縮圖
        model.images?.let { images ->
          if (images.isNotEmpty()) {
            val imageRequest = ImageRequest.Builder(context)
              .data(images[0])
              .crossfade(true)
              .build()
            AsyncImage(
              model = imageRequest,
              contentDescription = "Banner",
              modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
              contentScale = ContentScale.Crop,
            )
          }
        }
      }

      Canvas(modifier = Modifier.fillMaxSize()) {
        // Alpha 0x4D is about 30 percent black, dimming the photo so the white bold title stays
        // readable.
        drawRect(SolidColor(Color(0x4D000000)))
      }

      Column(
        modifier = Modifier.align(Alignment.Center),
        horizontalAlignment = Alignment.CenterHorizontally
      ) {
        // For example zh-tw, ko and ja get 20sp; every other language, including longer
        // Latin-script names, gets 18sp.
        val fontSize = when (getLang()) {
          "zh-tw", "ko", "ja" -> 20.sp
          else -> 18.sp
        }
        Text(
          text = model.name,
          modifier = Modifier.fillMaxWidth(),
          color = Color.White,
          fontSize = fontSize,
          fontWeight = FontWeight.Bold,
          textAlign = TextAlign.Center,
          style = TextStyle(shadow = Shadow(
            color = Color.Black,
            offset = Offset(2f,5f),
            blurRadius = 2f
          )),
        )
        // A 25dp by 2dp bar centered under the title, with 10dp above and below.
        Canvas(
          modifier = Modifier
            .padding(horizontal = 0.dp, vertical = 10.dp)
            .width(25.dp)
            .height(2.dp),
          onDraw = {
            drawRect(SolidColor(Color(0xFFF33699)))
          }
        )
      }
    }
  }
}
