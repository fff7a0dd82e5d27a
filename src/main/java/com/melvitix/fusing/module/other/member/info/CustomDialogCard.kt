/*
 * Draws a rounded card holding a bold centered title, centered body text and a tappable confirm
 * label, stacked top to bottom. The instance keeps the three values it was built with, and calling
 * it as a function from a composable emits the card on each recomposition.
 */
package com.melvitix.fusing.module.other.member.info

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/*
* 自定義 Dialog
* param title 大標題
* param message 內文
* param onSubmit 按下確定的動作
* */
class CustomDialogCard(
    private val title: String,
    private val message: String,
    private val onSubmit: () -> Unit
) {

    /**
     * As a composable operator this can only run inside another composable; it keeps no state, so
     * whether the card is shown is left to the caller.
     */
    @Composable
    operator fun invoke() {
        // The 16dp padding in the card's own modifier spaces the card out from its parent, and its
        // height follows the children's minimum intrinsic height.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .padding(16.dp),  // 設定內邊距
            shape = RoundedCornerShape(16.dp)  // 設定圓角形狀
        ) {
            // The column adds a 15dp inset, so the text sits 31dp in from the space the parent
            // gives.
            Column(
                modifier = Modifier
                    .padding(15.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // 標題
                Text(
                    text = title,
                    modifier = Modifier
                        .fillMaxWidth(),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )

                // Dialog內容
                Text(
                    text = message,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = 0.dp,
                            vertical = 15.dp
                        ),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center
                )

                // 確認按鈕
                Text (
                    text = "確定",
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { // 增加點擊事件要求
                            // Only the confirm label takes taps, and the card never closes itself,
                            // so every tap runs onSubmit again.
                            onSubmit()
                        },
                    color = Color(0xFFF33699), // 按鈕文字顏色 ( #F33699 )
                    fontSize = 18.sp,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
