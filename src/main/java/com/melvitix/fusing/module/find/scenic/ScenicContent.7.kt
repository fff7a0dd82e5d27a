/*
 * Shows a scenic item's description as rich text that can be expanded and collapsed. The text is
 * HTML-unescaped, then scanned with urlRegex and rebuilt into an AnnotatedString in which every
 * match carries a "URL" annotation and link styling. A tap looks up that annotation at the tapped
 * offset and opens the link through an ACTION_VIEW intent started from requireContext(). One
 * remembered boolean drives three things at once: the text's line limit, a fade overlay, and the
 * rotation of an arrow drawn in a pill-shaped toggle button.
 */
package com.melvitix.fusing.module.find.scenic

import android.content.Intent
import android.net.Uri
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import com.melvitix.fusing.util.compose.urlRegex
import com.melvitix.fusing.util.unescapeHtmlPreserveLines
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ScenicContent : Hilt_ScenicContent() {

    /**
     * 說明區域
     */
    @Suppress("ktlint:standard:function-naming")
    @Composable
    private fun DescriptionArea(description:String="內文內文\n內文內文\n內文\n內文內文內文內文\n內文內文內文") {

        // A description of length 0 or 1 renders nothing at all, not even the toggle button.
        if(description.length > 1){
            val unescapedText = unescapeHtmlPreserveLines(description)

            // remember keeps the flag across recompositions. It starts true, and true is the state
            // that limits the text to five lines and shows the fade.
            var isExpanded = remember { mutableStateOf(true) }
            val builder = AnnotatedString.Builder()

            var lastIndex = 0
            urlRegex.findAll(unescapedText).forEach { result ->
                val startIndex = result.range.first
                // range.last is inclusive, so adding 1 gives the exclusive end that substring and
                // the next lastIndex expect.
                val endIndex = result.range.last + 1

                // 添加前面的文本
                builder.append(unescapedText.substring(lastIndex, startIndex))

                // 添加 URL，作為可點擊的部分，設置超連結樣式
                val url = result.value
                // The annotation is pushed before the style and popped after it, so both cover
                // exactly the URL's characters. onClick queries this same "URL" tag.
                builder.pushStringAnnotation(tag = "URL", annotation = url)
                builder.pushStyle(SpanStyle(color = Color.Blue, textDecoration = TextDecoration.Underline))
                builder.append(url)
                builder.pop() // 退出 pushStyle
                builder.pop() // 退出 pushStringAnnotation

                lastIndex = endIndex
            }

            // 添加剩餘的文本
            if (lastIndex < unescapedText.length) {
                // When there are no matches, lastIndex is still 0 and the whole text is appended
                // here.
                builder.append(unescapedText.substring(lastIndex))
            }

            // The same instance is passed to ClickableText and searched in onClick, so tap offsets
            // index the same text that is displayed.
            val annotatedString = builder.toAnnotatedString()

            // animateContentSize animates the height change when maxLines switches between 5 and
            // unlimited.
            Column(
                modifier = Modifier.fillMaxWidth().animateContentSize().padding(top = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                val style = MaterialTheme.typography.body1.copy(
                    color = Color(0xFF333333),
                    fontSize = 16.sp,
                    letterSpacing = 0.1.em
                )
                Box(
                    contentAlignment = Alignment.TopStart
                ) {
                    // onClick searches a zero-width range at the tapped offset. A tap outside any
                    // URL finds no annotation and does nothing.
                    ClickableText(
                        text = annotatedString,
                        style = style,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = if (isExpanded.value) 5 else Int.MAX_VALUE,
                        onClick = { offset ->
                            annotatedString.getStringAnnotations(tag = "URL", start = offset, end = offset).firstOrNull()?.let {
                                // 處理點擊事件，打開 URL
                                ContextCompat.startActivity(requireContext(),
                                    Intent(Intent.ACTION_VIEW, Uri.parse(it.item)),null)
                            }
                        }
                    )

                    // The overlay is drawn only while the text is limited. As the Box's later
                    // child it paints over the bottom 80dp of text, fading from transparent white
                    // to an opaque light grey.
                    if (isExpanded.value) {
                        // Fade overlay over the truncated text
                        val gradient = Brush.verticalGradient(
                            colors = listOf(Color(0x00FFFFFF),Color(0xFFF7F7F7)),
                        )
                        Canvas(
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .fillMaxWidth()
                                .height(80.dp),
                            onDraw = {
                                drawRect(
                                    brush = gradient,
                                    size = size,
                                )
                            }
                        )
                    }
                }

                // The modifier order shapes the button. The padding sits outside the shadow, and
                // clip comes before background and clickable, so the white fill and the click area
                // follow the rounded pill.
                Box(
                    modifier = Modifier.fillMaxWidth()
                        .padding(15.dp)
                        .shadow(
                            elevation = 5.dp,
                            shape = RoundedCornerShape(50)
                        )
                        .clip(shape = RoundedCornerShape(50))
                        .background(color = Color.White)
                        .clickable{isExpanded.value = !isExpanded.value},
                    contentAlignment = Alignment.Center,
                ) {
                    // The arrow is a vertical line down the left edge of an 8dp canvas, with a 3dp
                    // square turned 45° at each end. Rotating the whole canvas by 180° while the
                    // text is limited flips the arrow's direction.
                    Canvas(
                        modifier = Modifier
                            .padding(5.dp)
                            .size(8.dp)
                            .rotate(if (isExpanded.value) 180f else 0f),
                        onDraw = {
                            // Draw arrow
                            drawLine(
                                color = Color(0xFFFC4F60),
                                start = Offset(0f,0f),
                                end = Offset(0f,size.height),
                                strokeWidth = 2.dp.toPx()
                            )

                            rotate(45f, pivot = Offset(0f,0f)) {
                                // This square is rotated about the top end of the line.
                                drawRect(Color(0xFFFC4F60), size = Size(3.dp.toPx(),3.dp.toPx()))
                            }

                            rotate(45f, pivot = Offset(0f,size.height)) {
                                // This square has the same size and colour but pivots on the
                                // bottom end of the line.
                                drawRect(Color(0xFFFC4F60), size = Size(3.dp.toPx(),3.dp.toPx()))
                            }
                        }
                    )
                }
            }
        }
    }


}
