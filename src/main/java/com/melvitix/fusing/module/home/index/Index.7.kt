/*
 * Home index page built on BasePage with two private composables. LinkAreaItem stacks an icon over
 * a one-line title and lowers that title's font scale, one recomposition at a time, while the text
 * overflows. HowToPlay assembles how-to-play entries from drawable and string resource ids, adds
 * two more for some language codes, and hands the list to HowToPlayView for display.
 */
package com.melvitix.fusing.module.home.index

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R
import com.melvitix.fusing.module.base.BasePage
import com.melvitix.fusing.module.home.index.model.HowToPlayModel

class Index : BasePage() {

    @Composable
    private fun LinkAreaItem(modifier: Modifier = Modifier, title: String, iconResId: Int) {
        Column(
            modifier = modifier.padding(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The title doubles as the image's content description, so screen readers announce the
            // same text that is shown below the icon.
            Image(
                painter = painterResource(id = iconResId),
                contentDescription = title,
                modifier = Modifier.size(50.dp)
            )
            val textFontSize = 14.sp
            // Holding the title to one line makes a too-long title report visual overflow, which
            // is what drives the shrinking below.
            val maxLines = 1
            val textStyle = LocalTextStyle.current
            val textYPadding = 5.dp

            // Scale factor applied to the font size of the title
            var fontSize by remember { mutableStateOf(1.0f)}
            // Shrinks the title while it does not fit
            val onTextLayout = { res: TextLayoutResult ->
                if (res.hasVisualOverflow) {
                    // Each overflowing layout writes new state, which forces another composition
                    // and layout pass, so the title keeps shrinking until it fits. For example,
                    // three passes give 0.95^3 ≈ 0.857, turning 14sp into about 12sp.
                    fontSize *= 0.95f
                }
            }
            Text(
                text = title,
                modifier = Modifier
                    .padding(horizontal = 0.dp, vertical = textYPadding)
                    .fillMaxWidth(),
                color = Color(0xFF333333),
                fontSize = textFontSize,
                textAlign = TextAlign.Center,
                maxLines = maxLines,
                onTextLayout = onTextLayout,
                style = textStyle.copy(fontSize = textFontSize.times(fontSize)),
            )
        }
    }

    @Composable
    private fun HowToPlay() {
        val context: Context = LocalContext.current
        // A mutable ArrayList is used so the language-specific entries can be appended after the
        // three shared ones.
        val howToPlayList: ArrayList<HowToPlayModel> = arrayListOf(
            HowToPlayModel(
                imageResId = R.drawable.icon_index_how_to_play_01,
                titleResId = R.string.how_to_play_title_01,
                data = { },
            ),
            HowToPlayModel(
                imageResId = R.drawable.icon_index_how_to_play_02,
                titleResId = R.string.how_to_play_title_02,
                data = { },
            ),
            HowToPlayModel(
                imageResId = R.drawable.icon_index_how_to_play_03,
                titleResId = R.string.how_to_play_title_03,
                data = { },
            )
        )
        // Two more entries only for these languages
        if (getLang() == "zh-tw" || getLang() == "en" || getLang() == "ja" || getLang() == "ko") {
            // Appended after the first three, so entries 04 and 05 always come last in the list.
            howToPlayList.add(HowToPlayModel(
                imageResId = R.drawable.icon_index_how_to_play_04,
                titleResId = R.string.how_to_play_title_04,
                data = { },
            ))
            howToPlayList.add(HowToPlayModel(
                imageResId = R.drawable.icon_index_how_to_play_05,
                titleResId = R.string.how_to_play_title_05,
                data = { },
            ))
        }
        // The list order fixed above is the order in which HowToPlayView receives the entries.
        HowToPlayView(howToPlayList)
    }
}
