/*
 * Builds a Compose-based profile page on top of BasePage. NearItem draws a white rounded card with
 * an icon above a title, and it passes clicks to nearItemClick together with the card's type code.
 * Favorite runs only for the "zh-tw" language. It gets a ProfileViewModel, shows up to three of
 * its favorites through FavoriteView, and starts favoriteEffect once.
 */
package com.melvitix.fusing.module.other.profile

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.melvitix.fusing.module.base.BasePage
import com.melvitix.fusing.module.other.profile.viewModel.ProfileViewModel

class Profile : BasePage() {

    @Composable
    private fun NearItem(
        modifier: Modifier = Modifier,
        iconResId: Int = 0,
        title: String = "",
        type :Int
    ) {
        val context = LocalContext.current
        Box(
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 5.dp)
                .shadow(
                    elevation = 4.dp,
                    shape = RoundedCornerShape(25),
                    ambientColor = Color(0x80000000),
                    spotColor = Color(0x40000000),
                )
                .clip(RoundedCornerShape(25))
                .background(Color.White)
                .fillMaxWidth()
                .padding(15.dp)
                .then(modifier)
                .clickable {
                    // The clickable lambda has no receiver, so this refers to the enclosing
                    // Profile instance.
                    nearItemClick(context, type, this)
                },
            contentAlignment = Alignment.Center
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painterResource(iconResId),
                    contentDescription = "主題玩法示意圖",
                    modifier = Modifier.size(30.dp),
                )
                Text(
                    text = title,
                    color = Color(42, 42, 42),
                    fontSize = 16.sp
                )
            }
        }
    }


    @Composable
    private fun Favorite() {
        // Under any other lang value, nothing is composed here, not even the view model or the
        // effect.
        if (lang == "zh-tw") {
        // viewModel() returns the instance held by the current owner, so recompositions reuse the
        // same favoriteList.
        val viewModel: ProfileViewModel = viewModel()
        // Show at most the first three favorites
        if (viewModel.favoriteList.isNotEmpty()) {
            FavoriteView(viewModel.favoriteList.take(3))
        }

        // Because the key is Unit, the effect starts once when this block enters composition and
        // is cancelled when it leaves, not on every recomposition.
        LaunchedEffect(Unit) {
            favoriteEffect(viewModel, this@Profile)
        }
        }
    }
}
