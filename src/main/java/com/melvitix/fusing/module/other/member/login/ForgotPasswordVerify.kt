/*
 * Runs the screen that finishes a password reset by phone code: it reads a check code and phone
 * number from the launching Intent, shows them beside inputs for the code and a new password
 * entered twice, and submits through LoginViewModel. The text fields hold no state of their own;
 * each reads and writes its value on the shared view model, so the submit call works from whatever
 * the fields last wrote there. Three remembered flags in InitView drive a loading mask and a
 * success or error dialog, and both dialogs close the activity when confirmed.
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
import androidx.compose.material.CircularProgressIndicator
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
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.core.view.WindowCompat
import com.melvitix.fusing.Global
import com.melvitix.fusing.R
import com.melvitix.fusing.module.base.BaseActivity
import com.melvitix.fusing.module.other.member.login.viewModel.LoginViewModel
import com.melvitix.fusing.module.other.webView.WebContent
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ForgotPasswordVerify : Hilt_ForgotPasswordVerify() {
    /**
     * Scoped to this activity by viewModels(); every composable below reads and writes the same
     * instance, which is how input typed in one field is visible to the submit call.
     */
    internal val vm: LoginViewModel by viewModels()
    /**
     * Assigned in onCreate before setContent runs, so the composition never reads it
     * uninitialized.
     */
    private lateinit var checkCode: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw behind the system bars, which is why InitView adds
        // navigationBarsPadding and the toolbar adds statusBarsPadding.
        WindowCompat.setDecorFitsSystemWindows(window,false)
        // A missing extra becomes an empty string rather than null, so the label shows only its
        // prefix instead of crashing.
        checkCode = intent.getStringExtra("checkCode" ) ?: ""
        // The phone number goes straight to the view model; this activity never reads it again
        // itself.
        vm.phone = intent.getStringExtra("phone") ?: ""
        setContent {
            InitStatusBar()
            InitView()
        }
    }

    @Composable
    private fun InitView(){
        // These flags are remembered per composition, so they reset if the activity is recreated,
        // while the values held on the view model remain.
        val showSuccessDialog = remember { mutableStateOf(false) }
        val showErrorDialog   = remember { mutableStateOf(false) }
        val showLoadingMask   = remember { mutableStateOf(false) }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFFF7F7F7))
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The toolbar sits outside the scrolling column, so it stays fixed while the form
            // scrolls under it.
            InitToolBar()
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp, vertical = 0.dp )
                    .verticalScroll( rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(20.dp))
                Text(text = "請輸入驗證碼", color = Color(0xFF2A2A2A), fontSize = 18.sp)
                Text(text = "識別碼: $checkCode", color = Color(0xFF505050), fontSize = 14.sp, modifier = Modifier.padding(horizontal = 0.dp, vertical = 10.dp))
                VerityCode()
                Password()
                VerifyPassword()
                // Submit shows the mask first, then hands the request to the view model; the
                // callback hides the mask and raises exactly one of the two dialogs, so a result
                // never leaves the mask on screen.
                Button(
                    onClick = {
                        showLoadingMask.value = true
                        vm.forgotPasswordVerify(lang) { isSuccess ->
                            showLoadingMask.value = false
                            // Both outcomes are shown as a dialog; nothing here reads the form
                            // fields to decide which, only the boolean from the view model.
                            if (isSuccess) showSuccessDialog.value = true else showErrorDialog.value = true
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(5.dp),
                    shape = RoundedCornerShape(25),
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
                    content = ComposableSingletonsForgotPasswordVerifyKt.finishChangeButtonContent
                )
                // Opens the help page in WebContent; the URL joins the global domain, the current
                // lang and a fixed path with no separator added, so domain must already end where
                // lang can follow.
                Button(
                    onClick = {
                        val intent = Intent(this@ForgotPasswordVerify, WebContent::class.java)
                        intent.putExtra("title","未收到簡訊認證碼")
                        intent.putExtra("url",Global.Variable.domain+ lang +"/static-app-page/app-sms-tip/Intelligent-Taoyuan")
                        startActivity(intent)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(5.dp),
                    shape = RoundedCornerShape(25),
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
                    content = ComposableSingletonsForgotPasswordVerifyKt.smsCodeHelpButtonContent
                )

                if (showSuccessDialog.value) {
                    // Keyed on the remembered state object, which stays the same across
                    // recompositions, so the same dismiss lambda is reused instead of a new one
                    // each frame.
                    val onDismiss = remember(showSuccessDialog) {
                        { showSuccessDialog.value = false }
                    }
                    // Dismissing only hides the dialog and keeps the user on the form, while
                    // pressing OK finishes the activity.
                    CustomDialog("密碼更改成功","請使用新密碼進行登入!", onDismiss, onSubmit = {this@ForgotPasswordVerify.finish()})
                }
                if (showErrorDialog.value) {
                    // Read while the error dialog is composed, after the callback has returned, so
                    // it shows whatever message the view model holds at that point.
                    val errorMsg = vm.errorMsg
                    val onDismiss = remember(showErrorDialog) {
                        { showErrorDialog.value = false }
                    }
                    // OK closes the whole screen even on failure, so a retry means entering the
                    // flow again; only dismissing keeps the typed values.
                    CustomDialog("Oops!",errorMsg, onDismiss, onSubmit = {this@ForgotPasswordVerify.finish()})
                }
                if (showLoadingMask.value) {
                    // The empty dismiss handler means back presses and outside taps cannot close
                    // the mask; only the submit callback clears it.
                    Dialog(onDismissRequest = { }) {
                        CircularProgressIndicator()
                    }
                }
            }
        }
    }

    @Composable
    private fun InitToolBar(){
        // Alpha 230 of 255 keeps the bar slightly see-through, and only the bottom corners are
        // rounded so it meets the top edge flat.
        Surface(
            modifier = Modifier
                .statusBarsPadding()
                .fillMaxWidth(),
            shape = RoundedCornerShape(0.dp, 0.dp, 16.dp, 16.dp),
            color = Color(255, 255, 255, 230) // Semi-transparent white
        ) {
            Column {
                // Fixed 56 dp row; the back icon is pinned to the start and the title is centred
                // on its own, so the title stays centred whatever the icon width.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .statusBarsPadding()
                        .height(56.dp)
                ) {
                    // Back button
                    Image(
                        painter = painterResource(R.drawable.icon_back),
                        contentDescription = "返回",
                        modifier = Modifier
                            .padding(10.dp)
                            .size(30.dp)
                            .align(Alignment.CenterStart)
                            .clickable { finish() }
                    )

                    // Title
                    Text(
                        text = "手機驗證",
                        modifier = Modifier
                            .align(Alignment.Center)
                            .fillMaxWidth(0.45f),
                        color = Color(0xFF2A2A2A),
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }
        }
    }

    @Composable
    private fun VerityCode(){
        val focusRequester = remember { FocusRequester() }
        val focusManager   = LocalFocusManager.current
        Row(
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The field shows only what the view model returns; onValueChange stores each edit
            // there, and the next recomposition reads it back.
            val verityCode = vm.verityCode
            // Number keyboard only changes which keys are offered; pasted or hardware-typed text
            // is not filtered here.
            val keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number
            )
            BasicTextField(
                value = verityCode,
                onValueChange = { vm.verityCode = it },
                modifier = Modifier
                    .focusRequester(focusRequester)
                    .fillMaxWidth()
                    .border(1.dp, Color(0xFFE7E7E7), RoundedCornerShape(100))
                    .clip(RoundedCornerShape(100))
                    .background(Color.White)
                    .padding(horizontal = 0.dp, vertical = 10.dp),
                keyboardOptions = keyboardOptions,
                maxLines = 1,
                textStyle = TextStyle(
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            )
        }
    }

    @Composable
    private fun Password(){
        // Label and field are emitted straight into the caller's centred column, so their
        // alignment comes from InitView.
        Text(text = "請輸入新密碼", color = Color(0xFF686868), fontSize =17.sp)
        val focusRequester = remember { mutableStateOf(FocusRequester()) }
        Row(
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 10.dp)
                .fillMaxWidth()
                .border(1.dp, Color(0xFFE7E7E7), RoundedCornerShape(100))
                .clip(RoundedCornerShape(100))
                .background(Color.White)
                .padding(horizontal = 15.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Same round trip as the code field: value read from the view model, edits written
            // back to it.
            val password = vm.password
            val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password)
            // The decoration box draws the hint only while the stored password is empty and always
            // draws the inner field after it, so typed text replaces the hint.
            BasicTextField(value = password,
                onValueChange = { vm.password = it },
                modifier = Modifier
                    .weight(1f)
                    .focusRequester(focusRequester.value),
                keyboardOptions = keyboardOptions,
                maxLines = 1,
                visualTransformation = PasswordVisualTransformation(),
                decorationBox = { innerTextFiled ->
                    if (vm.password.isEmpty())
                        Text("至少6碼，建議包含英文字母與數字", color = Color(0xFF999999), fontSize = 14.sp)
                    innerTextFiled()
                }
            )
        }
        // The error line takes up no space when the message is empty, so the layout shifts down
        // only when the view model sets one.
        if(vm.passwordErrorMsg.isNotEmpty()){
            Text(text = vm.passwordErrorMsg, color = Color(0xFFFF0054), fontSize = 14.sp)
        }
        // Spacing sits after the optional error text so the gap to the next label holds whether or
        // not an error is shown.
        Spacer(modifier = Modifier.height(10.dp))
    }

    @Composable
    private fun VerifyPassword(){
        Text("再次輸入新密碼", color = Color(0xFF686868), fontSize = 17.sp)
        val focusRequester = remember { mutableStateOf(FocusRequester()) }
        Row(
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 10.dp)
                .fillMaxWidth()
                .border(1.dp, Color(0xFFE7E7E7), RoundedCornerShape(100))
                .clip(RoundedCornerShape(100))
                .background(Color.White)
                .padding(horizontal = 15.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Kept apart from password on the view model; any comparison of the two happens
            // outside this screen's code.
            val verifyPassword = vm.verifyPassword
            val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password)
            // Masked like the first field, but it has no placeholder, so an empty box shows
            // nothing.
            BasicTextField(value = verifyPassword,
                onValueChange = { vm.verifyPassword = it },
                modifier = Modifier
                    .weight(1f)
                    .focusRequester(focusRequester.value),
                keyboardOptions = keyboardOptions,
                maxLines = 1,
                visualTransformation = PasswordVisualTransformation()
            )
        }
        // Shown under the second field on the same rule as the first: only when the message is
        // non-empty.
        if(vm.verifyPasswordErrorMsg.isNotEmpty()){
            Text(text = vm.verifyPasswordErrorMsg, color = Color(0xFFFF0054), fontSize = 14.sp)
        }
    }

    /**
     * Shared by both result dialogs; onDismiss covers back and outside taps, while onSubmit is
     * wired only to the OK button, so the two can behave differently.
     */
    @Composable
    private fun CustomDialog(title: String, message:String, onDismiss: () -> Unit, onSubmit:() -> Unit){
        Dialog(onDismissRequest = onDismiss) {
            Surface(shape = RoundedCornerShape(16.dp), color = Color.White) {
                Column(
                    modifier = Modifier.padding(20.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(text = title, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                    Spacer(modifier = Modifier.height(10.dp))
                    Text(text = message, fontSize = 14.sp)
                    Spacer(modifier = Modifier.height(10.dp))
                    // The button label is fixed, so every caller gets the same text whatever the
                    // title.
                    Button(onClick = onSubmit) {
                        Text(text = "OK")
                    }
                }
            }
        }
    }
}
