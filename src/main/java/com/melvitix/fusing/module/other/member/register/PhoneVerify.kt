/*
 * Shows the phone verification step of member registration. The user types the SMS code and
 * submits it, can request a new code after a countdown, or can open a help page. The activity
 * reads the identifier code and the phone number from its launching intent. Every composable on
 * the screen shares one RegisterViewModel: its verityCode holds the typed text and its errorMsg
 * fills the error dialog. Submitting calls messageVerify and resending calls resendVerityCode;
 * both report back through callbacks that set local Compose flags, and those flags decide which
 * dialog is drawn.
 */
package com.melvitix.fusing.module.other.member.register

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.core.view.WindowCompat
import com.melvitix.fusing.Global
import com.melvitix.fusing.R
import com.melvitix.fusing.module.base.BaseActivity
import com.melvitix.fusing.module.other.member.register.viewModel.RegisterViewModel
import com.melvitix.fusing.module.other.webView.WebContent
import com.melvitix.fusing.util.compose.LoadingDialog
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay

/**
 * Marked as a Hilt entry point; the view model comes from the activity's viewModels() delegate, so
 * it survives configuration changes.
 */
@AndroidEntryPoint
class PhoneVerify : Hilt_PhoneVerify() {
    /**
     * One activity-scoped instance shared by the input field, the submit button, the resend button
     * and the error dialog; its verityCode is the only place the typed code is kept.
     */
    private val vm: RegisterViewModel by viewModels()

    /**
     * Identifier shown above the input; it is an empty string when the intent carries no checkCode
     * extra.
     */
    private lateinit var checkCode: String
    /**
     * Phone number passed to both messageVerify and resendVerityCode; it is empty when the phone
     * extra is missing, and it is still sent as it is.
     */
    private lateinit var phoneNum: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Lets content draw behind the system bars, which is why the layout adds
        // navigationBarsPadding at the root and statusBarsPadding on the toolbar.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Both extras must be read before setContent, because the composables read these lateinit
        // fields and would throw if they were not yet initialised.
        checkCode = intent.getStringExtra("checkCode") ?: ""
        phoneNum = intent.getStringExtra("phone") ?: ""

