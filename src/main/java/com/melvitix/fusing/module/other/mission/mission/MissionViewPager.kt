/*
 * Shows a list of check-in missions: a header with the user's point balance and three status
 * filter tabs, a scrollable list of mission cards, a floating bar with links to the participation
 * guide and the exchange screen, and an error dialog. The view model holds the list, points,
 * selected status and error text, and the Compose UI reads them during composition. onResume
 * reloads points and the list, the tabs reload the list, and both report success back as a
 * boolean. A failure raises the activity-level error flag, which shows a dialog that can log the
 * user out.
 */
package com.melvitix.fusing.module.other.mission.mission

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.core.view.WindowCompat
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melvitix.fusing.Global
import com.melvitix.fusing.R
import com.melvitix.fusing.module.other.exchange.ExchangeViewPager
import com.melvitix.fusing.module.other.mission.mission.enumerate.MissionStatusType
import com.melvitix.fusing.module.other.mission.mission.model.MissionModel
import com.melvitix.fusing.module.other.mission.mission.viewModel.MissionViewModel
import com.melvitix.fusing.module.other.webView.WebContent
import com.melvitix.fusing.util.sendTracker
import dagger.hilt.android.AndroidEntryPoint
import java.time.LocalDate
import java.time.format.DateTimeFormatter

@AndroidEntryPoint
class MissionViewPager : Hilt_MissionViewPager() {
    /**
     * Shared source of the list, the point total, the selected status type and the last error
     * message; every composable in this class reads from this one instance.
     */
    private val vm: MissionViewModel by viewModels()

    /**
     * Compose state held on the activity rather than inside a composable, so network callbacks can
     * flip it from outside composition and still trigger a recomposition that shows or hides the
     * error dialog.
     */
    internal var showErrorDialog by mutableStateOf(false)

    /**
     * Refreshes data on every resume rather than only on creation, so returning from a mission
     * detail or the exchange screen shows updated points and progress.
     */
    override fun onResume() {
        super.onResume()
        // The callback receives true on success; a failed request turns into a visible error
        // dialog.
        vm.getPoint(lang) {
            if (!it) showErrorDialog = true
        }
        // Both requests only raise the same flag, so a failure from either one stays shown
        // whichever callback runs last.
        vm.getList(lang) {
            if (!it) showErrorDialog = true
        }
    }

