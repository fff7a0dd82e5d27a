/*
 * Shows one mission's detail screen from a MissionModel passed in the launching Intent. onCreate
 * puts the mission into the Hilt-provided MissionViewModel, asks it for points and logs a tracker
 * event, then builds the Compose UI. The composables read the mission from the view model, and
 * showErrorDialog is Compose state that the point request's callback can flip.
 */
package com.melvitix.fusing.module.other.mission.mission

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import com.melvitix.fusing.module.other.mission.mission.model.MissionModel
import com.melvitix.fusing.module.other.mission.mission.viewModel.MissionViewModel
import com.melvitix.fusing.util.sendTracker
import dagger.hilt.android.AndroidEntryPoint
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.melvitix.fusing.R
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import coil.request.ImageRequest
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.ui.text.font.FontWeight
import android.content.Intent
import com.melvitix.fusing.Global
import com.melvitix.fusing.module.other.webView.WebContent
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.remember
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.ColorFilter
import com.melvitix.fusing.module.other.mission.subMission.SubMissionMap
import com.melvitix.fusing.module.other.mission.subMission.model.SubMissionModel
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.width
import androidx.compose.ui.window.Dialog
import com.melvitix.fusing.module.other.mission.subMission.SubMission

@AndroidEntryPoint
class MissionContent : Hilt_MissionContent() {
    val vm: MissionViewModel by viewModels()

