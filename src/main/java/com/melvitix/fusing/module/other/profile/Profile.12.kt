/*
 * Builds the member section of a profile page in Compose. Member picks which rows to show from
 * whether vm.memberToken is empty, and MemberItem draws each row as a clickable icon, title and
 * trailing arrow. The login and member info screens are started through UniLauncher with activity
 * result launchers, and their RESULT_OK callbacks call back into vm. Content is produced only when
 * getLang() returns "zh-tw".
 */
package com.melvitix.fusing.module.other.profile

import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R
import com.melvitix.fusing.module.base.BasePage

class Profile : BasePage() {


    /**
     * Both result launchers are created before the language check, so the same remember calls run
     * in the same order on every composition, whichever branch is taken.
     */
    @Composable
    private fun Member() {
        val context = LocalContext.current

        // Login screen result: reload the member token on success
        val launcher2 = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult: ActivityResult ->
            if (activityResult.resultCode == ComponentActivity.RESULT_OK) {
                vm.getMemberToken_2()
            }
        }

        // Unlike the other actions, this one passes the composition's context into vm.exChange.
        val exChange = {
            vm.exChange(context)
        }

        // Member info screen result: log out on success
        val logout = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult: ActivityResult ->
            if (activityResult.resultCode == ComponentActivity.RESULT_OK) {
                vm.logout()
            }
        }

        // The logout launcher is handed to the member info screen, so only an OK result from that
        // screen reaches vm.logout through this path.
        val memberInfo = {
            UniLauncher.openMemberInfo(context, logout)
        }

        // This row calls vm.logout directly, without opening any screen first. It is the same call
        // the member info result callback makes.
        val logoutAction = {
            vm.logout()
        }

        // The login screen is given launcher2, so a successful login triggers vm.getMemberToken_2
        // through the callback above.
        val memberLogin = {
            UniLauncher.openMemberLogin(context, launcher2)
        }

        // Any language value other than "zh-tw" leaves Member empty, and the LaunchedEffect inside
        // this branch is not started either.
        if (getLang() == "zh-tw") {
            Column(
                modifier = Modifier
                    .padding(15.dp)
                ,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Text(
                    text = "會員專區",
                    modifier = Modifier
                        .padding(horizontal = 0.dp, vertical = 5.dp)
                    ,
                    color = Color(0xFF2A2A2A),
                    fontSize = 20.sp,
                )

                // An empty token shows a single login row. A non-empty token shows three rows:
                // redeemed gifts, member info and logout.
                if (vm.memberToken.isNotEmpty()) {

                    MemberItem(iconRes = R.drawable.icon_gift, title = "已兌換好禮", exChange)

                    MemberItem(iconRes = R.drawable.tab_profile, title = "會員資訊", memberInfo)

                    MemberItem(iconRes = R.drawable.icon_logout, title = "登出", logoutAction)

                } else {

                    MemberItem(iconRes = R.drawable.tab_profile, title = "登入會員", memberLogin)

                }
            }
            // Keyed on Unit, the block runs once when this branch enters composition and is not
            // repeated on recomposition. It runs again only if the branch leaves composition and
            // comes back.
            LaunchedEffect(key1 = Unit) {
                vm.getMemberToken_2()
            }

        }

    }

    /**
     * A single row with an icon and a title on the left and an arrow on the right. The onClick
     * lambda fires for a tap anywhere inside the 5dp padding.
     */
    @Composable
    private fun MemberItem(iconRes: Int, title: String, onClick: () -> Unit) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .padding(5.dp)
                .clickable(onClick = onClick)
        ) {

            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {

                Image(
                    painter = painterResource(id = iconRes),
                    contentDescription = "icon",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(10.dp)
                        .size(50.dp)
                        .clip(CircleShape)
                        .border(1.dp, Color.Gray),
                )

                Text(
                    text = title,
                    modifier = Modifier
                        .padding(horizontal = 5.dp, vertical = 10.dp),
                    color = Color(0xFF33363A),
                    fontSize = 18.sp,
                )

            }

            // The outer Row's SpaceBetween arrangement pushes this arrow to the far end, away from
            // the icon and title group.
            Image(
                painter = painterResource(id = com.melvitix.fusing.R.drawable.arrow_right_l),
                contentDescription = "arrowright",
                modifier = Modifier
                    .size(30.dp)
                    .padding(horizontal = 5.dp),
            )

        }
    }


}

@Preview(showBackground = true)
@Composable
fun Preview3() {
}