    /**
     * Sets up the window, logs the screen once per creation, and installs the Compose content;
     * data loading is left to onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw behind the system bars, which is why the toolbar applies
        // statusBarsPadding and the root column applies navigationBarsPadding.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Reports this screen through sendTracker with a category label and a screen label; it
        // runs in onCreate, so it is not repeated when the user comes back to the screen.
        sendTracker("任務", "打卡任務列表")
        setContent {
            InitStatusBar()
            InitView()
        }
    }

    /**
     * Builds the body: toolbar on top, and below it a box that fills the remaining height with the
     * card list and a floating action bar overlaid at the bottom centre, plus the dialogs driven
     * by showErrorDialog and the local state flag.
     */
    @Composable
    private fun InitView() {
        var state by remember { mutableStateOf(false) }
        Column(
            modifier = Modifier
                .background(Color(247, 247, 247))
                .navigationBarsPadding()
        ) {
            InitToolBar()
            // weight(1f) gives this box all the height the toolbar leaves, so the list scrolls
            // inside it and the floating bar sits at its bottom edge.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp, vertical = 0.dp)
                    .weight(1f)
            ) {
                // The 60dp bottom padding lets the last card scroll clear of the floating bar that
                // overlaps the bottom of this list.
                LazyColumn(
                    contentPadding = PaddingValues(start = 10.dp, top = 10.dp, end = 10.dp, bottom = 60.dp),// 設置整個內容區域的內邊距
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Each mission becomes its own lazy item with no key, so items are tracked by
                    // position; a shared contentType lets the list reuse compositions between
                    // cards.
                    vm.list.forEachIndexed { _, item ->
                        item(contentType = "Item") {
                            MissionItem(item)
                        }
                    }
                }

                // Pink pill-shaped bar with two actions and a thin divider; IntrinsicSize.Min
                // makes its height match the taller button, which gives the divider's
                // fillMaxHeight(0.3f) a definite height to take 30% of.
                Row(
                    modifier = Modifier
                        .height(IntrinsicSize.Min)
                        .padding(15.dp)
                        .align(Alignment.BottomCenter)
                        .clip(RoundedCornerShape(30))
                        .background(Color(0xFFF33699)),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Padding comes before clickable here, so the 15dp and 10dp padding lies
                    // outside the touch area; the exchange row below puts clickable first, so its
                    // padding is touchable.
                    Row(
                        modifier = Modifier
                            .padding(horizontal = 15.dp, vertical = 10.dp)
                            .clickable {
                                // Opens the in-app web page with a title extra and a URL built by
                                // plain concatenation.
                                startActivity(
                                    Intent(this@MissionViewPager, WebContent::class.java).apply {
                                        putExtra("title", "如何參加")
                                        // No separator is inserted between domain and lang, so any
                                        // slash before the language segment must already be part
                                        // of Global.Variable.domain.
                                        putExtra(
                                            "url", Global.Variable.domain +
                                                    lang +
                                                    "/static-app-page/app-activity-participation/Intelligent-Taoyuan"
                                        )
                                    }
                                )
                            },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.icon_game),
                            contentDescription = "參加辦法示意圖",
                            modifier = Modifier.size(13.dp),
                            colorFilter = ColorFilter.tint(Color.White)
                        )
                        Spacer(modifier = Modifier.width(5.dp))
                        Text(
                            text = "如何參加",
                            color = Color.White,
                            fontSize = 13.sp
                        )
                    }
                    // One dp wide divider, 30% of the bar's height, in a lighter pink than the
                    // bar.
                    Spacer(
                        modifier = Modifier
                            .width(1.dp)
                            .fillMaxHeight(0.3f)
                            .background(Color(0xFFED62AB))
                    )
                    // Goes to the exchange screen with no extras.
                    Row(
                        modifier = Modifier
                            .clickable {
                                startActivity(
                                    Intent(this@MissionViewPager, ExchangeViewPager::class.java)
                                )
                            }
                            .padding(horizontal = 15.dp, vertical = 10.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.icon_gift),
                            contentDescription = "兌換示意圖",
                            modifier = Modifier.size(13.dp),
                            colorFilter = ColorFilter.tint(Color.White)
                        )
                        Spacer(modifier = Modifier.width(5.dp))
                        Text(
                            text = "前往兌換",
                            color = Color.White,
                            fontSize = 13.sp
                        )
                    }
                }
            }
        }

        // Error dialog whose text comes from vm.errorMsg. Dismissing it and confirming it behave
        // the same way.
        if (showErrorDialog) {
            CustomDialog(
                "Oops!",
                vm.errorMsg,
                {
                    // The flag is cleared first so the dialog closes even when the logout branch
                    // below runs.
                    showErrorDialog = false

                    // Only this exact authorization-error message, matched character for
                    // character, triggers logout; finish() is passed as the completion callback,
                    // so the activity closes after logout reports back rather than before.
                    if (vm.errorMsg == "授權資料錯誤，請重新登入！") {
                        vm.logout { finish() }
                    }
                },
                {
                    // Same handling as the dismiss path, so closing the dialog by tapping outside
                    // or confirming it leads to the same outcome.
                    showErrorDialog = false
                    if (vm.errorMsg == "授權資料錯誤，請重新登入！") {
                        vm.logout { finish() }
                    }
                })
        }

        if (state) {
            CustomDialog(
                "任務尚未開啟",
                "任務將於6/6(四)AM07:00開放",
                {
                    state = false
                },
                {
                    state = false
                }
            )
        }

        LaunchedEffect(Unit) {
            state = false
        }
    }

    /**
     * Rounded header with only its bottom corners curved. It holds the back button, the centred
     * title, the point badge and, below them, the status tabs.
     */
    @Composable
    private fun InitToolBar() {
        // White with alpha 230 of 255, about 90% opaque.
        val barColor = Color(255, 255, 255, 230)
        val customShape = RoundedCornerShape(
            topStart = 0.dp, // 頂部左側圓角
            topEnd = 0.dp, // 頂部右側圓角
            bottomEnd = 16.dp, // 底部右側圓角
            bottomStart = 16.dp // 底部左側圓角
        )
        Surface(
            modifier = Modifier
                .statusBarsPadding()
                .fillMaxWidth(), shape = customShape, color = barColor // 使用自定義形狀
        ) {
            Column {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .statusBarsPadding()
                        .height(56.dp)
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.icon_back),
                        contentDescription = "返回",
                        modifier = Modifier
                            .padding(10.dp)
                            .size(30.dp)
                            .align(Alignment.CenterStart)
                            .clickable {
                                finish()
                            }
                    )
                    // Limiting the title to 45% of the width keeps the centred text clear of the
                    // back icon and the point badge, and long titles are cut with an ellipsis.
                    Text(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .fillMaxWidth(0.45f),
                        text = "任務列表",
                        color = Color(0xFF2A2A2A),
                        fontSize = 16.sp,
                        overflow = TextOverflow.Ellipsis,
                        textAlign = TextAlign.Center
                    )
                    // Grey capsule showing the point total next to a coin icon, aligned to the
                    // right end of the bar.
                    Row(
                        modifier = Modifier
                            .padding(end = 10.dp)
                            .align(Alignment.CenterEnd)
                            .clip(RoundedCornerShape(100))
                            .background(Color(0xFFeaeaea).copy(1f))
                            .padding(5.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // Displays vm.point unformatted; it is refreshed by getPoint on every
                        // resume.
                        Text(
                            modifier = Modifier.padding(horizontal = 5.dp, vertical = 0.dp),
                            text = vm.point.toString(),
                            color = Color(0xFFf33699).copy(1f),
                            fontSize = 16.sp,
                        )
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(100))
                                .background(Color.White)
                        ) {
                            Image(
                                modifier = Modifier.size(22.dp),
                                painter = painterResource(id = R.drawable.icon_coin),
                                contentDescription = "點數示意圖"
                            )
                        }
                    }
                }
                // The status tabs sit inside the same Surface, so they share the header's
                // background and rounded bottom corners.
                RoutingType()
            }
        }
    }

    /**
     * Three equal-width tabs in a light grey capsule, one for each MissionStatusType. Each tab
     * shares its width with the others through weight(1f).
     */
    @Composable
    private fun RoutingType() {
        Row(
            modifier = Modifier
                .padding(horizontal = 15.dp, vertical = 5.dp)
                .fillMaxWidth()
                .clip(
                    RoundedCornerShape(100)
                )
                .background(
                    Color(0xfff7f7f7)
                )
                .padding(2.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            MissionStatusTypeItem(
                modifier = Modifier.weight(1f),
                type = MissionStatusType.NOT_PERFORMED,
                name = "任務一覽"
            )
            MissionStatusTypeItem(
                modifier = Modifier.weight(1f), type = MissionStatusType.IN_EXECUTION, name = "執行中"
            )

            MissionStatusTypeItem(
                modifier = Modifier.weight(1f), type = MissionStatusType.COMPLETED, name = "已完成"
            )
        }
    }

    /**
     * One filter tab. Its highlight comes from comparing vm.type with this tab's type, so exactly
     * one tab looks selected whenever vm.type matches one of the three.
     */
    @Composable
    private fun MissionStatusTypeItem(
        modifier: Modifier = Modifier, type: MissionStatusType = MissionStatusType.NOT_PERFORMED, name: String = "任務一覽"
    ) {
        // Selected tabs get a padded white pill with a shadow and pink text; the others stay flat
        // with dark text.
        val selected = vm.type == type
        Box(
            modifier = modifier
                .then(if (selected) Modifier
                    .clip(
                        RoundedCornerShape(100)
                    )
                    .padding(2.dp)
                    .shadow(2.dp, RoundedCornerShape(100))
                    .background(Color.White) else Modifier)
                .clickable {
                    // vm.type is assigned before the reload, so the highlight moves right away and
                    // the list request starts afterwards; a failed reload raises the shared error
                    // dialog.
                    vm.type = type
                    vm.getList(lang) {
                        showErrorDialog = !it
                    }
                }
                .then(modifier),
            contentAlignment = Alignment.Center
        ) {
            Text(
                modifier = Modifier.padding(5.dp),
                text = name,
                color = if (selected) Color(0xFFf33699) else Color(0xFF2A2A2A),
                fontSize = 14.sp
            )
        }
    }

    /**
     * Card for one mission: a 16:9 cover image with status overlays, then the title, date range
     * and progress. Tapping the card opens MissionContent with the whole model.
     */
    @Composable
    fun MissionItem(model: MissionModel) {
        Box(
            modifier = Modifier
                .shadow(
                    4.dp,
                    RoundedCornerShape(16.dp),
                    ambientColor = Color(0x80000000),
                    spotColor = Color(0x40000000)
                )
                .padding(4.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(Color.White)
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .clickable {
                    val intent = Intent(this, MissionContent::class.java).apply {
                        // putExtra with a model object only compiles when MissionModel is
                        // Parcelable or Serializable, so the detail screen gets a copy of the
                        // card's data, not a live reference.
                        putExtra("model", model)
                    }
                    startActivity(intent)
                },
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier.fillMaxSize()
            ) {
                Box(
                    modifier = Modifier.height(IntrinsicSize.Min)
                ) {
                    val imageUrl = model.imageCover
                    // Coil loads the cover from this value; both the placeholder and the error
                    // image are the default 16:9 picture, so the card keeps its shape while
                    // loading and when loading fails.
                    AsyncImage(
                        model = ImageRequest.Builder(this@MissionViewPager)
                            .data(imageUrl)
                            .placeholder(R.drawable.default_image_16x9)
                            .error(R.drawable.default_image_16x9)
                            .crossfade(true).build(),
                        contentDescription = "Banner",
                        contentScale = ContentScale.Crop, // 设置图像的缩放方式
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(16f / 9f)
                    )
                    // Limited-time missions get a pink badge in the image's top-left corner.
                    if (model.limit) {
                        Text(
                            modifier = Modifier
                                .align(Alignment.TopStart)
                                .padding(15.dp)
                                .clip(RoundedCornerShape(16.dp))
                                .background(Color(0xFFf33699).copy(1f))
                                .padding(horizontal = 10.dp, vertical = 5.dp),
                            text = "限時",
                            color = Color.White,
                            fontSize = 14.sp,
                        )
                    }
                    // For missions whose reward is already gained, a translucent black layer
                    // (alpha 0x1A, about 10%) darkens the image, and the text area below switches
                    // to grey.
                    if (model.gained) {
                        Spacer(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(Color(0x1A000000))
                        )
                    }
                    // Shows the completion stamp when progress equals the total, for example 3/3;
                    // because it is an equality test, 0/0 also shows the stamp.
                    if (model.totalMission == model.progress) {
                        Image(
                            modifier = Modifier
                                .fillMaxWidth(0.8f)
                                .align(Alignment.Center),
                            painter = painterResource(id = R.drawable.icon_mission_complete),
                            contentDescription = "任務完成示意圖"
                        )
                    }
                }
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            if (model.gained) Color(0xFFE6E6E6).copy(1f) else Color(0xFFffffff).copy(
                                1f
                            )
                        )
                        .padding(15.dp)
                ) {
                    Text(
                        text = model.title,
                        color = Color(0xFF2A2A2A),
                        fontSize = 17.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 0.dp, vertical = 5.dp)
                    ) {
                        // When both dates are empty, a weighted spacer takes the date's place so
                        // the progress counter still sits at the right end.
                        if (model.beginDate.isEmpty() && model.endDate.isEmpty()) {
                            Spacer(
                                modifier = Modifier.weight(1F)
                            )
                        } else {
                            Row(
                                modifier = Modifier.weight(1F).fillMaxWidth(),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Image(
                                    modifier = Modifier
                                        .padding(end = 5.dp)
                                        .size(12.dp),
                                    painter = painterResource(id = R.drawable.icon_clock),
                                    contentDescription = "日期示意圖"
                                )
                                // The pattern has a time part, but LocalDate.parse keeps only the
                                // date, so a stored date and time displays as its date alone. A
                                // non-empty string that does not match this pattern makes parse
                                // throw.
                                val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
                                // An empty side falls back to an empty string, so a mission with
                                // only an end date renders as "~" followed by that date.
                                val beginDate =
                                    if (model.beginDate.isNotEmpty()) LocalDate.parse(
                                        model.beginDate, formatter
                                    ) else ""
                                val endDate =
                                    if (model.endDate.isNotEmpty()) LocalDate.parse(
                                        model.endDate, formatter
                                    ) else ""
                                Text(
                                    text = "$beginDate~$endDate",
                                    color = Color(0xFF686868),
                                    fontSize = 14.sp,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1
                                )
                            }
                        }
                        Row(
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Image(
                                modifier = Modifier
                                    .padding(end = 5.dp)
                                    .size(12.dp),
                                painter = painterResource(id = R.drawable.icon_stage),
                                contentDescription = "進度示意圖"
                            )
                            // Progress is shown as completed over total, for example 2/5.
                            Text(
                                modifier = Modifier,
                                text = "${model.progress}/${model.totalMission}",
                                color = Color(0xFF686868),
                                fontSize = 14.sp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Wraps a Compose Dialog: back presses and outside taps call onDismiss, and the inner content
     * receives onSubmit for its confirm action. Callers here pass equivalent lambdas for both.
     */
    @Composable
    private fun CustomDialog(
        title: String, message: String, onDismiss: () -> Unit, onSubmit: () -> Unit
    ) {
        Dialog(onDismissRequest = {
            onDismiss()
        }) {
            CustomDialogCard(
                title = title, message = message, onSubmit = {
                    onSubmit()
                }).Content()
        }
    }
}
