/*
 * Shows a Compose form inside a Hilt activity for editing a member's name and password, with every
 * field's value kept in MemberUpdateViewModel. onCreate seeds the name from the launching intent,
 * switches the window to edge-to-edge, then sets the content to the status bar setup followed by
 * InitView. Each text field reads and writes its view-model property directly, and the confirm
 * button hands the form to vm.update, whose callback either closes the activity or raises an error
 * dialog. That dialog is driven by one remembered boolean owned by InitView, so showing or hiding
 * it is a state change that triggers recomposition.
 */
package com.melvitix.fusing.module.other.member.info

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
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.core.view.WindowCompat
import com.melvitix.fusing.R
import com.melvitix.fusing.module.other.member.info.viewModel.MemberUpdateViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt entry point, so the view model below can be supplied with its injected dependencies.
 */
@AndroidEntryPoint
class MemberUpdate : Hilt_MemberUpdate() {
    /**
     * Obtained through the viewModels() delegate, so it is scoped to this activity and outlives
     * configuration changes, while the composables below hold only the dialog flag.
     */
    private val vm: MemberUpdateViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Turning off system-window fitting lets content draw behind the status and navigation
        // bars, which is why InitView adds navigationBarsPadding and the toolbar adds
        // statusBarsPadding.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // getStringExtra returns null when the caller sent no "name" extra, so the elvis fallback
        // below starts the name field empty instead of failing.
        val name = intent.getStringExtra("name")
        vm.name = name ?: ""
        // InitStatusBar runs before InitView, so any status bar setup it does is in place before
        // the form is composed.
        setContent {
            InitStatusBar()
            InitView()
        }
    }

    /**
     * Builds the whole screen: a toolbar above a scrollable column of four labelled fields and a
     * confirm button, with the error dialog overlaid when its flag is set.
     */
    @Composable
    private fun InitView() {
        // Local UI state only; remember keeps it across recompositions, and it is set true solely
        // by a failed update and cleared by either dismiss path of the dialog.
        val showErrorDialog = remember { mutableStateOf(false) }
        val focusRequesterState = remember { mutableStateOf(FocusRequester()) }

        // Modifier order matters: the grey background is applied before navigationBarsPadding, so
        // it also fills the area behind the navigation bar while the children stay above it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFFF7F7F7))
                .navigationBarsPadding()
        ) {
            InitToolBar()
            // Only this inner column scrolls, so the toolbar stays fixed while the fields and
            // button move, which keeps the button reachable once the keyboard is open.
            Column(
                modifier = Modifier
                    .padding(vertical = 0.dp, horizontal = 15.dp)
                    .verticalScroll(rememberScrollState())
            ) {
                Spacer(modifier = Modifier.height(15.dp))
                Column(
                    modifier = Modifier.padding(vertical = 15.dp, horizontal = 0.dp)
                ) {
                    Text(
                        "姓名",
                        color = Color(0xFF686868),
                        fontSize = 17.sp,
                    )
                    // RoundedCornerShape(100) is a percentage, and corner radii are capped at half
                    // the shorter side, so a 44dp-tall row gets 22dp corners and a pill shape.
                    // Clip comes before background so the white fill follows that outline, and the
                    // last padding is inset inside the pill.
                    Row(
                        modifier = Modifier
                            .padding(vertical = 10.dp, horizontal = 0.dp)
                            .fillMaxWidth()
                            .border(1.dp, Color(0xFFE7E7E7), RoundedCornerShape(100))
                            .clip(RoundedCornerShape(100))
                            .background(Color.White)
                            .padding(vertical = 10.dp, horizontal = 15.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Single-line field bound to vm.name; weight(1f) makes it take the row's
                        // full remaining width after the 15dp insets.
                        BasicTextField(
                            value = vm.name,
                            onValueChange = {
                                vm.name = it
                            },
                            modifier = Modifier
                                .weight(1f)
                                .focusRequester(focusRequesterState.value),
                            maxLines = 1
                        )
                    }
                }

                Column(
                    modifier = Modifier.padding(vertical = 15.dp, horizontal = 0.dp)
                ) {
                    Text(
                        "請輸入原本密碼",
                        color = Color(0xFF686868),
                        fontSize = 17.sp,
                    )
                    Row(
                        modifier = Modifier
                            .padding(vertical = 10.dp, horizontal = 0.dp)
                            .fillMaxWidth()
                            .border(1.dp, Color(0xFFE7E7E7), RoundedCornerShape(100))
                            .clip(RoundedCornerShape(100))
                            .background(Color.White)
                            .padding(vertical = 10.dp, horizontal = 15.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Masked like the two new-password fields below. Its hint
                        // says that leaving it empty means the password is not changed; what
                        // vm.update does with an empty value decides whether that holds.
                        BasicTextField(
                            value = vm.oldPassword,
                            onValueChange = {
                                vm.oldPassword = it
                            },
                            modifier = Modifier
                                .weight(1f)
                                .focusRequester(focusRequesterState.value),
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                            visualTransformation = PasswordVisualTransformation(),
                            maxLines = 1,
                            decorationBox = { innerTextField ->
                                if (vm.oldPassword.isEmpty()) {
                                    // The hint is emitted only while the value is empty and
                                    // vanishes on the first typed character. innerTextField must
                                    // still be called on every pass, or the field would not be
                                    // drawn or accept input.
                                    Text(
                                        text = "不修改密碼請留空",
                                        color = Color(0xFF999999),
                                        fontSize = 14.sp
                                    )
                                }
                                innerTextField()
                            }
                        )
                    }
                }

                Column(
                    modifier = Modifier.padding(vertical = 15.dp, horizontal = 0.dp)
                ) {
                    Text(
                        "密碼",
                        color = Color(0xFF686868),
                        fontSize = 17.sp,
                    )
                    Row(
                        modifier = Modifier
                            .padding(vertical = 10.dp, horizontal = 0.dp)
                            .fillMaxWidth()
                            .border(1.dp, Color(0xFFE7E7E7), RoundedCornerShape(100))
                            .clip(RoundedCornerShape(100))
                            .background(Color.White)
                            .padding(vertical = 10.dp, horizontal = 15.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The Password keyboard type and PasswordVisualTransformation only mask
                        // the display as dots; vm.password still receives the raw characters.
                        BasicTextField(
                            value = vm.password,
                            onValueChange = {
                                vm.password = it
                            },
                            modifier = Modifier
                                .weight(1f)
                                .focusRequester(focusRequesterState.value),
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                            visualTransformation = PasswordVisualTransformation(),
                            maxLines = 1,
                            decorationBox = { innerTextField ->
                                if (vm.password.isEmpty()) {
                                    // The hint asks for at least 6 characters with letters and
                                    // digits; no check in this file enforces it, so any such rule
                                    // lives outside this screen.
                                    Text(
                                        text = "至少6碼，建議包含英文字母與數字",
                                        color = Color(0xFF999999),
                                        fontSize = 14.sp
                                    )
                                }
                                innerTextField()
                            }
                        )
                    }
                }

                Column(
                    modifier = Modifier.padding(vertical = 15.dp, horizontal = 0.dp)
                ) {
                    Text(
                        "再次輸入密碼",
                        color = Color(0xFF686868),
                        fontSize = 17.sp,
                    )
                    Row(
                        modifier = Modifier
                            .padding(vertical = 10.dp, horizontal = 0.dp)
                            .fillMaxWidth()
                            .border(1.dp, Color(0xFFE7E7E7), RoundedCornerShape(100))
                            .clip(RoundedCornerShape(100))
                            .background(Color.White)
                            .padding(vertical = 10.dp, horizontal = 15.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Confirmation of the new password; it has no hint, and comparing it with
                        // vm.password is left to vm.update.
                        BasicTextField(
                            value = vm.verifyPassword,
                            onValueChange = {
                                vm.verifyPassword = it
                            },
                            modifier = Modifier
                                .weight(1f)
                                .focusRequester(focusRequesterState.value),
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                            visualTransformation = PasswordVisualTransformation(),
                            maxLines = 1
                        )
                    }
                }


                // InitViewSaveResultAction decides the outcome: true returns RESULT_OK (so MemberInfo
                // reloads) and closes the screen, and false sets the dialog flag, whose change
                // recomposes InitView and shows the dialog. lang is passed through unchanged.
                Button(
                    onClick = {
                        vm.update(lang, InitViewSaveResultAction(this@MemberUpdate, showErrorDialog))
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(5.dp),
                    shape = RoundedCornerShape(100),
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color.White)
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            "確認",
                            fontSize = 14.sp,
                            color = Color(42, 42, 42)
                        )
                    }
                }
            }

            // Placed inside the outer column but rendered by Dialog in its own window, so it
            // overlays the whole screen instead of taking space in the layout.
            if (showErrorDialog.value) {
                // Keyed on the state object, so the same lambda instance is reused across
                // recompositions while that object stays the same.
                val dismissHandler = remember(showErrorDialog) { { showErrorDialog.value = false } }
                // onDismissRequest fires on back press or an outside tap, so the dialog can close
                // without its button, and both paths reset the same flag.
                Dialog(
                    onDismissRequest = dismissHandler
                ) {
                    // IntrinsicSize.Min sizes the card height to its content's minimum intrinsic
                    // height, so it wraps the single button instead of stretching.
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(IntrinsicSize.Min)
                            .padding(16.dp),
                        shape = RoundedCornerShape(16.dp)
                    ) {
                        Column(
                            modifier = Modifier.padding(16.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Button(
                                onClick = { showErrorDialog.value = false }
                            ) {
                                Text("確認")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the top bar: a back icon at the start and a centred title, drawn on a near-white
     * surface rounded only at its bottom corners.
     */
    @Composable
    private fun InitToolBar() {
        // Alpha 230 of 255 makes the bar about 90% opaque, and statusBarsPadding keeps it below
        // the status bar in edge-to-edge mode.
        Surface(
            modifier = Modifier
                .statusBarsPadding()
                .fillMaxWidth(),
            shape = RoundedCornerShape(
                bottomEnd = 16.dp,
                bottomStart = 16.dp,
            ),
            color = Color(255, 255, 255, 230)
        ) {
            Column {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .statusBarsPadding()
                        .height(56.dp)
                ) {
                    // Tapping the back icon calls finish() directly, dropping any unsaved edits
                    // without asking.
                    Image(
                        painter = painterResource(R.drawable.icon_back),
                        contentDescription = "返回",
                        modifier = Modifier
                            .padding(10.dp)
                            .size(30.dp)
                            .align(Alignment.CenterStart)
                            .clickable {
                                finish()
                            }
                    )
                    // fillMaxWidth(0.45f) caps the title at 45% of the bar, for example 180dp on a
                    // 400dp-wide screen, and ellipsis trims longer text. Together they stop the
                    // centred title from running under the back icon.
                    Text(
                        text = "會員資訊",
                        modifier = Modifier
                            .align(Alignment.Center)
                            .fillMaxWidth(0.45f),
                        color = Color(42, 42, 42),
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }
        }
    }
}
