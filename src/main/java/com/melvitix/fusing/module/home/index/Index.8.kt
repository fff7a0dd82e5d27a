/*
 * Renders the "how to play" section of the home index page as a heading above a horizontally
 * scrolling row of picture cards. HowToPlayView lays out the heading and row, then calls
 * HowToPlayItem once per model, in list order. Each card stacks a placeholder, the model's image,
 * a bottom shadow and its title. A tap on a card runs the model's clickAction. The preview feeds
 * two sample models whose actions do nothing.
 */
package com.melvitix.fusing.module.home.index

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R
import com.melvitix.fusing.module.base.BasePage
import com.melvitix.fusing.module.home.index.model.HowToPlayModel
import com.melvitix.fusing.util.compose.DefaultImage
import com.melvitix.fusing.util.compose.DefaultImageType

class Index : BasePage() {

    @Composable
    private fun HowToPlayView(list: List<HowToPlayModel>) {
        // Remembered so the row keeps its scroll offset across recompositions instead of jumping
        // back to the start.
        val state = rememberScrollState()
        Column(
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.Start
        ) {
            Text(stringResource(R.string.how_to_play_tycg),
              modifier = Modifier.padding(horizontal = 15.dp, vertical = 5.dp),
              color = Color(0x2a,0x2a,0x2a), fontSize = 20.sp)
            Row(
              modifier = Modifier
                .horizontalScroll(state),
              horizontalArrangement = Arrangement.Start,
              verticalAlignment = Alignment.Top,
            ) {
                // An empty list leaves only the heading, with a row that takes no space.
                list.forEach {
                    HowToPlayItem(it)
                }
            }
        }
    }

    @Composable
    private fun HowToPlayItem(model: HowToPlayModel) {
        val context = LocalContext.current
        // Padding comes before clip and clickable, so the 10dp margin stays outside the rounded
        // corners and the tap area. A width of 150dp with aspect ratio 0.75 gives a height of 150
        // / 0.75 = 200dp.
        val modifier = Modifier
          .padding(10.dp)
          .clip(RoundedCornerShape(16.dp))
          .width(150.dp)
          .aspectRatio(.75f)
          .clickable(onClick = model.clickAction)
        
        // Box draws its children in declaration order, so the placeholder shows until the image
        // covers it, and the shadow sits under the title so white text stays readable.
        Box(
          modifier = modifier, contentAlignment = Alignment.TopStart
        ) {
            DefaultImage(type = DefaultImageType.W3H4)
            // The content description is the title text with a fixed suffix appended.
            Image(painterResource(model.imageResourceId), context.getString(model.titleResourceId) + " 圖片", modifier = Modifier.fillMaxSize())
            BottomShadow(modifier = Modifier.align(Alignment.BottomCenter))
            // The title is limited to two lines with an ellipsis, so long titles stay within the
            // card's bottom edge.
            Text(context.getString(model.titleResourceId),
              modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(10.dp),
              textAlign = TextAlign.Center,
              color = Color.White, fontSize = 17.sp, overflow = TextOverflow.Ellipsis, maxLines = 2)
        }
    }

    @Composable
    @Preview
    private fun HowToPlayPreview() {
        HowToPlayView(listOf(
            HowToPlayModel(R.drawable.icon_index_how_to_play_01, R.string.how_to_play_title_01, {}),
            HowToPlayModel(R.drawable.icon_index_how_to_play_02, R.string.how_to_play_title_02, {}),
        ))
    }
}
