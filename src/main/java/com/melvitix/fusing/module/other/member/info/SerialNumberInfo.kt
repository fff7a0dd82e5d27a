/*
 * Shows the lottery serial numbers from one shared list as a Compose screen inside an activity.
 * onCreate asks the view model to load the numbers for the current lang and then sets the content.
 * Both number sections read the same vm.numbers list and split it by type: type 0 entries go to
 * the first section and every other type goes to the second. The scrollable body is composed only
 * when that list is non-null, so until then only the toolbar shows. The buttons leave the screen
 * in three ways: they start MissionViewPager, start WebContent with a title and URL passed as
 * extras, or call openBrowser.
 */
package com.melvitix.fusing.module.other.member.info

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.*
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import com.melvitix.fusing.Global
import com.melvitix.fusing.R
import com.melvitix.fusing.module.other.member.info.viewModel.MemberInfoViewModel
import com.melvitix.fusing.module.other.mission.mission.MissionViewPager
import com.melvitix.fusing.module.other.webView.WebContent
import com.melvitix.fusing.util.openBrowser
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt's entry-point annotation is needed for Hilt injection into this activity. The by viewModels
 * delegate scopes vm to the activity, so vm outlives configuration changes while onCreate still
 * runs again.
 */
@AndroidEntryPoint
class SerialNumberInfo : Hilt_SerialNumberInfo() {
    private val vm by viewModels<MemberInfoViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Turns off system-window fitting so content draws behind the status and navigation bars.
        // That is why InitView adds navigationBarsPadding and the toolbar adds statusBarsPadding;
        // dropping either would put content under a system bar.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Called before setContent and returns nothing used here; the screen reads the result
        // later through vm.numbers. It runs on every onCreate, including when the activity is
        // re-created.
        vm.getSerialNumbers(lang)

