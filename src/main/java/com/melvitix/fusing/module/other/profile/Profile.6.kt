/*
 * Builds a profile section with a titled header, a "see more" control and a horizontally scrolling
 * row of scenic spots built from the given list. Profile keeps an optional reference to the
 * hosting MainActivity, assigned from outside. The see-more click uses it to switch the bottom
 * tab, then launches TopScenicClick in a coroutine tied to this composable.
 */
package com.melvitix.fusing.module.other.profile

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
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
import com.melvitix.fusing.module.find.scenic.model.ScenicModel
import kotlinx.coroutines.launch

class Profile : BasePage() {
    /**
     * Stays null until assigned, and while null the see-more click changes no tab.
     */
    var main: MainActivity? = null

    /**
     * 顶级景点
     */
    @Composable
    private fun TopScenicView(list: List<ScenicModel>) {
        // The scope survives recomposition and is cancelled when TopScenicView leaves composition,
        // so click work launched here ends with the view.
        val coroutineScope = rememberCoroutineScope()
        // The context is read here because LocalContext can only be read during composition, not
        // inside the click lambda that uses it.
        val context = LocalContext.current
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 0.dp, vertical = 5.dp)
        ) {
            //头部真视图
            Row(
                modifier = Modifier.padding(bottom = 5.dp).padding(horizontal = 15.dp, vertical = 0.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the title all the leftover row width, which pushes the see-more
                // control to the right edge.
                Text(
                    text = stringResource(id = R.string.profile_near_scenic),
                    modifier = Modifier.weight(1f),
                    color = Color(42, 42, 42),
                    fontSize = 20.sp
                )
                //查看更多按钮
                Row(
                    modifier = Modifier.clickable {
                        // The safe call skips the tab switch when main is unset, and the coroutine
                        // below is still launched either way.
                        main?.setCurrentBottomTabIndex(1)
                        coroutineScope.launch { TopScenicClick(context) }
                    },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(id = R.string.want_more),
                        color = Color(124, 124, 124),
                        fontSize = 13.sp
                    )
                    // The tint recolors the arrow icon pink, whatever colors the drawable itself
                    // has.
                    Image(
                        painter = painterResource(id = R.drawable.icon_next),
                        contentDescription = "看更示意圖",
                        modifier = Modifier.padding(horizontal = 5.dp, vertical = 0.dp).size(10.dp),
                        colorFilter = ColorFilter.tint(color = Color(243, 54, 153))
                    )
                }
            }
            //内容真视图
            LazyRow(modifier = Modifier.fillMaxWidth(), content = TopScenicItems(list))
            //保留工具栏高度
            Spacer(modifier = Modifier.height(60.dp))
        }
    }
}
