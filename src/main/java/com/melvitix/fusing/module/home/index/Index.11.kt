/*
 * Builds the home screen's top scenic-spot block in Compose. TopScenic asks the view model to load
 * spots for the current language, then hands vm.scenicList to TopScenicView. TopScenicView draws a
 * title row with a "more" link and a horizontal list built by topScenicItems. vm must be assigned
 * before TopScenic composes, since it is read on first composition.
 */
package com.melvitix.fusing.module.home.index

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.MainActivity
import com.melvitix.fusing.R
import com.melvitix.fusing.module.base.BasePage
import com.melvitix.fusing.module.home.index.model.ScenicTopModel
import com.melvitix.fusing.module.home.index.viewModel.IndexViewModel
import kotlinx.coroutines.launch

// Top scenic-spot section: the composable that starts loading the list,
// and the row that lays it out.
class Index : BasePage() {
    /**
     * Being lateinit, reading it before assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var vm: IndexViewModel
    /**
     * Nullable: when null, the "more" tap skips the tab switch but still starts
     * launchScenicDetail.
     */
    private var main: MainActivity? = null
    @Composable
    private fun TopScenic() {
        // Keyed to Unit, so the load runs once when TopScenic enters composition, not on each
        // recomposition, and is cancelled if TopScenic leaves composition.
        LaunchedEffect(key1 = Unit) { vm.getScenic(getLang()) }
        TopScenicView(vm.scenicList)
    }

    @Composable
    private fun TopScenicView(list: List<ScenicTopModel>) {
        val context = LocalContext.current
        // Coroutines launched from this scope are cancelled when TopScenicView leaves composition.
        val corScope = rememberCoroutineScope()
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.padding(horizontal = 15F.dp, vertical = 5F.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // weight(1F) gives the title all leftover width, which pushes the "more" link to
                // the row's right end.
                Text(
                    modifier = Modifier.weight(1F),
                    text = stringResource(id = R.string.hot_scenic_spot),
                    color = Color(42, 42, 42),
                    fontSize = 20.sp
                )

                Row(
                    modifier = Modifier.clickable {
                        // Tab 1 is selected first, then the detail launch starts in a coroutine,
                        // so the click handler returns without waiting for it.
                        main?.setCurrentBottomTabIndex(1)
                        corScope.launch {
                            launchScenicDetail(context)
                        }
                    },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Text(
                        text = stringResource(id = R.string.want_more),
                        color = Color(124, 124, 124),
                        fontSize = 13.sp
                    )
                    Image(
                        modifier = Modifier
                            .padding(horizontal = 5F.dp, vertical = 0F.dp)
                            .size(10F.dp),
                        painter = painterResource(id = R.drawable.icon_next),
                        contentDescription = "看更多",
                        colorFilter = ColorFilter.tint(Color(243, 54, 153))
                    )
                }
            }

            // this@Index passes the page itself, not the lazy list scope, to topScenicItems.
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                content = topScenicItems(list, this@Index)
            )
        }
    }
}
