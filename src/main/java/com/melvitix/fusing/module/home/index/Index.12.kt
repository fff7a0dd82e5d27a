/*
 * Index is a page built on BasePage that draws a tappable card for one top scenic entry. The card
 * shows a default placeholder, a network image loaded with Coil, a bottom shadow and the entry
 * name. A tap asks vm for the full scenic record using lang and the model id, and opens
 * ScenicContent with it only when one is found.
 */
package com.melvitix.fusing.module.home.index

import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melvitix.fusing.module.base.BasePage
import com.melvitix.fusing.module.find.scenic.ScenicContent
import com.melvitix.fusing.module.home.index.model.ScenicTopModel
import com.melvitix.fusing.module.home.index.viewModel.IndexViewModel
import com.melvitix.fusing.util.compose.DefaultImage
import com.melvitix.fusing.util.compose.DefaultImageType

/**
 * vm is lateinit, so reading it before it is assigned throws UninitializedPropertyAccessException;
 * here that first happens when a card is tapped.
 */
class Index : BasePage() {
    //#region ViewModel
    lateinit var vm: IndexViewModel
    //#endregion

    //#region Top Scenic Item
    @Composable
    fun TopScenicItem(model: ScenicTopModel) {
        // The context is captured during composition because the click lambda runs later, outside
        // composition, and needs it to build the Intent.
        val context = LocalContext.current
        // Children stack in order, so the placeholder stays visible under the network image until
        // it loads or if it fails. The card is 150dp wide, and aspectRatio 0.75 makes it 150 /
        // 0.75 = 200dp tall. Padding comes before clip, so the 10dp margin sits outside the
        // rounded corners and the tap area.
        Box(
            Modifier
                .padding(10.dp)
                .clip(RoundedCornerShape(16.dp))
                .width(150.dp)
                .aspectRatio(0.75f)
                .clickable {
                    val scenic = vm.getScenic(lang, model.id)
                    // A null lookup result makes the tap do nothing.
                    if (scenic != null) {
                        val intent = Intent(context, ScenicContent::class.java)
                        intent.putExtra("model", scenic)
                        context.startActivity(intent)
                    }
                },
            contentAlignment = Alignment.TopStart
        ) {
            //預設圖片
            DefaultImage(image = null, DefaultImageType.W3H4)
            //網路圖片
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(model.image)
                    .crossfade(true)
                    .build(),
                contentDescription = "活動照片",
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.Crop
            )
            //陰影
            BottomShadow(Modifier.align(Alignment.BottomCenter))

            //TEXT
            Text(
                model.name,
                Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .padding(10.dp),
                Color.White,
                fontSize = 17.sp,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }
    }
    //#endregion

    @Preview
    @Composable
    private fun FindFunViewPreview() {
        // The second model is marked favorite, so the preview renders both the favorite and
        // non-favorite states.
        val model = ScenicTopModel()
        model.name = "測試標題1"
        val model1 = ScenicTopModel()
        model1.name = "測試標題2"
        model1.favorite = true
        val models = listOf<ScenicTopModel>(model, model1)
        TopScenicView(models)
    }
}
