/*
 * Builds the profile page's greeting carousel and its area information grid as composables on top
 * of BasePage. Greeting gets a ProfileViewModel, passes its greeting list to GreetingView for
 * display and starts greetingEffect once. AreaInfo checks getLang and, only for "zh-tw", lays out
 * four item composables in a two-column grid, passing the view model to the third.
 */
package com.melvitix.fusing.module.other.profile

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.melvitix.fusing.R
import com.melvitix.fusing.model.GreetingModel
import com.melvitix.fusing.module.base.BasePage
import com.melvitix.fusing.module.other.profile.viewModel.ProfileViewModel
import com.melvitix.fusing.util.compose.CustomDotsIndicator

class Profile : BasePage()
{
    @Composable
    private fun Greeting()
    {
        // viewModel() returns the instance held by the current ViewModelStoreOwner, so AreaInfo
        // gets this same object when it runs under the same owner.
        val model: ProfileViewModel = viewModel()
        GreetingView(model.getGreetingList())
        // The Unit key makes greetingEffect run once when Greeting enters composition, not on
        // every recomposition, and its coroutine is cancelled when Greeting leaves.
        LaunchedEffect(Unit){
            greetingEffect(model, this@Profile)
        }
    }

    // Pager of greetings with a dot indicator below it, pulled up by 40dp
    @Composable
    @OptIn(ExperimentalFoundationApi::class)
    private fun GreetingView(list: List<GreetingModel>)
    {
        val context = LocalContext.current
        val dotCount = list.size
        // The page count is the list size, so there is one dot per greeting, and an empty list
        // gives a pager with no pages.
        val pagerState = rememberPagerState(pageCount = { dotCount })
        // offset moves the drawing up 40dp without changing its measured size, so content below
        // keeps its place and the carousel overlaps what sits above it.
        Column(Modifier.fillMaxWidth().offset(y = -(40.dp))) {
            HorizontalPager(state = pagerState, modifier = Modifier.fillMaxWidth()) {
                    page -> GreetingPage(list, this@Profile, context, page)
            }
            // The indicator follows pagerState.currentPage, so swiping to another page moves the
            // highlighted dot with it.
            CustomDotsIndicator(dotCount, pagerState.currentPage, Color(241, 48, 74, 255), dotSize = 5.dp, modifier = Modifier.padding(10.dp).align(Alignment.CenterHorizontally))
        }
    }

    // Area information grid, only shown for "zh-tw"
    @Composable
    private fun AreaInfo()
    {
        if (getLang() == "zh-tw")
        {
            val model: ProfileViewModel = viewModel()
            Column {
                Text(text = stringResource(R.string.profile_area_info_title), modifier = Modifier.padding(15.dp, 5.dp), color = Color(0xFF2A2A2A), fontSize = 20.sp)
                // Inside this branch the language is "zh-tw", so all four items are added and the
                // aspect ratio is 1. With two columns the four cells form two rows in a square
                // grid.
                LazyVerticalGrid(columns = GridCells.Fixed(2), modifier = Modifier.aspectRatio(if (getLang() == "zh-tw") 1f else 2f), contentPadding = PaddingValues(10.dp), verticalArrangement = Arrangement.spacedBy(10.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    item { AreaInfoItem1(this@Profile) }
                    if (getLang() == "zh-tw") item { AreaInfoItem2(this@Profile) }
                    item { AreaInfoItem3(this@Profile, model) }
                    if (getLang() == "zh-tw") item { AreaInfoItem4(this@Profile) }
                }
                // Leaves 60dp of empty space under the grid.
                Spacer(Modifier.height(60.dp))
            }
        }
    }

}
