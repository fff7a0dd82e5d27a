/*
 * Builds two pieces of the home index screen in Jetpack Compose. The first is a tappable theme
 * card: an image with its title laid over a bottom shadow. The second is a recommended-tour banner
 * with a darkened photo and centred headings. Both stack their layers in a Box, where each later
 * child draws on top of the ones before it. A preview renders two sample theme models.
 */
package com.melvitix.fusing.module.home.index

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R
import com.melvitix.fusing.module.base.BasePage
import com.melvitix.fusing.module.home.index.model.FunnyThemeModel
import com.melvitix.fusing.util.compose.DefaultImage
import com.melvitix.fusing.util.compose.DefaultImageType

/**
 * Holds the page's private composables and inherits its page behaviour from BasePage.
 */
class Index : BasePage() {

    /**
     * The card's size comes from the modifier chain. Padding comes before clip, so the 10dp margin
     * sits outside the rounded corners. A width of 200dp with a 4:3 ratio gives a height of 150dp.
     */
    @Composable
    private fun FunnyThemeItem(model: FunnyThemeModel) {
        val context = LocalContext.current

        Box(
            modifier = Modifier
                .padding(10.dp)
                .clip(RoundedCornerShape(16.dp))
                .width(200.dp)
                .aspectRatio(4f / 3f)
                .clickable(onClick = model.clickAction)
        ) {
            // Declared first, so it lies underneath the theme image and every later layer.
            DefaultImage(w4h3Type = DefaultImageType.W4H3)

            // The accessibility description is the resolved title text followed by a fixed suffix.
            // It is not the raw resource id.
            Image(
                modifier = Modifier.fillMaxSize(),
                painter = painterResource(id = model.imageResourceId),
                contentDescription = "${context.getString(model.titleResourceId)} 圖片"
            )

            // Drawn before the title text, so the text sits on top of the shadow at the bottom
            // edge.
            BottomShadow(Modifier.align(Alignment.BottomCenter))

            // The width fills the card before the padding is applied, so the text gets 10dp insets
            // on every side. Long titles stop at two lines and end with an ellipsis.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .padding(10.dp),
                text = context.getString(model.titleResourceId),
                color = Color.White,
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }
    }

    /**
     * Shows two sample themes whose click actions do nothing, so no navigation runs in the
     * preview.
     */
    @Preview
    @Composable
    private fun FunnyThemeViewPreview() {
        FunnyThemeView(
            arrayListOf(
                FunnyThemeModel(
                    R.drawable.icon_index_funny_theme_01,
                    R.string.funny_theme_title_01,
                    {}
                ),
                FunnyThemeModel(
                    R.drawable.icon_index_funny_theme_02,
                    R.string.funny_theme_title_02,
                    {}
                )
            )
        )
    }

    /**
     * Padding comes before aspectRatio, so the 35:16 ratio uses the width left after the insets.
     * On a 390dp-wide screen that gives 360dp wide and about 164.6dp tall. Clip then rounds that
     * inner area.
     */
    @Composable
    private fun RecommendTour() {
        val context = LocalContext.current

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(15.dp)
                .aspectRatio(35f / 16f)
                .clip(RoundedCornerShape(16.dp))
                .clickable(onClick = { })
        ) {
            // Crop scales the photo to cover the whole banner while keeping its proportions, and
            // trims whatever overflows.
            Image(
                modifier = Modifier.fillMaxSize(),
                painter = painterResource(id = R.drawable.banner_index_recommend_tour),
                contentScale = ContentScale.Crop,
                contentDescription = "推薦行程背景"
            )
            // Darkening overlay so the white text stays readable on the banner
            Canvas(
                modifier = Modifier.fillMaxSize(),
                onDraw = { drawRect(color = Color.Black.copy(alpha = 0.3f)) }
            )
            // The Column is centred as one block, so the title, divider and subtitle stay grouped
            // in the middle.
            Column(
                modifier = Modifier.align(Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.recommend_tour),
                    color = Color.White,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
                // Short divider line between title and subtitle
                Canvas(
                    modifier = Modifier
                        .padding(vertical = 10.dp)
                        .width(25.dp)
                        .height(2.dp),
                    onDraw = { drawRect(color = Color.White) }
                )
                // The subtitle has no width modifier, so the Column's horizontal alignment is what
                // centres it.
                Text(
                    text = stringResource(id = R.string.popular_tours_to_follow),
                    color = Color.White,
                    fontSize = 15.sp
                )
            }
        }
    }

}
