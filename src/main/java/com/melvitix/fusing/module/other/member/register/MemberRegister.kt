/*
 * Shows a full-screen Compose form that collects a phone account, password, its confirmation, last
 * and first name, email and a consent checkbox, then submits them through RegisterViewModel. Every
 * text field and the checkbox read their value from a view model property and write each change
 * straight back to it. Per-field error messages come back from the same view model and appear
 * under their field only when non-empty. Pressing the submit button raises a loading mask and
 * calls vm.register with lang. When the callback arrives, the mask is cleared; success closes the
 * activity, and failure opens a dialog that shows vm.errorMsg.
 */
package com.melvitix.fusing.module.other.member.register

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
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
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.core.view.WindowCompat
import com.melvitix.fusing.Global
import com.melvitix.fusing.R
import com.melvitix.fusing.module.base.BaseActivity
import com.melvitix.fusing.module.other.member.register.viewModel.RegisterViewModel
import com.melvitix.fusing.module.other.webView.WebContent
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt needs this entry-point annotation so that the viewModels() delegate below can supply the
 * injected RegisterViewModel.
 */
@AndroidEntryPoint
class MemberRegister : Hilt_MemberRegister() {

    /**
     * Created lazily on first access and scoped to this activity. Because the form values live
     * here and not in remember, they outlive a configuration-change recreation of the activity.
     * Every composable in this class reads and writes the same instance.
     */
    internal val vm: RegisterViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 設置全屏模式
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Edge-to-edge is switched on before the content is set. With it on, the
        // statusBarsPadding, navigationBarsPadding and imePadding modifiers used below are what
        // keep the form clear of the system bars and the keyboard.
        setContent {
            // 初始化狀態欄
            InitStatusBar()
            // 初始化視圖
            InitView()
        }
    }

    /**
     * Builds the whole screen. It owns the two UI-only flags, error dialog and loading mask, which
     * are remembered locally and not kept in the view model. Both are reset when the activity is
     * recreated.
     */
    @Composable
    private fun InitView() {
        // 控制顯示錯誤對話框，初始為不顯示
        val showErrorDialog = remember { mutableStateOf(false) }
        // 控制顯示加載遮罩，初始為不顯示
        val showLoadingMask = remember { mutableStateOf(false) }
        // The background comes before imePadding and navigationBarsPadding in the chain, so the
        // gray fills the full screen, including the inset areas. Only the content is pushed
        // inward.
        val modifier = Modifier
            .fillMaxSize()
            .background(Color(0xfff7f7f7))
            .imePadding()// 避免被鍵盤遮蔽
            .navigationBarsPadding()// 避免被底部導覽列遮蔽

        // The toolbar sits outside the scrolling column, so it stays fixed while the form scrolls
        // under it.
        Column(modifier) {
            // 顯示工具欄
            InitToolBar()
            // Only this inner column scrolls, which lets the form stay reachable when imePadding
            // shrinks the space above the keyboard.
            Column(
                Modifier
                    .padding(horizontal = 15.dp, vertical = 0.dp)
                    .verticalScroll(rememberScrollState())
            ) {
                // 顯示帳號信息
                AccountInfo()
                Spacer(modifier = Modifier.height(20.dp))
                // 顯示個人信息
                PersonalInfo()
                // 顯示聲明部分
                Statement()
                // The submit flow raises the mask before calling register, so input is blocked for
                // the whole request. InitViewResultAction clears the mask on both outcomes, opens
                // phone verification on success and raises the error dialog (vm.errorMsg) on failure.
                Button(
                    onClick = {
                        showLoadingMask.value = true
                        vm.register(lang, InitViewResultAction(this@MemberRegister, showLoadingMask, showErrorDialog))
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(5.dp),
                    shape = RoundedCornerShape(25),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color(0xfff33699),
                    ),
                    content = ComposableSingletonsMemberRegister.joinMemberButtonContent
                )
            }

            // 顯示錯誤對話框
            if (showErrorDialog.value) {
                // Read during the recomposition that the flag triggers. It therefore shows
                // whatever the view model holds once register has called back.
                val errorMsg = vm.errorMsg
                // The dismiss handler and the confirm button do the same thing, clearing the flag.
                // The user stays on the form with every entered value kept.
                CustomDialog(
                    "Oops!",
                    errorMsg,
                    { showErrorDialog.value = false },
                    { showErrorDialog.value = false }
                )
            }

            // 顯示加載遮罩
            if (showLoadingMask.value) {
                // The dismiss handler does nothing, so back presses and outside taps cannot remove
                // the mask. Only the register callback clears it.
                Dialog(
                    onDismissRequest = {},
                ) {}
            }
        }
    }

    /**
     * Draws the rounded, slightly translucent top bar with a back arrow and a centered title.
     */
    @Composable
    private fun InitToolBar() {
        Surface(
            modifier = Modifier
                .statusBarsPadding()
                .fillMaxWidth(),
            shape = RoundedCornerShape(bottomStart = 16.dp, bottomEnd = 16.dp),
            color = Color(0xe6ffffff),
        ) {
            Column {
                Box(
                    Modifier
                        .fillMaxWidth()
                        .statusBarsPadding()
                        .height(56.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Tapping the back arrow closes the activity without submitting anything.
                    Image(
                        painter = painterResource(id = R.drawable.icon_back),
                        contentDescription = "返回",
                        modifier = Modifier
                            .padding(10.dp)
                            .size(30.dp)
                            .align(Alignment.CenterStart)
                            .clickable(onClick = { finish() })
                    )
                    // The title is limited to 45% of the width and centered, so a long title is
                    // cut with an ellipsis before it reaches the back arrow on the left.
                    Text(
                        "加入會員",
                        Modifier
                            .align(Alignment.Center)
                            .fillMaxWidth(0.45f),
                        fontSize = 16.sp,
                        color = Color(0xff2a2a2a),
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
    }

    /**
     * Shows the account section heading, then the phone, password and confirmation fields in that
     * order.
     */
    @Composable
    private fun AccountInfo() {
        Text(
            "帳號資訊",
            Modifier.padding(horizontal = 0.dp, vertical = 10.dp),
            Color(0xff2a2a2a), 20.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.height(10.dp))
        Account()
        Password()
        VerifyPassword()
    }

    /**
     * The phone field. Every keystroke is stored as-is in vm.phone. KeyboardType.Number only picks
     * the soft keyboard, so pasted text is not filtered here. The FocusRequester is remembered, so
     * the same instance survives recomposition.
     */
    @Composable
    private fun Account() {
        Text("帳號 (手機號碼)", color = Color(0xff686868), fontSize = 17.sp)
        //焦點綁定
        val state = remember { mutableStateOf(FocusRequester()) }
        Row(
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 10.dp)
                .fillMaxWidth()
                .border(1.dp, Color(0xffe7e7e7), RoundedCornerShape(100))
                .clip(RoundedCornerShape(100))
                .background(Color.White)
                .padding(horizontal = 15.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            BasicTextField(
                value = vm.phone,
                onValueChange = {
                    vm.phone = it
                },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                maxLines = 1,
                modifier = Modifier
                    .weight(1F)
                    .focusRequester(state.value)
            )

        }
        // An empty string means no error. Any text the view model sets is shown in red directly
        // under the field.
        if (vm.phoneErrorMsg.isNotEmpty()) Text(vm.phoneErrorMsg, color = Color(0xffff0054), fontSize = 14.sp)
        Spacer(modifier = Modifier.height(10.dp))
    }

    /**
     * The password field follows the same layout as the phone field, and its value goes to
     * vm.password.
     */
    @Composable
    private fun Password() {
        Text("密碼", color = Color(0xff686868), fontSize = 17.sp)
        //焦點綁定
        val state = remember { mutableStateOf(FocusRequester()) }
        Row(
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 10.dp)
                .fillMaxWidth()
                .border(1.dp, Color(0xffe7e7e7), RoundedCornerShape(100))
                .clip(RoundedCornerShape(100))
                .background(Color.White)
                .padding(horizontal = 15.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // PasswordVisualTransformation only masks what is drawn. vm.password still holds the
            // plain text typed by the user.
            BasicTextField(
                value = vm.password,
                onValueChange = {
                    vm.password = it
                },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                maxLines = 1,
                visualTransformation = PasswordVisualTransformation(),
                modifier = Modifier
                    .weight(1F)
                    .focusRequester(state.value),
                decorationBox = { innerTextFiled ->
                    if (vm.password.isEmpty()) {
                        // The hint shows only while vm.password is empty. innerTextFiled must
                        // still be called after it, or neither the typed text nor the cursor would
                        // appear.
                        Text(
                            text = "至少6碼，建議包含英文字母與數字",
                            color = Color(0xff999999),
                            fontSize = 14.sp
                        )
                    }
                    innerTextFiled()
                }
            )
        }
        if (vm.passwordErrorMsg.isNotEmpty()) Text(vm.passwordErrorMsg, color = Color(0xffff0054), fontSize = 14.sp)
        Spacer(modifier = Modifier.height(10.dp))
    }

    /**
     * The confirmation field writes to vm.verifyPassword. Any mismatch with the password is
     * reported only through vm.verifyPasswordErrorMsg, which the view model sets.
     */
    @Composable
    private fun VerifyPassword() {
        Text("再次輸入密碼", color = Color(0xff686868), fontSize = 17.sp)
        //焦點綁定
        val state = remember { mutableStateOf(FocusRequester()) }
        Row(
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 10.dp)
                .fillMaxWidth()
                .border(1.dp, Color(0xffe7e7e7), RoundedCornerShape(100))
                .clip(RoundedCornerShape(100))
                .background(Color.White)
                .padding(horizontal = 15.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            BasicTextField(
                value = vm.verifyPassword,
                onValueChange = {
                    vm.verifyPassword = it
                },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                maxLines = 1,
                visualTransformation = PasswordVisualTransformation(),
                modifier = Modifier
                    .weight(1F)
                    .focusRequester(state.value)
            )

        }
        // No spacer follows this message. InitView adds a 20dp gap after the whole account section
        // instead.
        if (vm.verifyPasswordErrorMsg.isNotEmpty()) Text(vm.verifyPasswordErrorMsg, color = Color(0xffff0054), fontSize = 14.sp)
    }

    /**
     * Shows the personal section heading, then the name row and the email field.
     */
    @Composable
    private fun PersonalInfo() {
        Text(
            "個人資訊",
            Modifier.padding(horizontal = 0.dp, vertical = 10.dp),
            Color(0xff2a2a2a), 20.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.height(10.dp))
        NameInfo()
        MailInfo()
    }

    /**
     * Puts last name and first name side by side. Each gets equal weight with a 10dp gap, and each
     * shows its own error text under its box.
     */
    @Composable
    private fun NameInfo() {
        //焦點綁定
        val state = remember { mutableStateOf(FocusRequester()) }
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Column(modifier = Modifier.weight(1F)) {
                Text("姓氏", color = Color(0xff686868), fontSize = 17.sp)
                Row(
                    modifier = Modifier
                        .padding(horizontal = 0.dp, vertical = 10.dp)
                        .fillMaxWidth()
                        .border(1.dp, Color(0xffe7e7e7), RoundedCornerShape(100))
                        .clip(RoundedCornerShape(100))
                        .background(Color.White)
                        .padding(horizontal = 15.dp, vertical = 10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    BasicTextField(
                        value = vm.lastName,
                        onValueChange = {
                            vm.lastName = it
                        },
                        maxLines = 1,
                        modifier = Modifier
                            .weight(1F)
                            .focusRequester(state.value)
                    )

                }
                if (vm.lastNameErrorMsg.isNotEmpty()) Text(vm.lastNameErrorMsg, color = Color(0xffff0054), fontSize = 14.sp)

            }
            Column(modifier = Modifier.weight(1F)) {
                Text("名字", color = Color(0xff686868), fontSize = 17.sp)
                Row(
                    modifier = Modifier
                        .padding(horizontal = 0.dp, vertical = 10.dp)
                        .fillMaxWidth()
                        .border(1.dp, Color(0xffe7e7e7), RoundedCornerShape(100))
                        .clip(RoundedCornerShape(100))
                        .background(Color.White)
                        .padding(horizontal = 15.dp, vertical = 10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    BasicTextField(
                        value = vm.firstName,
                        onValueChange = {
                            vm.firstName = it
                        },
                        maxLines = 1,
                        modifier = Modifier
                            .weight(1F)
                            .focusRequester(state.value)
                    )

                }
                if (vm.firstNameErrorMsg.isNotEmpty()) Text(vm.firstNameErrorMsg, color = Color(0xffff0054), fontSize = 14.sp)
            }
        }
        // Adds space before the email label because MailInfo starts directly with its label.
        Spacer(modifier = Modifier.height(15.dp))
    }

    /**
     * The email field uses the default keyboard and stores text unchanged in vm.mail. Any format
     * check shows up only as vm.mailErrorMsg.
     */
    @Composable
    private fun MailInfo() {
        //焦點綁定
        val state = remember { mutableStateOf(FocusRequester()) }
        Text("Email信箱", color = Color(0xff686868), fontSize = 17.sp)
        Row(
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 10.dp)
                .fillMaxWidth()
                .border(1.dp, Color(0xffe7e7e7), RoundedCornerShape(100))
                .clip(RoundedCornerShape(100))
                .background(Color.White)
                .padding(horizontal = 15.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            BasicTextField(
                value = vm.mail,
                onValueChange = {
                    vm.mail = it
                },
                maxLines = 1,
                modifier = Modifier
                    .weight(1F)
                    .focusRequester(state.value)
            )

        }
        if(vm.mailErrorMsg.isNotEmpty()) Text(vm.mailErrorMsg, color = Color(0xffff0054), fontSize = 14.sp)
    }

    /**
     * Holds the consent checkbox, bound to vm.statementChecked, and a link to the privacy
     * statement. Whether unchecked consent blocks registration is up to the view model.
     */
    @Composable
    private fun Statement() {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ){
            Checkbox(
                checked = vm.statementChecked,
                onCheckedChange = { vm.statementChecked = it },
                colors = CheckboxDefaults.colors(
                    checkedColor = Color(0xfff33699),
                )
            )

            // 建立用於顯示可點擊的文本 支援不同的文本樣式
            val annotatedString = buildAnnotatedString {
                // The plain lead-in text and the underlined statement title are built as one
                // annotated string. Only the title is styled as a link.
                append("請詳閱")
                withStyle(
                    style = SpanStyle(
                        textDecoration = TextDecoration.Underline,
                    )
                ) {
                    // Only this span is underlined. The clickable modifier sits on the whole Text,
                    // though, so tapping the lead-in words also opens the page.
                    append("個人資料使用聲明")
                }
            }
            // Tapping opens WebContent with a title extra and a url extra. The URL is built by
            // joining Global.Variable.domain, the current lang and a fixed path. The register
            // screen stays underneath, so returning keeps the form as it was.
            Text(
                text = annotatedString,
                modifier = Modifier.clickable(onClick = {
                    val intent = Intent(this@MemberRegister, WebContent::class.java)
                    intent.putExtra("title", "個資聲明")
                    intent.putExtra("url", Global.Variable.domain + lang + "/static-app-page/app-member-privacy/Intelligent-Taoyuan")
                    startActivity(intent)
                }),
                fontSize = 16.sp
            )
        }
    }

    /**
     * A general message dialog. onDismiss runs on back press or an outside tap, and onSubmit runs
     * when the single button is pressed.
     */
    @Composable
    private fun CustomDialog(
        title: String,
        message: String,
        onDismiss: () -> Unit,
        onSubmit: () -> Unit,
    ) {
        // Dialog draws in its own window above the activity, so the form behind it cannot be
        // touched while it is open.
        Dialog(onDismissRequest = onDismiss) {
            Surface(
                shape = RoundedCornerShape(16.dp),
                color = Color.White,
            ) {
                Column(
                    Modifier.padding(20.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(title, color = Color(0xff2a2a2a), fontSize = 20.sp, fontWeight = FontWeight.Bold)
                    Spacer(modifier = Modifier.height(10.dp))
                    // The message is shown exactly as passed in. If the view model gives an empty
                    // errorMsg, only the title and button appear.
                    Text(message, color = Color(0xff686868), fontSize = 16.sp)
                    Spacer(modifier = Modifier.height(20.dp))
                    Button(
                        onClick = onSubmit,
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(25),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = Color(0xfff33699),
                        )
                    ) {
                        // The button's only label, drawn in white on the pink button background.
                        Text("確定", color = Color.White)
                    }
                }
            }
        }
    }

}
