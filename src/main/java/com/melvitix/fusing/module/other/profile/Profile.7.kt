/*
 * Renders one recommended scenic card inside a page class: a fallback image under a remotely
 * loaded photo, a dark gradient, the scenic name and a favorite toggle. All cards get their photo
 * URL and favorite updates from ProfileViewModel. Tapping the card passes the context, the model
 * and an activity-result launcher to topScenicItemClick. When the launched activity returns,
 * topScenicItemLauncher runs with the same view model. The favorite icon follows model.favoriteID.
 * A tap adds the favorite directly, or removes it only after getScenicDataByFavoriteID calls back.
 */
package com.melvitix.fusing.module.other.profile

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melvitix.fusing.R
import com.melvitix.fusing.module.base.BasePage
import com.melvitix.fusing.module.find.scenic.model.ScenicModel
import com.melvitix.fusing.module.other.profile.viewModel.ProfileViewModel
import com.melvitix.fusing.util.compose.DefaultImage
import com.melvitix.fusing.util.compose.DefaultImageType

class Profile : BasePage() {

    // 推薦景點
    @Composable
    private fun TopScenicItem(model: ScenicModel) {
        // 上下文管理器
        val context = LocalContext.current
        // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so every
        // card under the same owner shares one ProfileViewModel.
        val viewModel = viewModel<ProfileViewModel>()
        // The result callback ignores the ActivityResult and its result code; any return from the
        // launched activity triggers topScenicItemLauncher.
        val launcher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult()
        ) { topScenicItemLauncher(viewModel) }
        // Padding comes before clip, so the 10dp margin lies outside the rounded corners and the
        // click area. Clickable comes after clip, so the ripple is clipped too. Width 150dp with
        // aspectRatio 0.75 gives a height of 150 / 0.75 = 200dp.
        val modifier = Modifier
            .padding(10.dp)
            .clip(RoundedCornerShape(16.dp))
            .width(150.dp)
            .aspectRatio(0.75f)
            .clickable {
                // The launcher is passed along so that the activity started from this tap reports
                // back through the callback above.
                topScenicItemClick(context, model, launcher)
            }

        // Box draws its children in order, so each layer covers the previous one. The default
        // image shows until the photo loads, and the heart icon sits on top of everything.
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart
        ) {
            // 預設圖片層
            DefaultImage(type = DefaultImageType.W3H4)
            // 景點照片層
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(viewModel.getScenicImage(getLang(), model.dataId))
                    .crossfade(true)
                    .build(),
                contentDescription = "推薦景點照片",
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.Crop
            )
            // 漸層光暈
            Canvas(modifier = Modifier
                .fillMaxWidth()
                .height(100.dp)
                .align(Alignment.BottomCenter)) {
                // The gradient fills only the bottom 100dp, going from transparent to 50% black,
                // so the white name drawn over it stays readable on bright photos.
                drawRect(
                    brush = Brush.verticalGradient(
                        listOf(Color.Transparent, Color.Black.copy(alpha = 0.3f), Color.Black.copy(alpha = 0.5f))
                    )
                )
            }
            // 景點名稱
            Text(
                text = model.name,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .padding(15.dp),
                color = Color.White,
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            // 我的最愛選擇鍵
            var isChecked by remember { mutableStateOf(false) }
            // 每次組合時依最愛編號同步狀態
            isChecked = model.favoriteID != 0
            // isChecked is reassigned from favoriteID on every recomposition. A tapped state
            // therefore lasts only until the next recomposition, after which the icon again
            // follows model.favoriteID.
            Image(
                painter = painterResource(id = if (isChecked) R.drawable.icon_favorite_active else R.drawable.icon_favorite),
                contentDescription = "我的最愛選擇鍵",
                modifier = Modifier
                    .padding(10.dp)
                    .size(25.dp)
                    .align(Alignment.TopEnd)
                    .clickable {
                        // The flag is flipped before the branch, so the branch tests the new
                        // state: an unchecked heart that is tapped takes the add path.
                        isChecked = !isChecked
                        // 加入最愛
                        if (isChecked) {
                            viewModel.updateFavoriteData(model.dataId, model.dataProvider, true)
                        }
                        // 移除最愛
                        else {
                            // Removal looks the record up by the model's favoriteID first.
                            // updateFavoriteData with false runs only if that lookup invokes its
                            // callback.
                            getScenicDataByFavoriteID(model.favoriteID, callback = {
                                viewModel.updateFavoriteData(model.dataId, model.dataProvider, false)
                            })
                        }
                    }
            )
        }
    }

}
