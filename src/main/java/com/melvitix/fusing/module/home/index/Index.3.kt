/*
 * Builds the home page's two pop-up menus as Compose content: a general menu and a member menu.
 * Each composable assembles a list of IndexMenuModel entries (icon, label, click handler) and
 * draws them in list order with MenuItem inside the same rounded grey column, 200dp wide. Click
 * handlers come from helper actions that receive the context and, where needed, the page itself or
 * an activity-result launcher. The member menu reads vm, whose member token decides whether the
 * gift entry opens the exchange screen or sends the user to login first.
 */
package com.melvitix.fusing.module.home.index

import android.Manifest
import android.content.Context
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.melvitix.fusing.R
import com.melvitix.fusing.module.base.BasePage
import com.melvitix.fusing.module.home.index.model.IndexMenuModel
import com.melvitix.fusing.module.home.index.viewModel.IndexViewModel
import com.melvitix.fusing.module.other.exchange.ExchangeViewPager
import com.melvitix.fusing.module.other.member.login.MemberLogin
import com.google.accompanist.permissions.rememberPermissionState

class Index : BasePage() {

    /**
     * Being lateinit, it must be assigned before any MemberMenuView callback runs, or reading it
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var vm: IndexViewModel

    // Drop-down menu with scan, share, (zh-tw only) notification and warning, and emergency entries.
    @Composable
    private fun MenuView() {
        val context = LocalContext.current
        // The camera permission state is remembered across recompositions and handed to the scan
        // action, so the scan entry can check or request the camera permission.
        val permisstion = rememberPermissionState(Manifest.permission.CAMERA)
        // The list is rebuilt on every composition, and the order of the add calls is the order
        // the entries appear on screen.
        var items: MutableList<IndexMenuModel> = mutableListOf()
        items.add(IndexMenuModel(R.drawable.icon_index_menu_scan, context.getString(R.string.index_menu_scan), scanAction(permisstion, context)))
        items.add(IndexMenuModel(R.drawable.icon_index_menu_share, context.getString(R.string.index_menu_share), shareAction(context)))
        // Only an exact match on "zh-tw" adds the notification and warning entries, so other
        // values show three entries instead of five.
        if (lang == "zh-tw") {
            items.add(IndexMenuModel(R.drawable.icon_index_menu_notification, context.getString(R.string.index_menu_notification), notificationAction(context)))
            items.add(IndexMenuModel(R.drawable.icon_index_menu_waring, context.getString(R.string.index_menu_waring), warningAction(context)))
        }
        items.add(IndexMenuModel(R.drawable.icon_index_menu_emergency, context.getString(R.string.index_menu_emergency), emergencyAction(context, activityContext = this)))


        Column(
            Modifier
                .width(200.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(Color(0xF2D7D7D7))
                .padding(10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            for (item in items) {
                MenuItem(item)
            }
        }
    }

    @Composable
    private fun MemberMenuView(onMenuDismiss: () -> Unit) {
        val context = LocalContext.current
        // This callback runs whenever an activity started through this launcher returns, whatever
        // its result code. memberInfoAction receives the launcher, so returning from that screen
        // leads to memberInfoLauncher with the dismiss callback.
        var memberInfoActivityResultLaunch = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult()
        ) {
            memberInfoLauncher(onMenuDismiss, activityContext = this)
        }
        // After returning from the login screen, reload the member token.
        val getResult = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            vm.getMemberToken()
        }
        var items: MutableList<IndexMenuModel> = mutableListOf()
        items.add(IndexMenuModel(R.drawable.icon_gift, "兌換好禮", clickEvent = {
            if (vm.memberToken.length > 0){
                var intent = Intent(context, ExchangeViewPager::class.java)
                context.startActivity(intent)
            } else {
                var intent = Intent(context, MemberLogin::class.java)
                getResult.launch(intent)
            }

        }))
        items.add(IndexMenuModel(R.drawable.tab_profile, "會員資訊", clickEvent = memberInfoAction(context, memberInfoActivityResultLaunch)))
        items.add(IndexMenuModel(R.drawable.icon_logout, "會員登出", clickEvent = logoutAction(onMenuDismiss, this)))
        items.add(IndexMenuModel(R.drawable.icon_privacy, "個資聲明", clickEvent = privacyAction(context, activityContext = this)))

        // The styling matches MenuView's column, including the ARGB colour whose 0xF2 alpha leaves
        // the grey slightly translucent.
        Column(
            Modifier
                .width(200.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(Color(0xF2D7D7D7))
                .padding(10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            for (item in items) {
                MenuItem(item)
            }
        }
    }
}