    /**
     * Backed by mutableStateOf, so any composable that reads it recomposes when it changes.
     */
    private var showErrorDialog by mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window,false) //开启内容延展,设置在setContent之前

        // The launching Intent must carry a MissionModel under "model", because the non-null cast
        // throws if the extra is missing or of another type.
        vm.mission = intent.getSerializableExtra("model") as MissionModel
        // Set to true when the mission was not yet gained at the moment this screen opened.
        vm.firstGained = !vm.mission.gained
        vm.getPoint(getLang()){
            // The callback receives a success flag: false shows the error dialog and true hides
            // it.
            showErrorDialog = !it
        }

        sendTracker("任務",vm.mission.title)

        setContent {
            InitStatusBar()
            InitView()
            InitLocation()
            if (showErrorDialog) {
                Dialog(onDismissRequest = { showErrorDialog = false }) {
                    Surface(shape = RoundedCornerShape(16.dp), color = Color.White) {
                        Text(text = "點數載入失敗", modifier = Modifier.padding(20.dp), color = Color(0xFF2A2A2A), fontSize = 16.sp)
                    }
                }
            }
        }
    }

    @Composable
    private fun InitView(){
        Column(modifier = Modifier
            .background(Color(247, 247, 247))
            .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {

            InitToolBar()

            // Only this inner column scrolls, so the toolbar above it stays fixed.
            Column(modifier = Modifier
                .padding(horizontal = 15.dp, vertical = 0.dp)
                .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {

                //title
                Text(text = vm.mission.title,
                    modifier = Modifier
                        .padding(horizontal = 0.dp, vertical = 10.dp),
                    color= Color(42,42,42,255),
                    fontSize = 22.sp)

                Banner()

                Progress()

                DescriptionArea()

                SubMission()

            }
        }
    }

    /*
     * Shows a mission screen as an activity whose toolbar reads its data from a Hilt-provided
     * MissionViewModel. InitToolBar builds a rounded white header with a back icon that closes the
     * activity, the mission title in the centre and a pill-shaped badge showing the user's point count
     * beside a coin icon. The title and points are read directly from the view model when the
     * composable runs, so the view model must already hold a mission before this toolbar is shown.
     */
    /**
     * Hilt needs this annotation so that the viewModels() delegate below can receive an injected
     * MissionViewModel.
     */

    /**
     * Box lets the three children be pinned independently to the start, centre and end of one 56
     * dp row.
     */
    @Composable
    private fun InitToolBar() {
        // Only the bottom corners are rounded, and the alpha of 230 out of 255 makes the white
        // about 90 percent opaque.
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
            color = Color(255, 255, 255, 230),
            elevation = 0.dp
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .statusBarsPadding()
                        .height(56.dp)
                ) {
                    // Tapping the icon calls finish(), which closes this activity and returns to
                    // the previous screen.
                    Image(
                        painter = painterResource(id = R.drawable.icon_back),
                        contentDescription = "返回",
                        modifier = Modifier
                            .padding(10.dp)
                            .size(30.dp)
                            .align(Alignment.CenterStart)
                            .clickable { finish() },
                    )

                    // The width is capped at 45 percent of the row, so the centred title leaves
                    // room for the back icon on the left and the point badge on the right.
                    Text(
                        text = vm.mission.title,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .fillMaxWidth(0.45f),
                        fontSize = 16.sp,
                        color = Color(0xFF2A2A2A),
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis
                    )

                    // RoundedCornerShape(100) means 100 percent corners, which gives a pill shape.
                    // The first padding adds a margin outside the grey shape, clip comes before
                    // background so the colour follows the rounded outline, and the last padding
                    // adds space inside the pill.
                    Row(
                        modifier = Modifier
                            .padding(end = 10.dp)
                            .align(Alignment.CenterEnd)
                            .clip(RoundedCornerShape(100))
                            .background(Color(0xFFEAEAEA))
                            .padding(5.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            modifier = Modifier
                                .padding(horizontal = 5.dp, vertical = 0.dp),
                            fontSize = 16.sp,
                            text = vm.point.toString(),
                            color = Color(0xFFF33699)
                        )
                        // The clip comes before the white background, so the coin icon sits on a
                        // white circle inside the grey pill.
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(100))
                                .background(
                                    Color.White
                                )
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.icon_coin),
                                contentDescription = "點數示意圖",
                                modifier = Modifier.size(22.dp)
                            )
                        }
                    }
                }

            }
        }
    }

    /*
     * Draws a mission's banner card: a rounded 16:9 box filled with the mission's cover image, with a
     * pink countdown label overlaid when the mission's limit flag is set. Banner reads the mission's
     * diff, imageCover and limit fields.
     */
    /**
     * The annotation requires extending the generated Hilt_MissionContent base class; this class is
     * also passed to Coil as the Context.
     */
    /**
     * Worked countdown: diff 5430 gives 5430/3600 = 1 hour and 5430/60 % 60 = 30 minutes, so
     * "倒數1小時30分"; a diff of 0 gives an empty string.
     */
    @Composable
    private fun Banner() {
        // Countdown label: remaining seconds shown as hours and minutes
        val diff = if(vm.mission.diff != 0) "倒數${vm.mission.diff / 3600}小時${vm.mission.diff / 60 % 60}分" else ""

        // With fillMaxWidth, aspectRatio sets the height to width × 9/16 (360dp wide gives
        // 202.5dp). Shadow comes before clip so it is not clipped away, and clip comes before
        // background so the white fill is rounded.
        Box(Modifier
            .padding(top= 15.dp)
            .fillMaxWidth()
            .aspectRatio(16F / 9)
            .shadow(2.dp, RoundedCornerShape(15.dp))
            .clip(RoundedCornerShape(15.dp))
            .background(Color.White),
            contentAlignment = Alignment.TopStart
        ) {
            // The placeholder and error share one drawable, so a slow or failed load still shows a
            // 16:9 image. Crop fills the box.
            AsyncImage(
                model = ImageRequest.Builder(this@MissionContent)
                    .data(vm.mission.imageCover)
                    .placeholder(R.drawable.default_image_16x9)
                    .error(R.drawable.default_image_16x9)
                    .crossfade(true)
                    .build(),
                contentDescription = "Banner",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
            if(vm.mission.limit){
                // The first padding keeps the label 15dp from the card edges, and the padding
                // after background forms the pill's inner spacing.
                Text(text = diff,
                    color = Color.White,
                    fontSize = 14.sp,
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(15.dp)
                        .clip(RoundedCornerShape(16.dp))
                        .background(Color(0xFFf33699))
                        .padding(vertical = 5.dp, horizontal = 10.dp)
                )
            }
        }
    }

    /*
     * Renders a mission's progress section in Compose inside a Hilt-injected class, reading every
     * value from vm.mission each time it composes instead of keeping state of its own. Progress lays
     * out a header row with the done-of-total count on the left and the date text on the right. Below
     * that come the shared ProgressBar and a reward sentence with the point count highlighted. Because
     * the dates are parsed during composition, beginDate and endDate must match the input pattern
     * whenever both are non-empty.
     */
    /**
     * Hilt generates the Hilt_MissionContent base class from this annotation, and that base class
     * performs the injection for this class.
     */
    // Draws the mission's progress count, its date range, the progress bar and the point reward.
    @Composable
    private fun Progress() {
        // Both counts are read once and reused for the header text and the bar, so the two agree
        // within one composition; for example, progress 3 and totalMission 5 show as 進度 3/5.
        val totalMission = vm.mission.totalMission
        val progress = vm.mission.progress

        Column(
            modifier = Modifier
                .padding(top = 15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ){
            Row(
                verticalAlignment = Alignment.Top,
            ){
                // Weight 1f gives this row whatever width is left after the unweighted date row is
                // measured, which pushes the date to the right edge, so the count text is the one
                // that ellipsizes when space runs short.
                Row(
                    modifier = Modifier
                        .weight(1f),
                    verticalAlignment = Alignment.CenterVertically
                ){
                    Image(
                        painter = painterResource(id = R.drawable.icon_stage),
                        contentDescription = "進度示意圖",
                        modifier = Modifier
                            .size (12.dp),
                    )
                    Text(
                        text = "進度 ${progress}/${totalMission}",
                        modifier = Modifier
                            .padding(start = 5.dp),
                        color = Color(104, 104, 104, 255),
                        fontSize = 14.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
                // The date row is drawn only when both strings are non-empty; if either is empty,
                // the header shows just the count.
                if(vm.mission.beginDate.isNotEmpty() &&
                    vm.mission.endDate.isNotEmpty()
                ){
                    val inputFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
                    val formatter = DateTimeFormatter.ofPattern("yyyy/MM/dd")

                    // LocalDate.parse must consume the whole string, time part included, and keeps
                    // only the date; text that does not match yyyy-MM-dd HH:mm:ss throws
                    // DateTimeParseException and fails this composition.
                    val begin = LocalDate.parse(vm.mission.beginDate, inputFormatter)
                    val end = LocalDate.parse(vm.mission.endDate, inputFormatter)

                    val beginOutput = begin.format(formatter)
                    val endOutput = end.format(formatter)

                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                    ){
                        Image(
                            painter = painterResource(id = R.drawable.icon_clock),
                            contentDescription = "時間示意圖",
                            modifier = Modifier
                                .size (12.dp),
                        )
                        // When limit is set, only the end date is shown, as a deadline in the pink
                        // emphasis colour; otherwise the full begin ~ end range is shown in grey.
                        if (vm.mission.limit){
                            Text(
                                text = "截止時間 ${endOutput}",
                                modifier = Modifier
                                    .padding(start = 5.dp),
                                color = Color(243, 54, 153, 255),
                                fontSize = 14.sp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        } else {
                            Text(
                                text = "${beginOutput} ~ ${endOutput}",
                                modifier = Modifier
                                    .padding(start = 5.dp),
                                color = Color(104, 104, 104, 255),
                                fontSize = 14.sp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        }
                    }
                }
            }

            // The raw counts, not a ratio, are handed over as floats.
            ProgressBar(progress.toFloat(), totalMission.toFloat())

            val annotatedString = buildAnnotatedString {
                append("完成${vm.mission.numberOfCompleted}個子任務，額外獲得加碼")
                withStyle(style = SpanStyle(color = Color(243, 54, 153, 255))) {
                    // The spaces sit inside the pink span so the number stands apart from the
                    // surrounding text, and toInt drops any fractional part before display.
                    append(" ${vm.mission.point.toInt()} ")
                }
                append("金幣獎勵")
            }
            // The grey colour applies to the unstyled parts while the span overrides only the
            // point; a single line with ellipsis cuts off a long sentence instead of wrapping it.
            Text(
                text = annotatedString,
                modifier = Modifier
                    .padding(start = 5.dp),
                color = Color(104, 104, 104, 255),
                fontSize = 17.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

    }

    /*
     * Draws two parts of the mission screen in Jetpack Compose: a rounded progress bar whose pink fill
     * is sized by the ratio of progress to total, and a lottery section shown only when the view
     * model's mission has its lottery flag set. Both are private composables with no state of their
     * own, so they redraw from new values only when recomposed.
     */
    // Composables that draw the mission progress bar and the lottery addition section.
    // vm and AdditionItem() are declared elsewhere in this class.
    /**
     * Stacks a grey track and a pink fill in one Box, and the later child draws on top, so the
     * fill covers the track.
     */
    @Composable
    private fun ProgressBar(
        progressValue : Float,
        totalValue : Float
    ) {
        Box(
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 10.dp)
                .height(16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // This full-size light grey track has fully rounded ends and spans whatever width the
            // Box is given.
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .clip(RoundedCornerShape(100))
                    .background(
                        Color(
                            red = 237, green = 237,
                            blue = 237, alpha = 255
                        )
                    )
            )

            // The 2dp padding insets the fill from the track on every side, so in the 16dp-tall
            // bar the fill is 12dp tall.
            Row(
                modifier = Modifier
                    .padding(2.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The width fraction is progress over total: progressValue 3 and totalValue 10
                // give 0.3, so the fill spans 30 percent of the padded row.
                Spacer(
                    Modifier
                        .fillMaxHeight()
                        .fillMaxWidth(
                            fraction = progressValue.div(totalValue)
                        )
                        .clip(RoundedCornerShape(100))
                        .background(
                            Color(
                                red = 243, green = 54,
                                blue = 153, alpha = 255
                            )
                        )
                )
            }
        }
    }

    @Composable
    private fun Addition() {
        // with(vm) lets mission be read directly from the view model.
        with (vm) {
            // When lottery is false this composable emits nothing and leaves no gap on the screen.
            if (mission.lottery) {
                Column(
                    modifier = Modifier.padding(
                        horizontal = 0.dp,
                        vertical = 15.dp
                    ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The heading reads "complete the main mission to enter the lottery".
                    Text(
                        text = "完成主任務即可參加抽獎", modifier = Modifier.padding(
                            horizontal = 0.dp,
                            vertical = 10.dp
                        ), color = Color(
                            red = 42, green = 42,
                            blue = 42, alpha = 255
                        ), fontSize = 20.sp, fontWeight = FontWeight(500)
                    )

                    // spacedBy puts 5dp between the items that AdditionItem emits into this
                    // column.
                    Column(
                        verticalArrangement = Arrangement.spacedBy(5.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        AdditionItem()
                    }
                }
            }
        }
    }

    /*
     * Renders one promotional card inside the Hilt-injected MissionContent activity: a full-width row
     * with a fixed square image on the left and a text column filling the rest. The row's click
     * handler builds an explicit Intent for WebContent with a "title" extra and a "url" extra, then
     * starts that activity. The only activity state it reads is lang, and it reads it when the card is
     * tapped, not when it is drawn.
     */
    // The AdditionItem composable draws a clickable card with a cover image and
    // promotion text, and opens a web page when tapped.
    //
    // Members used here but declared with the class's other members:
    // val lang: String
    @Composable
    private fun AdditionItem() {
        // Modifier order matters here: the shadow is applied first, outside the 4dp padding, with
        // a 25% corner shape. The white background is clipped to 16dp corners after the padding.
        // Because clickable comes after clip, the touch ripple stays inside the clipped card.
        Row(
            modifier = Modifier
                .shadow(
                    elevation = 4.dp,
                    shape = RoundedCornerShape(25),
                    ambientColor = Color(0x29000000),
                    spotColor = Color(0x29000000)
                )
                .padding(4.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(Color.White)
                .fillMaxWidth()
                .clickable {
                    // The qualified this@MissionContent names the activity as the Context, because
                    // a bare this inside the clickable lambda does not refer to it.
                    val intent = Intent(this@MissionContent, WebContent::class.java)
                    intent.putExtra("title", "完成主任務即可參加抽獎")
                    // The URL is built by plain string concatenation, so no separator is added
                    // between domain, lang and the fixed path. Any slash between them must come
                    // from those values.
                    intent.putExtra(
                        "url",
                        Global.Variable.domain + lang + "/static-app-page/app-activity-lottery/Intelligent-Taoyuan"
                    )
                    startActivity(intent)
                },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // The Box has a fixed 100dp size, so the image cell stays square. Crop fills the cell
            // while keeping the drawable's aspect ratio and trims whatever overflows.
            Box(
                modifier = Modifier.size(100.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Image(
                    painter = painterResource(id = R.drawable.banner_gift_square),
                    contentDescription = "收藏封面圖", // 用於無障礙功能的描述
                    contentScale = ContentScale.Crop, // 設置為Crop模式
                    modifier = Modifier.fillMaxSize(), // 使圖片填充整個Box的大小
                )
            }

            Column(
                modifier = Modifier
                    .weight(1f) // 使 Column 佔據 Row 中所有可用的空間
                    .padding(5.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start

            ) {
                // With maxLines = 2, longer text is cut off after the second line.
                Text(
                    text = "PS5、AirPods Pro 2、千元超商禮券等著你！",
                    fontSize = 16.sp,
                    color = Color(0xFF444444),
                    maxLines = 2,
                )
            }
        }
    }

    /*
     * Shows a collapsible mission description: a heading, the description text clipped to three lines
     * under a fading gradient, and a round toggle with a triangle arrow. Two remembered flags drive
     * it. descAreaExpanded picks between the clipped and full text. isOverflow is updated from text
     * layout and decides whether the toggle stays. animateContentSize smooths the height change on
     * each toggle.
     */
    /**
     * Hilt_MissionContent is the base class Hilt generates for this annotation, so the two must stay
     * together.
     */
    /**
     * Only the length of content is used, as a gate; the text actually shown comes from
     * vm.mission.description.
     */
    @Composable
    private fun DescriptionArea(
        content: String = "內文內文\n內文內文\n內文\n內文內文內文內文\n內文內文內文"
    ) {

        // Visibility status on the gradient and arrow button
        var descAreaExpanded by remember { mutableStateOf(true) }
        // Starts true so the toggle is shown before any unclipped layout has been measured.
        var isOverflow by remember { mutableStateOf(true) }
        // Empty or one-character content renders nothing, since the whole Column hangs on this
        // condition.
        if (content.length > 1)

            Column(
                modifier = Modifier
                    .padding(
                        horizontal = 0.dp, vertical = 15.dp
                    )
                    .fillMaxWidth()
                    .animateContentSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "任務說明",
                    modifier = Modifier
                        .padding(bottom = 10.dp),
                    color = Color(42, 42, 42),
                    fontSize = 20.sp,
                    fontWeight = FontWeight(500),
                )
                Box(
                    contentAlignment = Alignment.TopStart,
                ) {
                    val txt = vm.mission.description
                    // While descAreaExpanded is true the text is cut at three lines with an
                    // ellipsis. When it is false the text is unbounded, and only then does
                    // onTextLayout record the real line count. For example, five lines gives
                    // lineCount 5, so isOverflow stays true; two lines gives false and the toggle
                    // is removed.
                    Text(
                        text = txt,
                        color = Color(0xFF333333),
                        fontSize = 16.sp,
                        lineHeight = 32.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = if (descAreaExpanded) 3 else Int.MAX_VALUE,
                        onTextLayout = {
                            if (descAreaExpanded.not()) {
                                // The content exceed 3 rows, still show the arrow button and overlay
                                isOverflow = it.lineCount > 3
                            }
                        },
                    )
                    // The gradient is drawn after the Text in the same Box, so its 80dp band lies
                    // over the bottom of the text. It fades from transparent white to F7F7F7.
                    if (descAreaExpanded) {
                        // un-expand visible
                        val gradientBrush = Brush.verticalGradient(
                            listOf(Color(0x00FFFFFF), Color(0xFFF7F7F7))
                        )
                        Canvas(
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .fillMaxWidth()
                                .height(80.dp)
                        ) {
                            drawRect(brush = gradientBrush)
                        }
                    }
                }
                if (isOverflow) {
                    // The clip uses the same 50 percent pill shape as the shadow, so the white
                    // background and click ripple stay inside the rounded outline.
                    Box(modifier = Modifier
                        .fillMaxWidth()
                        .padding(15.dp)
                        .shadow(
                            elevation = 5.dp, shape = RoundedCornerShape(50)
                        )
                        .clip(RoundedCornerShape(50))
                        .background(color = Color.White)
                        .clickable {
                            // expand if currently NOT expanded
                            descAreaExpanded = !descAreaExpanded
                        }, contentAlignment = Alignment.Center) {

                        // The path points up; it is turned 180 degrees while the text is clipped,
                        // so it then points down toward the hidden lines.
                        Canvas(
                            modifier = Modifier
                                .padding(5.dp)
                                .size(8.dp)
                                .rotate(if (descAreaExpanded) 180F else 0F)
                        ) {
                            // The arrow's corners are the bottom-left, top-middle and bottom-right
                            // of the 8dp canvas, filled with a light grey.
                            drawPath(Path().apply {
                                moveTo(0f, size.height)
                                lineTo(size.width / 2f, 0f)
                                lineTo(size.width, size.height)
                                close()
                            }, color = Color(0xFfDDDFE1), style = Fill)
                        }
                    }
                }

            }
    }

    /*
     * Shows the sub-mission section of a mission screen from within a host that builds Intents with
     * itself as the context and starts activities. SubMission reads vm.subMissions and vm.mission. It
     * draws a header row with a map button, then one SubMissionItem for each sub-mission. It also asks
     * vm.getSubMissions for the list, passing lang and the mission id. While vm.subMissions is empty
     * the whole section, header included, is skipped, so it appears only once the list holds entries.
     */
    /**
     * MissionViewModel::class.java is handed to BaseContent, and members used below such as vm, lang
     * and startActivity come from that base.
     */
    @Composable
    private fun SubMission() {
        // With an empty list nothing is drawn here at all, not even the title or map button.
        if (vm.subMissions.isNotEmpty()) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 0.dp, vertical = 15.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The title takes all leftover width through weight(1f), which pushes the map pill
                // to the right end of the row.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Text(
                        text = "子任務地點",
                        modifier = Modifier.weight(1f),
                        color = Color(0xFF2A2A2A),
                        fontSize = 20.sp,
                        fontWeight = FontWeight(500)
                    )

                    // RoundedCornerShape(100) means 100 percent corners, so the pill has fully
                    // round ends. The shadow comes before clip so it is drawn outside the clipped
                    // shape. Because clickable follows padding, its touch area is the content
                    // inside the 10dp by 5dp inset.
                    Row(
                        modifier = Modifier
                            .shadow(
                                elevation = 2.dp,
                                shape = RoundedCornerShape(100),
                                ambientColor = Color(0x28000000),
                                spotColor = Color(0x28000000)
                            )
                            .clip(
                                shape = RoundedCornerShape(100)
                            )
                            .background(color = Color(0xFFFFFFFF))
                            .padding(horizontal = 10.dp, vertical = 5.dp)
                            .clickable {
                                val intent =
                                    Intent(this@MissionContent, SubMissionMap::class.java)
                                // The whole vm.mission is passed under the "missionModel" key, so
                                // SubMissionMap must read it back with that exact key.
                                intent.putExtra("missionModel", vm.mission)
                                startActivity(intent)
                            },
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Text(
                            text = "看地圖",
                            color = Color(0xFF7C7C7C),
                            fontSize = 15.sp
                        )
                        Image(
                            painter = painterResource(id = R.drawable.icon_mission_map),
                            contentDescription = "地圖按鈕示意圖",
                            modifier = Modifier
                                .padding(start = 5.dp)
                                .size(14.dp),
                            colorFilter = ColorFilter.tint(Color(0xFFF33699))
                        )
                    }
                }

                Column(
                    verticalArrangement = Arrangement.spacedBy(5.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Emits one SubMissionItem per entry in list order, spaced 5dp apart by the
                    // parent Column.
                    vm.subMissions.forEach {
                        SubMissionItem(it)
                    }
                }
            }
        }

        // Keyed on Unit, the effect runs once when SubMission enters composition and is not
        // restarted on recomposition. It sits outside the if so the fetch still runs while the
        // list is empty, and that fetch is what first fills it.
        LaunchedEffect(key1 = Unit) {
            vm.getSubMissions(lang, vm.mission.id)
        }
    }

    /*
     * Draws one sub-mission card for the mission screen and shows a completion dialog for it. Tapping
     * the card opens SubMission through an activity-result launcher, with the model passed as the
     * "model" extra. When that screen returns RESULT_OK, the view model reloads the mission, its
     * sub-missions and the points. The reloaded mission goes through SubMissionLauncherResultHandler,
     * which raises a remembered flag the first time the mission comes back gained with a lottery;
     * the flag keeps MissionCompleteDialog on screen until it is dismissed. The card shows the
     * point value inside a ring, then the title, the address, and the distance whenever location is
     * non-null.
     */
    @Composable
    private fun SubMissionItem(model: SubMissionModel) {
        // The flag is remembered separately for each card, so each item owns its own dialog state.
        // The state survives recomposition but is lost when the item leaves composition.
        val missionCompleteShownState = remember { mutableStateOf(false) }
        var isMissionCompleteShown by missionCompleteShownState
        // After the sub-mission screen returns OK, reload the mission, its sub-missions and the points
        val launcher = rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                vm.getMission(lang, model.mainID, SubMissionLauncherResultHandler(this@MissionContent, missionCompleteShownState))
                vm.getSubMissions(lang, model.mainID)
                vm.getPoint(lang) {}
            }
        }
        // Modifier order sets the layout. The shadow is drawn first, then a 4dp inset, then the
        // clip and white background. The 15dp padding comes before clickable, so only the area
        // inside that padding responds to taps.
        Box(
            modifier = Modifier
                .shadow(
                    elevation = 4.dp,
                    shape = RoundedCornerShape(25),
                    ambientColor = Color(0x29000000),
                    spotColor = Color(0x29000000),
                )
                .padding(4.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(Color.White)
                .fillMaxWidth()
                .padding(15.dp)
                .clickable(
                    onClick = {
                        val intent = Intent(this@MissionContent, SubMission::class.java)
                        intent.putExtra("model", model)
                        launcher.launch(intent)
                    }
                ),
            contentAlignment = Alignment.TopStart,
        )
        {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(
                    modifier = Modifier.size(40.dp),
                    contentAlignment = Alignment.Center
                )
                {
                    // Two stacked circles form a ring: this one fills the 40dp box and the next is
                    // inset by 3dp, which leaves a 3dp border. RoundedCornerShape(100) uses 100
                    // percent corners, so each shape is a circle. Gained sub-missions are drawn in
                    // greys and the rest in pinks.
                    Spacer(
                        modifier = Modifier
                            .fillMaxSize()
                            .clip(RoundedCornerShape(100))
                            .background(if (model.gained) Color(215, 215, 215, 255) else Color(239, 179, 211, 255)),
                    )
                    Spacer(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(3.dp)
                            .clip(RoundedCornerShape(100))
                            .background(if (model.gained) Color(104, 104, 104, 255) else Color(243, 54, 153, 255)),
                    )
                    // toInt drops any fractional part, so a point value of 12.7 would show as
                    // "12". buildString only turns the number into a String.
                    Text(
                        buildString { append(model.point.toInt()) },
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight(500),
                    )
                }
                Spacer(modifier = Modifier.width(10.dp))
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Long titles are cut to one line and end with an ellipsis.
                    Text(
                        model.title,
                        color = Color(0xFF2A2A2A),
                        fontSize = 16.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    Spacer(modifier = Modifier.height(5.dp))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // weight(1f) gives the address row all the width left over, which pushes
                        // the distance row to the far end of the line.
                        Row(
                            modifier = Modifier.weight(1f),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Image(
                                painterResource(R.drawable.icon_location),
                                contentDescription = "地址示意圖",
                                modifier = Modifier.size(12.dp)
                            )
                            Spacer(modifier = Modifier.width(5.dp))
                            // The three parts are joined with no separator between them.
                            Text(
                                model.county + model.district + model.address,
                                color = Color(104, 104, 104, 255),
                                fontSize = 14.sp
                            )
                        }
                        // The distance row is composed only while location is non-null. The text
                        // comes from vm.getDistance, using the model and the current coordinates.
                        location?.let {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Image(
                                    painterResource(R.drawable.icon_find_tour),
                                    contentDescription = "地址示意圖",
                                    modifier = Modifier.size(12.dp)
                                )
                                Spacer(modifier = Modifier.width(5.dp))
                                Text(
                                    vm.getDistance(model, it.latitude, it.longitude),
                                    color = Color(104, 104, 104, 255),
                                    fontSize = 14.sp
                                )
                            }
                        }
                    }
                }
            }
        }
        // The dialog is part of this item's composition, so it stays tied to the card that opened
        // it.
        if (isMissionCompleteShown) {
            MissionCompleteDialog {
                isMissionCompleteShown = false
            }
        }
    }

    /**
     * Back presses and taps outside the dialog call onDismiss. The same callback is passed to
     * MissionCompleteDialogCard, so the content can close the dialog in the same way.
     */
    @Composable
    private fun MissionCompleteDialog(onDismiss: () -> Unit) {
        Dialog(onDismissRequest = onDismiss) {
            MissionCompleteDialogCard(onDismiss, this@MissionContent)()
        }
    }
}
