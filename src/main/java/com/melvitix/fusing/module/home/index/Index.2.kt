/*
 * Draws the home screen's top bar: a full-width panel with rounded bottom corners whose background
 * fades between transparent and mostly opaque white, depending on whether the banner has left the
 * screen. Its right side holds an optional member icon and a menu icon, and each opens its own
 * popup. Tapping the member icon opens the member popup when the view model already holds a token;
 * otherwise it starts the login activity, and when that activity returns the view model refreshes
 * the token. Popup visibility lives in remembered local state, so it resets whenever the bar
 * leaves composition.
 */
package com.melvitix.fusing.module.home.index

import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import com.melvitix.fusing.R
import com.melvitix.fusing.module.base.BasePage
import com.melvitix.fusing.module.home.index.viewModel.IndexViewModel
import com.melvitix.fusing.module.other.member.login.MemberLogin

class Index : BasePage() {

    /**
     * Must be assigned before InitTopBar is composed, because the click handler and the login
     * result callback both read it, and an unassigned lateinit property throws on access.
     */
    lateinit var vm: IndexViewModel



    /**
     * isBannerLeftScreen picks the background target: true gives a fully transparent bar and false
     * gives white at alpha 0xE6 (230 of 255, about 90 percent).
     */
    @Composable
    private fun InitTopBar(isBannerLeftScreen: Boolean) {

        val context = LocalContext.current

        //漢堡選單顯示
        var hamburgerVisible by remember { mutableStateOf(false) }

        //會員選單顯示
        var memberVisible by remember { mutableStateOf(false) }

        val backgroundColor = if (isBannerLeftScreen) Color(0x00FFFFFF) else Color(0xE6FFFFFF)
        // Flipping isBannerLeftScreen cross-fades the background over 200 ms rather than switching
        // it at once.
        val color by animateColorAsState(backgroundColor, tween(200))

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(
                    RoundedCornerShape(
                        topStart = 0.dp,
                        topEnd = 0.dp,
                        bottomEnd = 16.dp,
                        bottomStart = 16.dp
                    )
                )
                .background(color)
                .statusBarsPadding()
                // 攔截點擊，不讓點擊穿透到下方內容
                .clickable { },
            contentAlignment = Alignment.TopStart
        ) {
            // Keeps the icons in a 56 dp high row at the top-right corner, inset 10 dp on every
            // side.
            Row(
                modifier = Modifier
                    .height(56.dp)
                    .padding(10.dp)
                    .align(Alignment.TopEnd),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The member icon, its popup and the login launcher exist only when getLang()
                // returns exactly "zh-tw", so other languages show just the menu icon.
                if (getLang() == "zh-tw") {
                    //會員登入
                    val launcher = rememberLauncherForActivityResult(
                        contract = ActivityResultContracts.StartActivityForResult()
                    ) {
                        // Runs on every return from the login activity, whatever the result code,
                        // so the token is read again even when the login was cancelled.
                        vm.getMemberToken()
                    }

                    Box(
                        modifier = Modifier
                            .size(25.dp)
                            .clip(RoundedCornerShape(100))
                            .background(Color(0x4D000000))
                            .padding(3.dp)
                            .clickable(
                                onClick = {
                                    if (vm.memberToken.isNotEmpty()) {
                                        memberVisible = true
                                    } else {
                                        val intent = Intent(context, MemberLogin::class.java)
                                        launcher.launch(intent)
                                    }
                                }
                            ),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Image(
                            painter = painterResource(R.drawable.tab_profile),
                            contentDescription = "會員",
                            modifier = Modifier
                                .fillMaxSize(),
                            colorFilter = ColorFilter.tint(Color.White)
                        )
                    }


                    if (memberVisible) {
                        // IntOffset is in pixels, so the popup appears 120 px below the row's top
                        // edge, whatever the screen density.
                        Popup(
                            offset = IntOffset(0, 120),
                            onDismissRequest = { memberVisible = false },
                            properties = PopupProperties()
                        ) {
                            // Receives a callback that clears memberVisible, so the menu can close
                            // itself as well as closing on a dismiss request.
                            MemberMenuView(
                                {
                                    memberVisible = false
                                }
                            )
                        }
                    }
                }
                Spacer(Modifier.width(10.dp))

                Image(
                    painter = painterResource(R.drawable.icon_index_menu),
                    contentDescription = "首頁菜單",
                    modifier = Modifier
                        .size(25.dp)
                        .clickable(
                            onClick = { hamburgerVisible = true }
                        )
                )


                // MenuView gets no close callback, so hamburgerVisible is cleared only through
                // onDismissRequest.
                if (hamburgerVisible) {
                    Popup(
                        offset = IntOffset(0, 120),
                        onDismissRequest = { hamburgerVisible = false },
                        properties = PopupProperties()
                    ) {
                        MenuView()
                    }
                }
            }

        }

    }
}
