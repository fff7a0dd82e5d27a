/*
 * Shows the member's account phone, email and name from MemberInfoViewModel on an edge-to-edge
 * Compose screen, with actions to edit the name and delete the membership. vm.getInfo loads the
 * data once when InitView first enters composition. It loads again whenever the screen started
 * through the activity-result launcher returns RESULT_OK. Four remembered flags in InitView decide
 * which overlay is drawn: error, delete confirmation, name edit or success. The delete and edit
 * content receive those flags and can switch dialogs on the next recomposition, and load failures
 * go through infoCallback, which is handed the error flag.
 */
package com.melvitix.fusing.module.other.member.info

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.core.view.WindowCompat
import com.melvitix.fusing.R
import com.melvitix.fusing.module.other.member.info.viewModel.MemberInfoViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MemberInfo : Hilt_MemberInfo() {
    /**
     * The viewModels delegate creates the view model lazily on first access and keeps it across
     * configuration changes, so the loaded phone, mail and name outlive a rotation.
     */
    internal val vm by viewModels<MemberInfoViewModel>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Turning off decor fitting lets content draw behind the system bars, which is why the
        // layout adds navigationBarsPadding and statusBarsPadding itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            InitStatusBar()
            InitView()
        }
    }

    @Composable
    private fun InitView() {
        // These flags are held with remember, so they survive recomposition but not a
        // configuration change; each if-block further down draws its dialog only while its flag is
        // true.
        val showErrorDialog = remember { mutableStateOf(false) }
        val showDeleteDialog = remember { mutableStateOf(false) }
        val showEditDialog = remember { mutableStateOf(false) }
        val showSuccessDialog = remember { mutableStateOf(false) }
        // When the edit screen finishes with RESULT_OK, the info is fetched again so the shown
        // name can reflect the change; any other code, such as RESULT_CANCELED from a back press,
        // leaves the screen unchanged.
        val launcher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult(),
            onResult = { activityResult ->
                if (activityResult.resultCode == RESULT_OK) {
                    vm.getInfo(lang, MemberInfoLauncherResult(showErrorDialog))
                }
            }
        )
        // The outer column fills the screen and keeps the toolbar fixed, while only the inner
        // column scrolls.
        Column(
            Modifier
                .fillMaxSize()
                .background(Color(0xFFF7F7F7))
                .navigationBarsPadding()
        ) {
            InitToolBar()
            Column(
                Modifier
                    .padding(horizontal = 15.dp, vertical = 0.dp)
                    .verticalScroll(rememberScrollState())
            ) {
                Spacer(
                    Modifier
                        .height(15.dp)
                )
                Column(
                    Modifier
                        .padding(horizontal = 0.dp, vertical = 15.dp)
                ) {
                    Text(
                        "帳號",
                        color = Color(104, 104, 104, 255),
                        fontSize = 17.sp,
                    )
                    Spacer(
                        Modifier
                            .height(10.dp)
                    )
                    Text(
                        vm.phone,
                        fontSize = 17.sp,
                        color = Color(42, 42, 42, 255)
                    )
                }
                Column(
                    Modifier
                        .padding(horizontal = 0.dp, vertical = 15.dp)
                ) {
                    Text(
                        "Email信箱",
                        color = Color(104, 104, 104, 255),
                        fontSize = 17.sp,
                    )
                    Spacer(
                        Modifier
                            .height(10.dp)
                    )
                    Text(
                        vm.mail,
                        fontSize = 17.sp,
                        color = Color(42, 42, 42, 255)
                    )
                }
                Column(
                    Modifier
                        .padding(horizontal = 0.dp, vertical = 15.dp)
                ) {
                    Text(
                        "姓名",
                        color = Color(104, 104, 104, 255),
                        fontSize = 17.sp,
                        modifier = Modifier
                            .padding(start = 0.dp, top = 15.dp, end = 0.dp, bottom = 0.dp)
                    )
                    // Modifier order matters here: the outer padding adds a 10dp vertical gap
                    // before the clip, RoundedCornerShape(100) makes the ends fully round, the
                    // grey background fills the clipped pill, and the last padding insets the name
                    // 15dp by 10dp inside it.
                    Row(
                        Modifier
                            .padding(horizontal = 0.dp, vertical = 10.dp)
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(100))
                            .background(Color(235, 235, 235, 255))
                            .padding(horizontal = 15.dp, vertical = 10.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            vm.name,
                            fontSize = 17.sp,
                            color = Color(42, 42, 42, 255)
                        )
                    }
                }
                // Passes the current name as the "name" extra and launches through the launcher
                // rather than startActivity, so the returned result reaches the onResult handler
                // above and triggers a reload.
                Button(
                    onClick = {
                        val intent = Intent(this@MemberInfo, MemberUpdate::class.java)
                        intent.putExtra("name", vm.name)
                        launcher.launch(intent)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(5.dp),
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
                    shape = RoundedCornerShape(100), content = ComposableSingletonsMemberInfoKt.editProfileButtonContent
                )
                // Clicking flips the delete flag, and in practice this only opens the dialog:
                // while the modal dialog is showing, this text cannot be tapped, and the dialog
                // closes through onDismissRequest instead.
                Text(
                    text = "刪除會員",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(15.dp)
                        .clickable { showDeleteDialog.value = !showDeleteDialog.value },
                    color = Color(0xFF686868),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                )
            }
            // Shows vm.errorMsg in the error dialog; dismissing it and confirming it both just
            // clear the flag.
            if (showErrorDialog.value) {
                CustomDialog(
                    "發生錯誤",
                    vm.errorMsg, { showErrorDialog.value = false }) { showErrorDialog.value = false }
            }
            // The delete content is handed both the delete and the edit flags, and whatever it
            // sets on them decides which dialog the next composition draws.
            if (showDeleteDialog.value) {
                Dialog(onDismissRequest = {
                    showDeleteDialog.value = false
                }, content = {
                    MemberInfoDeleteCard(
                        showDeleteMemberDialog = showDeleteDialog,
                        showPasswordDialog = showEditDialog
                    )
                })
            }
            if (showEditDialog.value) {
                // These states are remembered inside the if-block, so they are dropped when the
                // edit dialog closes; each time the dialog opens again, the text starts empty and
                // a new FocusRequester is created.
                val showNameText = remember { mutableStateOf("") }
                val focusRequester = remember { mutableStateOf(FocusRequester()) }
                Dialog(onDismissRequest = {
                    showEditDialog.value = false
                }, content = {
                    MemberInfoCardContent(
                        password = showNameText,
                        focusRequester = focusRequester,
                        info = this@MemberInfo,
                        showLoadingMask = showSuccessDialog,
                        showPasswordDialog = showEditDialog,
                        showErrorDialog = showErrorDialog
                    )()
                })
            }
            // Within this file, showSuccessDialog is never set directly and is only handed to
            // MemberInfoCardContent as its loading mask.
            if (showSuccessDialog.value) {
                Dialog(onDismissRequest = {
                }, content = ComposableSingletonsMemberInfoKt.loadingIndicatorContent)
            }
        }
        // Keyed on Unit, this effect runs once when InitView enters composition and is not
        // repeated on recomposition; later reloads come only from the launcher result.
        LaunchedEffect(Unit) {
            vm.getInfo(lang, MemberInfoErrorDialogSetter(showErrorDialog))
        }
    }

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    private fun InitToolBar() {
        // An alpha of 230 out of 255 makes the bar about 90 percent opaque, so scrolled content
        // shows faintly behind it.
        val barColor = Color(255, 255, 255, 230)
        val shape = RoundedCornerShape(
            topStart = 0.dp,
            topEnd = 0.dp,
            bottomEnd = 16.dp,
            bottomStart = 16.dp
        )
        // Only the bottom corners are rounded, 16dp each, so the bar joins the top edge of the
        // screen flush.
        Surface(
            modifier = Modifier
                .statusBarsPadding()
                .fillMaxWidth(),
            shape = shape,
            color = barColor
        ) {
            Column(
                modifier = Modifier
            ) {
                // The Surface's statusBarsPadding consumes the status bar inset, so this repeated
                // call adds no further space and the 56dp row sits just below the bar.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .statusBarsPadding()
                        .height(56.dp)
                ) {
                    Image(
                        painter = painterResource(R.drawable.icon_back),
                        contentDescription = "返回",
                        modifier = Modifier
                            .padding(10.dp)
                            .size(30.dp)
                            .align(Alignment.CenterStart)
                            .clickable {
                                InitToolBarFinishAction(this@MemberInfo)()
                            }
                    )
                    // Limiting the title to 45 percent of the width keeps it centred and clear of
                    // the back icon, which takes 50dp (a 30dp image plus 10dp of padding on each
                    // side); long titles end in an ellipsis.
                    Text(
                        text = "會員資訊",
                        color = Color(42, 42, 42),
                        fontSize = 16.sp,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .fillMaxWidth(0.45f),
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }
        }
    }

    /**
     * Wraps CustomDialogCard in a Dialog: onDismiss runs for outside taps and back presses,
     * while onSubmit is passed on to the content.
     */
    @Composable
    private fun CustomDialog(
        title: String, message: String, onDismiss: () -> Unit, onSubmit: () -> Unit
    ) {
        Dialog(onDismissRequest = {
            onDismiss()
        }, content = {
            CustomDialogCard(
                title = title,
                message = message,
                onSubmit = onSubmit
            )()
        })
    }
}