        setContent {
            InitStatusBar()
            InitView()
        }
    }

    @Composable
    private fun InitView() {
        // Three flags drive the overlays below: the success dialog, the error dialog and the
        // loading mask. They live in remember, so recreating the activity resets them to false.
        val showCompleteDialog = remember { mutableStateOf(false) }
        val showErrorDialog = remember { mutableStateOf(false) }
        val showLoadingMask = remember { mutableStateOf(false) }

        Column(
            Modifier
                .fillMaxSize()
                .background(Color(247, 247, 247))
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            InitToolBar()

            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp, vertical = 0.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(20.dp))

                Text(
                    text = "請輸入驗證碼",
                    color = Color(0xFF2A2A2A),
                    fontSize = 18.sp,
                )
                Text(
                    text = "識別碼: $checkCode",
                    modifier = Modifier.padding(horizontal = 0.dp, vertical = 10.dp),
                    color = Color(0xFF505050),
                    fontSize = 14.sp
                )

                VerityCode()

                // Submit needs at least five characters in vm.verityCode. For example, "1234" only
                // shows a toast and sends nothing, while "12345" or anything longer raises the
                // loading mask and calls messageVerify.
                Button(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(5.dp),
                    shape = RoundedCornerShape(25),
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFFF33699)),
                    onClick = {
                        when (vm.verityCode.length < 5) {
                            true -> {
                                Toast.makeText(
                                    this@PhoneVerify,
                                    "驗證碼未完整填寫",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }

                            false -> {
                                showLoadingMask.value = true
                                // The typed code is not among the arguments; only lang and
                                // phoneNum are passed, and the code stays on the view model.
                                vm.messageVerify(
                                    lang, phoneNum
                                ) { isSuccess ->
                                    showLoadingMask.value = false
                                    // The mask is cleared first in both outcomes; success then
                                    // opens the completion dialog, and failure opens the error
                                    // dialog showing vm.errorMsg.
                                    if (isSuccess) {
                                        showCompleteDialog.value = true
                                    } else {
                                        showErrorDialog.value = true
                                    }
                                }
                            }
                        }
                    }
                ) {
                    Text(
                        text = "完成",
                        fontSize = 16.sp,
                        modifier = Modifier.padding(vertical = 8.dp),
                        color = Color.White
                    )
                }

                // The resend button reports only failures, passing true to reuse the same error
                // dialog and vm.errorMsg.
                ResendVerityCode { showErrorDialog.value = it }

                // Help button; it opens WebContent with title and url extras, and this screen
                // stays underneath it in the back stack.
                Button(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(5.dp),
                    shape = RoundedCornerShape(25),
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
                    onClick = {
                        Intent(this@PhoneVerify, WebContent::class.java).run {
                            putExtra("title", "未收到簡訊認證碼")
                            // The URL is Global.Variable.domain, then the same lang value sent to
                            // the verify calls, then a fixed page path.
                            putExtra("url", Global.Variable.domain + lang + "/static-app-page/app-sms-tip/Intelligent-Taoyuan")
                            startActivity(this)
                        }
                    }
                ) {
                    Text(
                        text = "未收到簡訊認證碼",
                        fontSize = 16.sp,
                        color = Color(0xFF39698D),
                        modifier = Modifier.padding(vertical = 8.dp)
                    )
                }

                // Both closing paths, back or outside tap and the confirm button, clear the flag
                // and finish the activity, which ends the flow after a successful verification.
                if (showCompleteDialog.value) {
                    CustomDialog(
                        title = "認證成功",
                        message = "您已加入會員\n登入後即可享有會員資格",
                        onDismiss = {
                            showCompleteDialog.value = false
                            finish()
                        },
                        onSubmit = {
                            showCompleteDialog.value = false
                            finish()
                        })
                }

                // Closing only hides the dialog, so the user can correct the code and submit again
                // while the activity stays open.
                if (showErrorDialog.value) {
                    CustomDialog(
                        title = "Oops",
                        message = vm.errorMsg,
                        onDismiss = { showErrorDialog.value = false },
                        onSubmit = { showErrorDialog.value = false }
                    )
                }

                // The empty onDismissRequest means back presses and outside taps cannot close the
                // mask; only the messageVerify callback hides it. Resend requests never show it.
                if (showLoadingMask.value) {
                    Dialog(onDismissRequest = {}) {
                        LoadingDialog()
                    }
                }
            }
        }
    }

    /**
     * Toolbar with a back icon that finishes the activity and a centred title, on a slightly
     * translucent white surface with rounded bottom corners.
     */
    @Composable
    private fun InitToolBar() {
        Surface(
            modifier = Modifier
                .statusBarsPadding()
                .fillMaxWidth(),
            shape = RoundedCornerShape(bottomEnd = 16.dp, bottomStart = 16.dp),
            color = Color(255, 255, 255, 230)
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .statusBarsPadding()
                        .height(56.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Image(
                        modifier = Modifier
                            .padding(10.dp)
                            .size(30.dp)
                            .align(Alignment.CenterStart)
                            .clickable {
                                finish()
                            },
                        painter = painterResource(id = R.drawable.icon_back),
                        contentDescription = "返回"
                    )

                    // The title is limited to 45% of the width and centred, so a long title is cut
                    // off with an ellipsis instead of running under the back icon.
                    Text(
                        modifier = Modifier
                            .align(alignment = Alignment.Center)
                            .fillMaxWidth(0.45f),
                        text = "手機驗證",
                        color = Color(0xFF2A2A2A),
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }
        }
    }

    /**
     * A single pill-shaped field bound both ways to vm.verityCode: each keystroke is written to
     * the view model, and recomposition reads it back as the field's value.
     */
    @Composable
    private fun VerityCode() {
        Row(
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            val focusRequester = remember { FocusRequester() }

            // The number keyboard is only a hint; the field does not limit the length, and the
            // five-character minimum is checked only on submit.
            BasicTextField(
                value = vm.verityCode,
                onValueChange = { vm.verityCode = it },
                modifier = Modifier
                    .focusRequester(focusRequester)
                    .fillMaxWidth()
                    .border(
                        width = 1.dp, Color(0xFFE7E7E7),
                        shape = RoundedCornerShape(100)
                    )
                    .clip(RoundedCornerShape(100))
                    .background(Color.White)
                    .padding(horizontal = 0.dp, vertical = 10.dp),
                textStyle = TextStyle(
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                ),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                maxLines = 1
            )
        }
    }

    /**
     * Resend button with a lockout: it does nothing while finalCounter is above zero and shows the
     * remaining time instead of its label. function receives true only when a resend fails.
     */
    @Composable
    private fun ResendVerityCode(function: (Boolean) -> Unit) {
        // Seconds left before a resend is allowed; the first lock lasts 30 seconds from when the
        // screen is composed, and each later one lasts 300.
        val finalCounter = remember {
            mutableStateOf(30)
        }
        // Counts resends; it serves as the LaunchedEffect key, so changing it restarts the
        // countdown coroutine.
        val resendCounter = remember {
            mutableStateOf(0)
        }

        // The background is light grey while locked and white once a resend is available.
        Button(
            modifier = Modifier
                .fillMaxWidth()
                .padding(5.dp),
            shape = RoundedCornerShape(25),
            colors = ButtonDefaults.buttonColors(
                backgroundColor =
                if (finalCounter.value > 0) Color(0xFFF7F7F7)
                else Color.White
            ),
            onClick = {
                if (finalCounter.value <= 0) {
                    // Bumping the key and resetting the counter together restart the countdown.
                    // For example, after the first 30 s run out, a click sets resendCounter from 0
                    // to 1 and finalCounter from 0 to 300, the effect relaunches, and the button
                    // shows the remaining time for five minutes.
                    resendCounter.value += 1
                    finalCounter.value = 300
                    // Success needs no action here, and the second callback value is ignored.
                    vm.resendVerityCode(lang, phoneNum) { isSuccess, _ ->
                        if (!isSuccess) function(true)
                    }
                }
            }
        ) {
            when (finalCounter.value <= 0) {
                true -> {
                    Text(
                        text = "重新發送驗證碼",
                        fontSize = 16.sp,
                        color = Color(0xFF39698D),
                        modifier = Modifier.padding(vertical = 8.dp)
                    )
                }

                false -> {
                    // Global.Tool.getTimeString turns the remaining seconds into the text shown in
                    // brackets.
                    Text(
                        text = "已發送驗證碼(${Global.Tool.getTimeString(finalCounter.value)})",
                        fontSize = 16.sp,
                        color = Color.White,
                        modifier = Modifier.padding(vertical = 8.dp)
                    )
                }
            }
        }

        // Counts the resend lock down once per second after each send
        LaunchedEffect(resendCounter.value) {
            // The loop rereads the state on each pass and stops at zero. A key change cancels the
            // running coroutine before the new one starts, so two loops never count down at the
            // same time.
            while (finalCounter.value > 0) {
                delay(1000)
                finalCounter.value -= 1
            }
        }
    }

    /**
     * Shared modal for success and error results: onDismiss handles back presses and outside taps,
     * and onSubmit handles the confirm button, so callers can treat the two differently.
     */
    @Composable
    private fun CustomDialog(
        title: String,
        message: String,
        onDismiss: () -> Unit,
        onSubmit: () -> Unit,
    ) {
        Dialog(
            onDismissRequest = onDismiss,
            content = {
                Surface(shape = RoundedCornerShape(16.dp), color = Color.White) {
                    Column(
                        modifier = Modifier.padding(20.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(text = title, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                        Text(
                            text = message,
                            modifier = Modifier.padding(vertical = 10.dp),
                            fontSize = 14.sp,
                            textAlign = TextAlign.Center
                        )
                        Button(
                            modifier = Modifier.fillMaxWidth(),
                            shape = RoundedCornerShape(25),
                            colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFFF33699)),
                            onClick = onSubmit
                        ) {
                            Text(text = "確定", fontSize = 16.sp, color = Color.White)
                        }
                    }
                }
            }
        )
    }
}
