/*
 * Collects an account number, asks LoginViewModel to start a password reset, and on success moves
 * on to ForgotPasswordVerify. onCreate lets content draw behind the system bars and then builds
 * the Compose tree, calling InitStatusBar before InitView. InitView keeps two local flags, one for
 * the error dialog and one for the loading mask, and both decide which overlays are shown. The
 * text field in Account writes straight to vm.phone, and the button callback later reads that same
 * property, so the view model is the state shared between input and submission. When the request
 * finishes, the callback clears the mask. It then either starts the verify screen and finishes
 * this one, or raises the error dialog with vm.errorMsg.
 */
package com.melvitix.fusing.module.other.member.login

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.core.view.WindowCompat
import com.melvitix.fusing.R
import com.melvitix.fusing.module.other.member.login.viewModel.LoginViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ForgotPassword : Hilt_ForgotPassword() {
    /**
     * viewModels scopes this LoginViewModel to the activity, so phone and errorMsg outlive
     * recompositions and configuration changes, unlike the remembered flags in InitView.
     */
    private val vm by viewModels<LoginViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With decor fitting turned off, content extends under the status and navigation bars.
        // That is why InitView applies navigationBarsPadding and InitToolBar applies
        // statusBarsPadding; without them the toolbar and button would sit under the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            InitStatusBar()
            InitView()
        }
    }

    @Composable
    private fun InitView() {
        // These flags use plain remember, not rememberSaveable, so they reset to false if the
        // activity is recreated. The request callback sets at most one of them to true.
        var showErrorDialog by remember { mutableStateOf(false) }
        var showLoadingMask by remember { mutableStateOf(false) }
        Column(
            Modifier
                .fillMaxSize()
                .background(Color(0xF7, 0xF7, 0xF7))
                .navigationBarsPadding()
        ) {
            InitToolBar()
            Column(
                Modifier
                    .padding(horizontal = 15.dp, vertical = 0.dp)
                    .verticalScroll(rememberScrollState())
            ) {
                Spacer(Modifier.height(15.dp))
                Text(
                    text = "請輸入您的帳號(申請時的電子信箱)我們將寄送代用密碼。",
                    color = Color(0xEE2A2A2A),
                    fontSize = 18.sp
                )
                AccountInfo()
                Button(
                    onClick = {
                        showLoadingMask = true
                        vm.forgotPassword(getLang()) { isGo, checkCode ->
                            showLoadingMask = false
                            if (isGo) {
                                val intent =
                                    Intent(
                                        this@ForgotPassword,
                                        ForgotPasswordVerify::class.java
                                    )
                                // The extras are keyed "checkCode" and "phone". These string keys
                                // are the contract with the receiving activity, so renaming one
                                // side without the other loses the value.
                                intent.putExtra("checkCode", checkCode)
                                intent.putExtra("phone", vm.phone)
                                startActivity(intent)
                                // Finishing here removes this screen from the back stack, so
                                // pressing back on the verify screen skips the account form.
                                finish()
                            }else{
                                showErrorDialog = true
                            }
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(5.dp),
                    shape = RoundedCornerShape(25),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color(
                            0xF3, 0x36, 0x99, 0xFF
                        )
                    )
                ) {
                    Text(
                        text = "儲存",
                        color = Color.White,
                        fontSize = 16.sp
                    )
                }
            }
        }
        // Tapping outside the dialog and tapping its confirm text both clear the flag, so either
        // path closes it. The message is read from vm.errorMsg each time the dialog is composed.
        if (showErrorDialog){
            CustomDialog("Oops!", vm.errorMsg, {
                showErrorDialog = false
            }) {
                showErrorDialog = false
            }
        }
        if (showLoadingMask){
            // The empty onDismissRequest ignores back presses and outside taps. The mask therefore
            // disappears only when the request callback sets showLoadingMask to false.
            Dialog(
                onDismissRequest = { /* 不允許點擊外部關閉 */ }
            ) {
                // 全螢幕背景
                Box(
                    modifier = Modifier.Companion.fillMaxSize(),
                    contentAlignment = Alignment.Companion.Center
                ) {
                    // 旋轉圖案
                    CircularProgressIndicator(
                        modifier = Modifier.Companion.size(24.dp),
                        color = Color(0xff007aff),
                        strokeWidth = 3.dp
                    )
                }
            }
        }
    }

    @Composable
    private fun InitToolBar() {
        // The bar is white at alpha 230 of 255, so content scrolled beneath it shows through
        // faintly. It has rounded bottom corners only.
        Surface(
            Modifier.Companion
                .statusBarsPadding()
                .fillMaxWidth(),
            shape = RoundedCornerShape(bottomEnd = 16.dp, bottomStart = 16.dp),
            color = Color(255, 255, 255, 230)
        ) {
            Column {
                Box(
                    modifier =
                        Modifier.Companion
                            .statusBarsPadding()
                            .fillMaxWidth()
                            .height(56.dp)
                ) {
                    // 返回按鈕
                    Image(
                        painter = painterResource(id = R.drawable.icon_back),
                        contentDescription = "返回",
                        modifier =
                            Modifier.Companion
                                .padding(10.dp)
                                .size(30.dp)
                                .align(
                                    Alignment.Companion.CenterStart
                                ).clickable {
                                    // The back icon only finishes the activity and makes no view
                                    // model call.
                                    finish()
                                }
                    )
                    // 標題文字
                    Text(
                        text = "忘記密碼",
                        modifier =
                            Modifier.Companion
                                .align(
                                    Alignment.Companion
                                        .Center
                                ).fillMaxWidth(0.45f),
                        color = Color(0x2A, 0x2A, 0x2A),
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
    }

    @Composable
    private fun AccountInfo() {
        // Delegates directly to Account, which holds the label and the input row.
        Account()
    }

    @Composable
    private fun Account() {
        // Account emits the label, the bordered input row and a trailing spacer as siblings, so
        // they stack inside the caller's scrolling Column.
        Text(
            text = "帳號(手機號碼)",
            color = Color(0x68, 0x68, 0x68, 255),
            fontSize = 17.sp
        )
        var focusRequester by remember { mutableStateOf(FocusRequester()) }
        // The border and clip both use RoundedCornerShape(100), which gives the row pill-shaped
        // ends. The inner padding is applied after clip and background, so it stays inside the
        // white area.
        Row(
            Modifier
                .padding(horizontal = 0.dp, vertical = 10.dp)
                .fillMaxWidth()
                .border(
                    1.dp,
                    Color(0xFFE7E7E7),
                    RoundedCornerShape(100)
                )
                .clip(RoundedCornerShape(100))
                .background(Color.White)
                .padding(horizontal = 15.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The field shows vm.phone and writes every edit back to it, making that property the
            // only store of the entered text. KeyboardType.Number is a keyboard hint only and does
            // not filter what the string may contain. maxLines = 1 keeps the field to a single
            // line.
            BasicTextField(
                value = vm.phone,
                onValueChange = {
                    vm.phone = it
                },
                modifier = Modifier
                    .weight(1f)
                    .focusRequester(focusRequester),
                keyboardOptions = KeyboardOptions.Default.copy(
                    keyboardType = KeyboardType.Number
                ),
                maxLines = 1
            )
        }
        Spacer(Modifier.height(10.dp))
    }

    /**
     * CustomDialog never closes itself. The caller owns the visibility flag, and both onDismiss
     * (outside tap or back) and onSubmit (confirm text) are expected to clear it.
     */
    @Composable
    private fun CustomDialog(title: String,message : String,onDismiss: () -> Unit,onSubmit: () -> Unit) {
        Dialog(
            onDismissRequest = onDismiss,

            ) {
            // IntrinsicSize.Min sizes the card's height to its content, so a short message gives a
            // short card.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min)
                    .padding(16.dp),
                shape = RoundedCornerShape(16.dp),
            ) {
                Column(
                    Modifier.Companion.padding(15.dp)
                ) {
                    Text(
                        text = title,
                        modifier =
                            Modifier.Companion
                                .fillMaxWidth(),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Companion.Bold,
                        textAlign = TextAlign.Companion.Center,
                    )
                    Text(
                        text = message,
                        modifier =
                            Modifier.Companion
                                .fillMaxWidth()
                                .padding(
                                    horizontal = 0.dp,
                                    vertical = 15.dp
                                ),
                        fontSize = 14.sp,
                        textAlign = TextAlign.Companion.Center,
                    )
                    Text(
                        text = "確定",
                        modifier =
                            Modifier.Companion
                                .fillMaxWidth()
                                .clickable {
                                    // Only this confirm text triggers onSubmit. The title and
                                    // message are not clickable.
                                    onSubmit()
                                },
                        color = Color(0xFFF33699),
                        fontSize = 18.sp,
                        textAlign = TextAlign.Companion.Center,
                    )
                }
            }
        }
    }
}
