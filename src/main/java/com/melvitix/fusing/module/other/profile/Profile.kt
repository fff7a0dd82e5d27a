/*
 * Builds the profile page as a scrollable column of sections on top of BasePage, with
 * ProfileViewModel holding the page's data. InitView must compose before anything reads vm,
 * because vm is assigned only there. onResume later refreshes favorites, top attractions and the
 * member token through that same view model. The device location is fed to the view model whenever
 * InitLocation delivers one.
 */
package com.melvitix.fusing.module.other.profile

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.melvitix.fusing.MainActivity
import com.melvitix.fusing.R
import com.melvitix.fusing.module.base.BasePage
import com.melvitix.fusing.module.other.profile.viewModel.ProfileViewModel

class Profile(internal var main: MainActivity? = null) : BasePage() {

    /**
     * Assigned on every composition of InitView; reading it before the first composition throws
     * UninitializedPropertyAccessException.
     */
    lateinit var vm: ProfileViewModel


    override fun onResume() {
        super.onResume()
        // Skipping the refresh until initComplete is set keeps onResume from touching vm before
        // InitView has run.
        if (initComplete) {
            vm.getFavorites(lang)
            vm.getTopAttractions(lang)
            vm.getMemberToken_2()
        }
    }

    @Composable
    override fun InitView() {
        super.InitView()
        val state = rememberScrollState()
        vm = viewModel<ProfileViewModel>()

        val context = LocalContext.current
        Column(modifier = Modifier
            .fillMaxSize()
            .verticalScroll(state)
            .background(Color(0xFFF7F7F7))
            .padding(bottom = 70.dp),

            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {

                Banner()
                Greeting()
                // For any language other than "zh-tw", Favorite is also placed right after
                // Greeting, in addition to its later slot.
                if(lang != "zh-tw")Favorite()
                AreaInfo()
                NearArea()
                TopScenic()
                Near()
                Favorite()
                Member()
                MyInfo()

        }

        // A null location is ignored, so getTown is called only with a real location.
        InitLocation(){ location ->
            location?.also {
                vm.getTown(context, it)
            }
        }


        // Prints on every composition of InitView, so it runs on each recomposition.
        println("ScreenUpdate")
    }

    @Composable
    private fun Banner() {
        // 最上方 banner（背景圖 + 漸層 + 標題）
        Box(
            modifier = Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                painter = painterResource(id = R.drawable.banner_profile),
                contentDescription = "我的單元背景圖",
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.Crop
            )

            // Fades from opaque black at the top to Color(0), which is fully transparent.
            val brush = Brush.verticalGradient(listOf(Color(0xFF000000), Color(0)))

            Canvas(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(120.dp)
            ) {
                drawRect(brush)
            }
            // The same brush turned 180 degrees and aligned to the bottom darkens the bottom
            // 120dp, matching the top canvas.
            Canvas(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(120.dp)
                    .rotate(180f)
                    .align(Alignment.BottomCenter)
            ) {
                drawRect(brush)
            }

            Text(
                text = stringResource(id = R.string.tab_profile),
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(15.dp),
                color = Color.White,
                fontSize = 18.sp
            )
        }
    }

}
