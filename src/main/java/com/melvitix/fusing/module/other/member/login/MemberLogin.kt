/*
 * Shows a member sign-in screen built with Compose: a toolbar, phone and password fields, and
 * buttons for signing in, registering, opening a FAQ page and resetting the password. The typed
 * phone and password live on LoginViewModel, and the text fields read and write them directly. The
 * sign-in button passes getLang() and a callback to vm.login. While that call is pending, a
 * blocking dialog is shown. The callback then either returns RESULT_OK and closes the activity or
 * opens an error dialog with the returned message.
 */
package com.melvitix.fusing.module.other.member.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.core.view.WindowCompat
import com.melvitix.fusing.Global
import com.melvitix.fusing.R
import com.melvitix.fusing.module.other.member.login.viewModel.LoginViewModel
import com.melvitix.fusing.module.other.member.register.MemberRegister
import com.melvitix.fusing.module.other.webView.WebContent
import dagger.hilt.android.AndroidEntryPoint

/**
 * Marks the activity for Hilt injection; vm is created lazily by viewModels() on first access and
 * is kept across configuration changes, so typed input survives rotation.
 */
@AndroidEntryPoint
class MemberLogin : Hilt_MemberLogin() {
  private val vm: LoginViewModel by viewModels()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // 讓內容可延伸至系統列底下
    WindowCompat.setDecorFitsSystemWindows(window, false)
    // InitStatusBar runs before InitView in the same content block, so both are recomposed from
    // one root.
    setContent {

      // 狀態列初始
      InitStatusBar()

      // Compose畫面渲染
      InitView()
    }
  }

  /**
   * Compose UI
   */
  @Composable
  private fun InitView() {
    // These flags use remember rather than rememberSaveable, so an open error dialog or loading
    // mask survives recomposition but not activity recreation.
    var showDialog by remember { mutableStateOf(false) }
    var errorMsg by remember { mutableStateOf("") }
    var showLoadingMask by remember { mutableStateOf(false) }

    // Content is drawn edge to edge because decor fitting is turned off in onCreate, so the bottom
    // inset must be added here by hand.
    Column(
      modifier =
        Modifier.fillMaxSize()
          .background(Color(247, 247, 247))
          .navigationBarsPadding() //因為有使用statusBarsPadding，所有底下的也要使用navigationBarsPadding
    ) {
      // 工具列
      InitToolBar()

      //內容
      Column(
        modifier =
          Modifier.padding(horizontal = 15.dp, vertical = 0.dp)
            .verticalScroll(rememberScrollState()) //讓內容可以滾動，例如資訊有很多或Keyboard遮住下方內容
      ) {
        // Leaves a 15dp gap between the toolbar and the first field label.
        Spacer(modifier = Modifier.height(15.dp))

        // 輸入欄位
        AccountInfo()



        // The mask is raised before vm.login is called and lowered first thing in the callback, so
        // it covers exactly the time the request is pending.
        Button(
          onClick = {
            showLoadingMask = true
            vm.login(getLang()) { isSuccess, msg ->
              showLoadingMask = false
              if (isSuccess) {
                // An empty Intent carries no data; the caller only learns that sign-in succeeded.
                // Leaving through the back icon instead yields the default RESULT_CANCELED.
                setResult(Activity.RESULT_OK, Intent())
                finish()
              } else {
                // The message shown is whatever vm.login handed back; the dialog stays up until
                // the user taps the confirm text or dismisses it.
                showDialog = true
                errorMsg = msg
              }
            }
          },
          shape = RoundedCornerShape(25),
          modifier = Modifier.fillMaxWidth().padding(5.dp),
          colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xfff33699.toInt())),
        ) {
          Text("登入會員")
        }

        // Registration is started without a result, so this screen stays beneath it and is shown
        // again when the user returns.
        Button(
          onClick = { startActivity(Intent(this@MemberLogin, MemberRegister::class.java)) },
          shape = RoundedCornerShape(25),
          modifier = Modifier.fillMaxWidth().padding(5.dp),
          colors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
        ) {
          Text("註冊")
        }

        Button(
          onClick = {
            startActivity(
              Intent(this@MemberLogin, WebContent::class.java).apply {
                putExtra("title", "常見問題")
                // The result of getLang() is appended directly after the domain, with no separator
                // added, and is followed by the fixed page path.
                putExtra(
                  "url",
                  "${Global.Variable.domain + getLang()}/static-app-page/app-activity-participation/Intelligent-Taoyuan",
                )
              }
            )
          },
          shape = RoundedCornerShape(25),
          modifier = Modifier.fillMaxWidth().padding(5.dp),
          colors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
        ) {
          Text("常見問題")
        }

        // A clickable Text rather than a Button; padding sits before clickable, so the whole
        // 15dp-padded row is the tap target.
        Text(
          text = "忘記密碼",
          color = Color(0xFF686868),
          fontSize = 14.sp,
          modifier =
            Modifier.fillMaxWidth().padding(15.dp).clickable {
              startActivity(Intent(this@MemberLogin, ForgotPassword::class.java))
            },
          textAlign = TextAlign.Center,
        )
      }
    }

    if (showDialog) {
      // Tapping outside or pressing back also clears showDialog, the same as the confirm text.
      Dialog(onDismissRequest = { showDialog = false }) {
        Card(
          modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min).padding(16.dp),
          shape = RoundedCornerShape(16.dp),
        ) {
          Column(modifier = Modifier.padding(15.dp)) {
            Text(
              text = "Oops!",
              modifier = Modifier.fillMaxWidth(),
              fontSize = 18.sp,
              fontWeight = FontWeight.Bold, // 粗體
              textAlign = TextAlign.Center,
            )
            Text(
              text = errorMsg,
              modifier = Modifier.fillMaxWidth().padding(vertical = 15.dp),
              fontSize = 14.sp,
              textAlign = TextAlign.Center,
            )
            // Uses the Long overload of Color, which gives the same colour as the sign-in button's
            // toInt() form.
            Text(
              text = "確定",
              color = Color(0xFFF33699),
              fontSize = 18.sp,
              modifier = Modifier.fillMaxWidth().clickable { showDialog = false },
              textAlign = TextAlign.Center,
            )
          }
        }
      }
    }

    if (showLoadingMask) {
      // The empty dismiss handler means back and outside taps do nothing; only the login callback
      // can clear showLoadingMask, so the screen stays blocked until a result arrives.
      Dialog(onDismissRequest = {}) {
      }
    }
  }

  /**
   * 自定義工具欄
   */
  @Composable
  private fun InitToolBar() {
    // Only the bottom corners are rounded, so the bar blends into the top edge while its lower
    // edge curves over the grey page.
    Surface(
      modifier =
        Modifier.statusBarsPadding()
          .fillMaxWidth(), // 讓 Column 高度自動包含狀態列，使 Surface 自動延伸狀態列底下
      shape =
        RoundedCornerShape( // 設定底部角落為圓弧
          topStart = 0.dp,
          topEnd = 0.dp,
          bottomEnd = 16.dp,
          bottomStart = 16.dp,
        ),
      color = Color(0xE6FFFFFF),
    ) {
      Column {
        Box(
          modifier =
            Modifier.fillMaxWidth()
              .statusBarsPadding() // 上半部分的高度使用statusBarsPadding與上方打Surface延伸stauts
              .height(56.dp)
        ) {
          // Padding comes before size, so the icon occupies 10 + 30 + 10 = 50dp, which fits inside
          // the 56dp bar height. The clickable area is the inner 30dp.
          Image(
            painter = painterResource(R.drawable.icon_back),
            contentDescription = "返回",
            modifier =
              Modifier.padding(10.dp) // 圖內外邊距
                .size(30.dp)
                .align(Alignment.CenterStart) // 放在左邊
                .clickable { finish() },
          )
          // Capped at 45% of the width and centred, so a long title ellipsizes before it can reach
          // the back icon on the left.
          Text(
            text = "登入會員",
            modifier = Modifier.align(Alignment.Center).fillMaxWidth(0.45f),
            color = Color(42, 42, 42),
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
          )
        }
      }
    }
  }

  /**
   * 輸入帳號和密碼的欄位
   */
  @Composable
  private fun AccountInfo() {
    Account()

    Password()
  }

  /**
   * 帳號
   */
  @Composable
  private fun Account() {
    Text(text = "帳號 (手機號碼)", color = Color(104, 104, 104, 255), fontSize = 17.sp)

    // Remembered so the same requester stays attached to the field across recompositions rather
    // than a new one being made each time.
    val focusRequester by remember { mutableStateOf(FocusRequester()) }
    // The border and the clip use the same 100% rounded shape, so the grey outline and the white
    // fill both follow one pill outline. The outer padding spaces the rows; the inner padding
    // insets the text.
    Row(
      modifier =
        Modifier.padding(vertical = 10.dp, horizontal = 0.dp)
          .fillMaxWidth()
          .border(width = 1.dp, color = Color(0xFFE7E7E7), shape = RoundedCornerShape(100))
          .clip(RoundedCornerShape(100))
          .background(Color.White)
          .padding(horizontal = 15.dp, vertical = 10.dp),
      verticalAlignment = Alignment.CenterVertically,
      horizontalArrangement = Arrangement.Start,
    ) {
      // The number keyboard type is only a hint to the soft keyboard; it does not filter what is
      // stored in vm.phone.
      BasicTextField(
        value = vm.phone,
        onValueChange = { vm.phone = it },
        modifier = Modifier.weight(1f).focusRequester(focusRequester),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        maxLines = 1,
      )
    }
    // Adds to the row's 10dp bottom padding, giving a 20dp gap before the next label.
    Spacer(Modifier.height(10.dp))
  }

  /**
   * 密碼
   */
  @Composable
  private fun Password() {
    Text(text = "密碼", color = Color(104, 104, 104, 255), fontSize = 17.sp)

    val focusRequester by remember { mutableStateOf(FocusRequester()) }
    Row(
      modifier =
        Modifier.padding(vertical = 10.dp, horizontal = 0.dp)
          .fillMaxWidth()
          .border(width = 1.dp, color = Color(0xFFE7E7E7), shape = RoundedCornerShape(100))
          .clip(RoundedCornerShape(100))
          .background(Color.White)
          .padding(horizontal = 15.dp, vertical = 10.dp),
      verticalAlignment = Alignment.CenterVertically,
      horizontalArrangement = Arrangement.Start,
    ) {
      // PasswordVisualTransformation masks only what is drawn; vm.password still receives the
      // plain typed characters.
      BasicTextField(
        value = vm.password,
        onValueChange = { vm.password = it },
        modifier = Modifier.weight(1f).focusRequester(focusRequester),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
        maxLines = 1,
        visualTransformation = PasswordVisualTransformation(),
      )
    }
    // Matches the spacing after the phone field, leaving 20dp before the sign-in button.
    Spacer(Modifier.height(10.dp))
  }
}
