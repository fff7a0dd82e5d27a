/*
 * Builds a themed-entry section for the Index page in Compose. FunnyTheme assembles a fixed list
 * of five FunnyThemeModel entries and hands it to FunnyThemeView. Each entry pairs a drawable, a
 * string resource and a click action built from the current context and this page. FunnyThemeView
 * draws a header row whose right-hand link runs funnyThemeViewAction. Below it, the entries are
 * laid out left to right in a horizontally scrolling row, each rendered by FunnyThemeItem.
 */
package com.melvitix.fusing.module.home.index

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R
import com.melvitix.fusing.module.base.BasePage
import com.melvitix.fusing.module.home.index.model.FunnyThemeModel

class Index : BasePage() {

    @Composable
    private fun FunnyTheme() {
        // LocalContext can only be read during composition, so the context is taken here and
        // passed, with this page, to each action factory.
        val context = LocalContext.current
        // The list is not remembered, so it is rebuilt and the action factories are called again
        // on every recomposition. The order of the add calls sets the left-to-right order on
        // screen.
        val list = ArrayList<FunnyThemeModel>().apply {
            add(
                FunnyThemeModel(
                    R.drawable.icon_index_funny_theme_01,
                    R.string.funny_theme_title_01,
                    funnyThemeAction1(context, this@Index)
                )
            )
            add(
                FunnyThemeModel(
                    R.drawable.icon_index_funny_theme_03,
                    R.string.funny_theme_title_03,
                    funnyThemeAction2(context, this@Index)
                )
            )
            add(
                FunnyThemeModel(
                    R.drawable.icon_index_funny_theme_04,
                    R.string.funny_theme_title_04,
                    funnyThemeAction3(context, this@Index)
                )
            )
            add(
                FunnyThemeModel(
                    R.drawable.icon_index_funny_theme_05,
                    R.string.funny_theme_title_05,
                    funnyThemeAction4(context, this@Index)
                )
            )
            add(
                FunnyThemeModel(
                    R.drawable.icon_index_funny_theme_06,
                    R.string.funny_theme_title_06,
                    funnyThemeAction5(context, this@Index)
                )
            )
        }
        FunnyThemeView(list = list)
    }

    // Header with title and a "more" link, followed by a horizontally scrolling row of theme items.
    @Composable
    private fun FunnyThemeView(list: List<FunnyThemeModel>) {
        val context = LocalContext.current
        // Remembering the scroll state keeps the row's offset across recompositions. A plain
        // ScrollState would reset the row to its start each time.
        val scrollState = androidx.compose.foundation.rememberScrollState()
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .padding(horizontal = 15.dp, vertical = 5.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(id = R.string.funny_theme),
                    modifier = Modifier.weight(1f),
                    color = Color(0xff2a2a2a),
                    fontSize = 20.sp
                )
                // Only this inner row is clickable, so a tap on either the text or the arrow runs
                // the handler built from the context.
                Row(
                    modifier = Modifier.clickable(
                        onClick = funnyThemeViewAction(context)
                    ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(id = R.string.want_more),
                        color = Color(0xff7c7c7c),
                        fontSize = 15.sp
                    )
                    // The tint replaces the drawable's own colours, and the icon is drawn at 10 dp
                    // square.
                    Image(
                        painter = painterResource(id = R.drawable.icon_next),
                        contentDescription = "看更多",
                        modifier = Modifier
                            .padding(horizontal = 5.dp, vertical = 0.dp)
                            .size(10.dp),
                        colorFilter = ColorFilter.tint(Color(0xfff33699))
                    )
                }
            }
            Row(
                modifier = Modifier.horizontalScroll(scrollState),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Items are emitted in list order without keys. An empty list leaves an empty row
                // under the header.
                list.forEach {
                    FunnyThemeItem(model = it)
                }
            }
        }
    }

}
