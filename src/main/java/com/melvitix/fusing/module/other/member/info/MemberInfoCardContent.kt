/*
 * Shows a card that asks for a password, with a centered title, a pill-shaped masked input and a
 * "確定" text that acts as the confirm button. The class only holds MutableState objects shared with
 * its caller. Typed text is written into password through MemberInfoPasswordChange. A click passes
 * that same password, together with the loading and dialog flags, to MemberInfoDeleteClick.
 * Because the state is shared, any change made here recomposes every other composable that reads
 * those flags. The field takes its FocusRequester from focusRequester.value, so the caller can
 * move focus into it.
 */
package com.melvitix.fusing.module.other.member.info

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 輸入密碼的卡片內容：密碼輸入欄與確定按鈕
 */
internal class MemberInfoCardContent(
    private val password: androidx.compose.runtime.MutableState<String>,
    private val focusRequester: androidx.compose.runtime.MutableState<androidx.compose.ui.focus.FocusRequester>,
    private val info: MemberInfo,
    private val showLoadingMask: androidx.compose.runtime.MutableState<Boolean>,
    private val showPasswordDialog: androidx.compose.runtime.MutableState<Boolean>,
    private val showErrorDialog: androidx.compose.runtime.MutableState<Boolean>
) {
    /**
     * Being a composable operator invoke, an instance is called like a composable function, for
     * example content(), and only from inside a composition.
     */
    @androidx.compose.runtime.Composable
    operator fun invoke() {
        // IntrinsicSize.Min lets the card take the minimum intrinsic height of its column rather
        // than stretching to the available space.
        androidx.compose.material.Card(
            modifier = androidx.compose.ui.Modifier
                .fillMaxWidth()
                .height(androidx.compose.foundation.layout.IntrinsicSize.Min)
                .padding(16.dp),
            shape = androidx.compose.foundation.shape.RoundedCornerShape(16.dp)
        ) {
            Column(
                Modifier.padding(15.dp)
            ) {
                Text(
                    modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
                    text = "請輸入密碼",
                    fontSize = 18.sp,
                    fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
                    textAlign = androidx.compose.ui.text.style.TextAlign.Center
                )
                // Modifier order matters here: the outer vertical padding spaces the row, the
                // border is drawn next, and clip comes before background so the white fill stays
                // inside the pill. The inner padding comes last so the text sits inside the
                // border. RoundedCornerShape(100) means 100 percent corners, which gives fully
                // round ends.
                Row(
                    modifier = androidx.compose.ui.Modifier
                        .padding(vertical = 10.dp)
                        .fillMaxWidth()
                        .border(1.dp, Color(0xFFE7E7E7), RoundedCornerShape(100))
                        .clip(RoundedCornerShape(100))
                        .background(Color.White)
                        .padding(horizontal = 15.dp, vertical = 10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    content = {
                        BasicTextField(
                            value = password.value,
                            onValueChange = remember(password) {
                                // remember(password) reuses one change handler across
                                // recompositions and builds a new one only when a different state
                                // object is passed in. PasswordVisualTransformation masks what is
                                // shown, while password.value keeps the real text.
                                MemberInfoPasswordChange(password)
                            },
                            singleLine = true,
                            maxLines = 1,
                            modifier = Modifier
                                .weight(1f)
                                .focusRequester(focusRequester.value),
                            visualTransformation = androidx.compose.ui.text.input.PasswordVisualTransformation(),
                            keyboardOptions = KeyboardOptions(
                                keyboardType = androidx.compose.ui.text.input.KeyboardType.Password
                            )
                        )
                    }
                )

                // The click handler is built on every recomposition from the current state
                // objects, and the whole full-width text row is the tap target.
                Text(
                    modifier = androidx.compose.ui.Modifier
                        .fillMaxWidth()
                        .clickable(onClick = MemberInfoDeleteClick(
                            memberInfo = info,
                            showLoadingMask = showLoadingMask,
                            password = password,
                            showPasswordDialog = showPasswordDialog,
                            showErrorDialog = showErrorDialog
                        )),
                    color = Color(0xFFF33699),
                    text = "確定",
                    fontSize = 18.sp,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