        setContent {
            InitStatusBar()
            InitView()
        }
    }

    @Composable
    private fun InitView() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(247, 247, 247))
                .navigationBarsPadding()
        ) {
            InitToolBar()
            // Guards the whole body. The sections below print list?.size, which would render the
            // text null if they ran while vm.numbers was null.
            if (vm.numbers != null) {
                // Only this inner column scrolls, so the toolbar above stays fixed. Its 15 dp
                // horizontal padding plus each section's own 15 dp padding sets content 30 dp in
                // from the screen edges.
                Column(
                    modifier = Modifier.padding(vertical = 0.dp, horizontal = 15.dp)
                        .verticalScroll(rememberScrollState())
                ) {
                    MissionSerialNumber()
                    // Resolves to the private no-argument Divider of this class, because a member
                    // function takes priority over the imported material function of the same
                    // name.
                    Divider()
                    MinecraftSerialNumber()
                    Divider()
                    AttentionArea()
                    Divider()
                    // The URL is built by plain concatenation, so any separator between the domain
                    // and the path must already be part of Global.Variable.domain. Unlike the
                    // WebContent link below, this one does not include lang.
                    Button(
                        onClick = {
                            openBrowser(
                                this@SerialNumberInfo,
                                "${Global.Variable.domain}taoyuanshihmen60th/"
                            )
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 15.dp, horizontal = 5.dp),
                        shape = RoundedCornerShape(25),
                        colors = ButtonDefaults.buttonColors(backgroundColor = Color.White)
                    ) {
                        Text(
                            text = stringResource(id = R.string.s3_1),
                            color = Color(243, 54, 153, 255)
                        )
                    }
                }
            }
        }
    }

    @Composable
    private fun InitToolBar() {
        // Translucent white (alpha 230 of 255) with only the bottom two corners rounded by 16 dp.
        Surface(
            modifier = Modifier
                .statusBarsPadding()
                .fillMaxWidth(),
            shape = RoundedCornerShape(
                topStart = 0.dp,
                topEnd = 0.dp,
                bottomStart = 16.dp,
                bottomEnd = 16.dp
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
                    // Tapping the icon calls finish(), which closes this screen.
                    Image(
                        painterResource(id = R.drawable.icon_back),
                        contentDescription = "返回",
                        modifier = Modifier
                            .padding(10.dp)
                            .size(30.dp)
                            .align(Alignment.CenterStart)
                            .clickable { finish() }
                    )
                    // The title is centred in 45% of the bar width, which leaves room for the 30
                    // dp back icon and its 10 dp padding at the start. Text that does not fit is
                    // cut with an ellipsis.
                    Text(
                        text = "抽獎資格與序號查詢",
                        modifier = Modifier
                            .align(Alignment.Center)
                            .fillMaxWidth(0.45f),
                        textAlign = TextAlign.Center,
                        fontSize = 16.sp,
                        color = Color(42, 42, 42),
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }
        }
    }

    @Composable
    private fun MissionSerialNumber() {
        // Serial numbers of type 0 are the ones earned from missions
        val list = vm.numbers?.filter { it.type == 0 }
        // Example: for numbers with types 0, 0 and 3, this section counts 2 and
        // MinecraftSerialNumber counts 1. The two filters assign every entry to exactly one
        // section.
        Column(
            modifier = Modifier.padding(15.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                "大龍門尋寶趣",
                color = Color(0xFFF33699),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                "獲得的抽獎次數與序號",
                color = Color(0xFF2A2A2A),
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold
            )

            // The list is non-null here because InitView composes this only after checking
            // vm.numbers, so the count shows a number rather than null.
            Text(
                "${list?.size}",
                color = Color(0xFFF33699),
                fontSize = 40.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(vertical = 15.dp, horizontal = 0.dp)
            )

            // An empty list shows a fixed placeholder message instead of an empty grey box.
            // Otherwise each entry's number goes on its own line, so numbers A1 and B2 become A1,
            // a newline, then B2.
            val str = if ((list?.size ?: 0) == 0) {
                "尚未獲得抽獎序號"
            } else {
                list?.joinToString(separator = "\n") { it.number } ?: ""
            }
            Text(
                str,
                color = Color.Black,
                fontSize = 16.sp,
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(25))
                    .background(Color(0xFFEAEAEA))
                    .padding(15.dp),
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(15.dp))
            // Starts MissionViewPager with no extras and leaves this screen on the back stack.
            Button(
                onClick = {
                    val i = Intent(this@SerialNumberInfo, MissionViewPager::class.java)
                    startActivity(i)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(5.dp),
                shape = RoundedCornerShape(25),
                colors = ButtonDefaults.buttonColors(backgroundColor = Color(243, 54, 153, 255))
            ) {
                Text(text = stringResource(id = R.string.s2_27), color = Color.White)
            }
            // WebContent receives its page through the title and url extras. The URL places lang
            // between the domain and a fixed path, and again adds no separator after the domain.
            Button(
                onClick = {
                    val i = Intent(this@SerialNumberInfo, WebContent::class.java)
                    i.putExtra("title", "抽獎辦法")
                    i.putExtra(
                        "url",
                        "${Global.Variable.domain}${lang}/static-app-page/app-activity-lottery/Intelligent-Taoyuan"
                    )
                    startActivity(i)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(5.dp),
                shape = RoundedCornerShape(25),
                colors = ButtonDefaults.buttonColors(backgroundColor = Color.White)
            ) {
                Text(text = stringResource(id = R.string.s2_29), color = Color(243, 54, 153, 255))
            }
        }
    }

    @Composable
    private fun MinecraftSerialNumber() {
        // Every serial number not earned from missions is a registered one
        val list = vm.numbers?.filter { it.type != 0 }
        // Uses the same layout and empty-list rule as MissionSerialNumber but has no action
        // buttons. A styling change to one section has to be copied to the other by hand.
        Column(
            modifier = Modifier.padding(15.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                "麥塊石門水庫大冒險",
                color = Color(0xFFF33699),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                "「已登錄」的抽獎次數與序號",
                color = Color(0xFF2A2A2A),
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold
            )

            // Counts every entry whose type is not 0, so any new type value also lands in this
            // section.
            Text(
                "${list?.size}",
                color = Color(0xFFF33699),
                fontSize = 40.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(vertical = 15.dp, horizontal = 0.dp)
            )

            val str = if ((list?.size ?: 0) == 0) {
                "尚未獲得抽獎序號"
            } else {
                list?.joinToString(separator = "\n") { it.number } ?: ""
            }
            Text(
                str,
                color = Color.Black,
                fontSize = 16.sp,
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(25))
                    .background(Color(0xFFEAEAEA))
                    .padding(15.dp),
                textAlign = TextAlign.Center
            )
        }
    }

    @Composable
    private fun AttentionArea() {
        // Holds two notice rows with identical styling, placed 10 dp apart. Color(255, 0, 84, 26)
        // gives red, green and blue plus alpha 26 of 255, about 10%, for a faint tint behind the
        // text.
        Column(
            modifier = Modifier.padding(15.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(15.dp))
                    .background(Color(255, 0, 84, 26))
                    .padding(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The row aligns to Top, so this 20 dp icon stays beside the first line when the
                // message wraps. Color(243, 54, 153, 255) is the same colour as 0xFFF33699 used in
                // the section headings.
                Image(
                    painterResource(id = R.drawable.icon_attention),
                    contentDescription = "提醒事項示意圖",
                    modifier = Modifier.size(20.dp),
                    colorFilter = ColorFilter.tint(Color(243, 54, 153, 255))
                )
                Spacer(modifier = Modifier.width(10.dp))
                Text(
                    "9/5將公告得獎人及序號，詳情請見活動網站。",
                    color = Color(243, 54, 153, 255),
                    fontSize = 16.sp
                )
            }

            // Second notice row, which repeats the first row's styling rather than sharing it.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(15.dp))
                    .background(Color(255, 0, 84, 26))
                    .padding(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                Image(
                    painterResource(id = R.drawable.icon_attention),
                    contentDescription = "提醒事項示意圖",
                    modifier = Modifier.size(20.dp),
                    colorFilter = ColorFilter.tint(Color(243, 54, 153, 255))
                )
                Spacer(modifier = Modifier.width(10.dp))
                Text(
                    "「麥塊石門水庫大冒險」需手動登錄序號，獲取抽獎資格，「大龍門尋寶趣」會在完成任務時自動登錄，兩者皆為石門水庫60週年活動，詳見活動網站。",
                    color = Color(243, 54, 153, 255),
                    fontSize = 16.sp
                )
            }

        }
    }

    /**
     * Has no parameters, so the inner call, which passes modifier and color, cannot match this
     * function. That call resolves to the material Divider and does not recurse. The result is a
     * full-width 1 dp line in the same light grey as the serial-number boxes.
     */
    @Composable
    private fun Divider() {
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp),
            color = Color(0xFFEAEAEA)
        )
    }
}
