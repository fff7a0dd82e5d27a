/*
 * Shows a shop's service list and info lines with Jetpack Compose inside a Hilt entry-point class.
 * Services asks ShopViewModel for service entries, using the language and data id from the base
 * class, and draws each one as an icon, a name and a thin divider in a wrapping layout.
 * OtherInfoItem draws a single icon, divider and text line.
 */
package com.melvitix.fusing.module.find.shop

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.melvitix.fusing.R
import com.melvitix.fusing.module.find.shop.viewModel.ShopViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt injects this class through the Hilt_ShopContent superclass, so the class must keep
 * extending it.
 */
@AndroidEntryPoint
class ShopContent: Hilt_ShopContent() {

    @Composable
    private fun Services(){
        // viewModel() returns the instance kept by the nearest ViewModelStoreOwner, so
        // recompositions reuse the same ShopViewModel.
        val model: ShopViewModel = viewModel()
        // This runs again on every recomposition of Services, because the result is not
        // remembered.
        val shopModel = model.getServices(getLang(),getModel().getDataId())
        // With maxItemsInEachRow set to Int.MAX_VALUE, items wrap to a new line only when the
        // width runs out. An empty list leaves just the padded, empty FlowRow.
        FlowRow(
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalArrangement = Arrangement.Top,
            maxItemsInEachRow = Int.MAX_VALUE){
            // Each service becomes one row, and the divider follows every item, including the
            // last.
            shopModel.forEach{
                Row(
                    modifier = Modifier.padding(5.dp),
                    verticalAlignment = Alignment.CenterVertically
                ){
                    //服務icon
                    Image(
                        painter = painterResource(id = R.drawable.icon_service_check),
                        contentDescription = "服務示意圖",
                        modifier = Modifier.size(20.dp)
                    )
                    //服務項目名稱
                    Text(
                        text = it.getName(),
                        modifier = Modifier.padding(horizontal = 10.dp,vertical= 0.dp),
                        color = Color(0xFF333333),
                        fontSize = 16.sp
                    )
                    //分隔直線
                    Spacer(modifier =
                        Modifier
                            .width(1.dp)
                            .height(15.dp)
                            .background(Color(0xFFD7D7D7))
                    )
                }
            }

        }

    }
    /**
     * The default values let the item be called with no arguments. The image description is built
     * from the title.
     */
    @Composable
    private fun OtherInfoItem(iconResourceId:Int=R.drawable.icon_tel,
                              title:String="標題")
    {
        // Top alignment keeps the icon beside the first line of text when the title wraps.
        Row(
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 15.dp),
            verticalAlignment = Alignment.Top
        ){
            //icon
            Image(
                painter = painterResource(id = iconResourceId),
                contentDescription = title + " 示意圖",
                modifier = Modifier.size(20.dp)
            )
            //分隔直線
            Spacer(modifier = Modifier
                .padding(horizontal = 10.dp)
                .width(1.dp)
                .height(15.dp)
                .background(Color(0xFFD7D7D7)))
            //內文
            Text(
                text = title,
                fontSize = 16.sp
            )
        }
    }
}
