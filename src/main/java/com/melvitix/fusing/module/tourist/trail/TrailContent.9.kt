/*
 * Renders trail summary rows in Compose. Time and Ele each turn min and max values read from model
 * into a two-span AnnotatedString, a large range followed by a small unit. Each passes a Text of
 * that string to BaseInfoItem, which stacks a grey title above it in a Column. Both read model
 * during composition, so it must hold its values before they compose.
 */
package com.melvitix.fusing.module.tourist.trail

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TrailContent : Hilt_TrailContent() {


    /**
     * 顯示步行時間資訊元件。
     *
     * 此函式透過 [BaseInfoItem] 包裝，顯示指定修飾符 [modifier] 下的步行時間。
     * 使用 [buildAnnotatedString] 來格式化並設置步行時間的顯示樣式，包括字體大小、顏色等。
     *
     * @param modifier 用於修飾步行時間元件的布局選項。
     */
    @Composable
    private fun Time(modifier: Modifier) {
        BaseInfoItem(modifier = modifier, title = "步行時間") {
            val text: AnnotatedString = buildAnnotatedString {
                // 顯示最小和最大步行時間，字體樣式設置為 24sp，顏色為 #2A2A2A
                withStyle(style = SpanStyle(Color(0xFF2A2A2A), 24.sp)) {
                    // %.1f keeps one decimal, so minTime 1.5 and maxTime 3 give "1.5 - 3.0";
                    // String.format uses the default locale, which may print a comma as the
                    // separator.
                    append(String.format("%.1f - %.1f", model.minTime, model.maxTime))
                }
                // 顯示單位 "小時"，字體樣式設置為 10sp，顏色為 #333333
                withStyle(style = SpanStyle(Color(0xFF333333), 10.sp)) {
                    append(text = " 小時")
                }
            }
            // One Text draws both spans, so the unit follows the range on the same line.
            Text(text = text)
        }
    }


    /**
     * 顯示海拔高度資訊。
     *
     * 此函式透過 [BaseInfoItem] 元件，顯示海拔高度，並根據資料 [TrailModel] 中的最小與最大海拔高度進行格式化。
     *
     * @param modifier 修飾符，用於自訂畫面元件的外觀與佈局。
     */
    @Composable
    private fun Ele(modifier: Modifier) {
        BaseInfoItem(modifier = modifier, title = "海拔高度") {
            val text: AnnotatedString = buildAnnotatedString {
                // 顯示最小和最大海拔高度，字體大小為 24sp，顏色為 #2A2A2A。
                withStyle(style = SpanStyle(Color(0xFF2A2A2A), 24.sp)) {
                    // %d accepts only integer types, so minEle 300 and maxEle 1200 give "300 ~
                    // 1200".
                    append(String.format("%d ~ %d", model.minEle, model.maxEle))
                }
                // 顯示單位，字體大小為 10sp，顏色為 #333333。
                withStyle(style = SpanStyle(Color(0xFF333333), 10.sp)) {
                    append(text = " m")
                }
            }
            Text(text = text)
        }
    }

    /**
     * 顯示基本資訊項目的底層共用元件。
     *
     * 此函數構成了一種支持輸入標題和內容的佈局，結合 [Column] 以及 [modifier] 修飾符。
     * 它允許在 UI 中顯示具備標題與內容的資訊，並可根據需求加上自訂布局修飾。
     *
     * @param modifier 修飾符，用於調整佈局方式。
     * @param title 顯示在內容上方的標題，顯示為一個灰色文字。
     * @param content 顯示在內容區域的組合函數，用於動態顯示資訊內容。
     */
    @Composable
    private fun BaseInfoItem(
        modifier: Modifier,
        title: String,
        content: @Composable () -> Unit
    ) {
        Column(modifier = modifier) {
            Text(text = title, color = Color(0xFF686868), fontSize = 17.sp)
            // content runs inside the Column, so it always sits below the title, and modifier
            // applies to the whole column.
            content()
        }
    }
}
