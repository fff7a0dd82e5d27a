/*
 * Reads a mission model passed in the launch intent, stores it on a Hilt-provided view model,
 * requests points for the current language and records a tracking event before building a Compose
 * screen. The screen puts a toolbar above a scrollable column of mission sections, pins a button
 * area to the bottom, and shows a completion dialog while the view model's flag is set.
 */
package com.melvitix.fusing.module.other.mission.subMission

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import com.melvitix.fusing.module.other.mission.subMission.model.SubMissionModel
import com.melvitix.fusing.module.other.mission.subMission.viewModel.SubMissionViewModel
import com.melvitix.fusing.util.sendTracker
import dagger.hilt.android.AndroidEntryPoint
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import coil.compose.AsyncImage
import coil.request.ImageRequest
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import com.melvitix.fusing.util.openBrowser
import android.content.Intent
import android.net.Uri
import com.melvitix.fusing.util.getDistance
import android.Manifest
import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.graphics.ColorFilter
import com.melvitix.fusing.module.other.qrcodeReader.QrcodeReader
import com.melvitix.fusing.module.other.member.login.CustomDialogContent
import androidx.compose.material.CircularProgressIndicator
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import com.melvitix.fusing.module.other.ar.hideAndSeek.HideAndSeek
import java.io.Serializable
import androidx.compose.ui.window.Dialog
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.ui.window.DialogProperties
import androidx.activity.ComponentActivity
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import java.util.Locale

@AndroidEntryPoint
class SubMission : Hilt_SubMission() {
    val vm by viewModels<SubMissionViewModel>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Draws edge to edge, so the navigationBarsPadding in InitView keeps content clear of the
        // navigation bar.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Throws if the caller omits the "model" extra or passes another type; must run first
        // because the next lines read vm.subMission.
        vm.subMission = intent.getSerializableExtra("model") as SubMissionModel

        // Completion state starts from whether the mission was already gained.
        vm.isComplete = vm.subMission.gained

        vm.getPoint(getLang())
        sendTracker("任務", vm.subMission.title)
        setContent {
            InitStatusBar()
            InitView()
            InitLocation()
        }
    }

    @Composable
    private fun InitView() {
        // A Box lets ButtonArea overlay the bottom of the column instead of following it.
        Box(
            modifier = Modifier
                .background(Color(247, 247, 247))
                .fillMaxHeight()
                .navigationBarsPadding()
        ) {
            Column {
                InitToolBar()
                // Only the sections scroll; the toolbar above stays fixed.
                Column(
                    modifier = Modifier
                        .padding(horizontal = 15.dp, vertical = 0.dp)
                        .verticalScroll(rememberScrollState())
                ) {
                    Spacer(Modifier.height(15.dp))
                    SubMissionTitle()
                    Banner()
                    DescriptionArea()
                    RelatedArea()
                    Link()

                }
            }
            ButtonArea(Modifier.align(Alignment.BottomCenter))
        }
        if (vm.showCompleteDialog) {
            // Dismissing clears the flag, which removes the dialog on recomposition.
            CompleteDialog { vm.showCompleteDialog = false }
        }
    }

    /*
     * Draws the header of a sub-mission screen in Jetpack Compose, with a back icon at the left edge,
     * a centred title and a points pill at the right edge. The title and point count are read from
     * vm.subMission.title and vm.point each time the bar is composed. Tapping the back icon calls
     * finish(), which closes the screen.
     */
    // Top bar with the back button, the mission title and the current points.
    @Composable
    private fun InitToolBar() {
        // Only the bottom corners are rounded (16dp), so the bar stays flush with the top edge;
        // alpha 230 of 255 makes the white about 90% opaque, letting content behind show faintly.
        Surface(
            modifier = Modifier
                .statusBarsPadding()
                .fillMaxWidth(),
            shape = RoundedCornerShape(
                topStart = 0.dp,
                topEnd = 0.dp,
                bottomStart = 16.dp,
                bottomEnd = 16.dp),
            color = Color(red = 255,
                green = 255,
                blue = 255,
                alpha = 230)) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The fixed 56dp height sets the bar's row height, and its three children are
                // placed by their own align modifiers rather than by a layout order.
                Box(modifier = Modifier
                    .statusBarsPadding()
                    .fillMaxWidth()
                    .height(56.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // The click handler follows padding and size, so the touchable area is the
                    // 30dp icon, not the 10dp margin around it; the Chinese contentDescription is
                    // what screen readers announce.
                    Image(
                        modifier = Modifier
                            .padding(10.dp)
                            .size(30.dp)
                            .align(Alignment.CenterStart)
                            .clickable(
                                onClick = { finish() }
                            ),
                        painter = painterResource(id = R.drawable.icon_back),
                        contentDescription = "返回",
                    )
                    // At 45% of the width, the centred title leaves 27.5% on each side for the
                    // back icon and points pill; longer titles are cut with an ellipsis.
                    Text(
                        text = vm.subMission.title,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .fillMaxWidth(0.45f),
                        color = Color(42,42,42),
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis
                    )
                    // Order matters: the end padding stays outside the clipped grey shape, while
                    // the later 5dp padding sits inside it; RoundedCornerShape(100) is a
                    // percentage, so the ends are fully round.
                    Row(modifier = Modifier
                        .padding(end = 10.dp)
                        .align(Alignment.CenterEnd)
                        .clip(RoundedCornerShape(100))
                        .background(Color(234, 234, 234, 255))
                        .padding(5.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            modifier = Modifier.padding(horizontal = 5.dp, vertical = 0.dp),
                            text = vm.point.toString(),
                            color = Color(243,54,153,255),
                            fontSize = 16.sp)
                        // Clipping before the white background turns the coin's backdrop into a
                        // circle behind the 22dp icon.
                        Box(modifier = Modifier
                            .clip(RoundedCornerShape(100))
                            .background(Color.White)) {
                            Image(
                                modifier = Modifier
                                    .size(22.dp),
                                painter = painterResource(id = R.drawable.icon_coin),
                                contentDescription = "點數示意圖",
                            )
                        }
                    }
                }
            }
        }
    }

    /*
     * Draws the heading block of a sub-mission screen with Jetpack Compose: a small grey main title, a
     * larger dark title, then one row holding the address and, when a location is known, a distance.
     * All text comes from vm.subMission, and the distance comes from vm.getDistance using the current
     * latitude and longitude. The Texts and the Row are emitted straight into the caller's layout, so
     * the caller decides how they stack.
     */
    @Composable
    private fun SubMissionTitle() {
        Text(
            text = vm.subMission.mainTitle,
            color = Color(104, 104, 104, 255),
            fontSize = 16.sp
        )
        Text(
            text = vm.subMission.title,
            color = Color(42, 42, 42, 255),
            fontSize = 22.sp
        )
        // The 10dp vertical padding separates this row from the titles above and from whatever
        // follows.
        Row(
            Modifier.padding(
                vertical = 10.dp,
                horizontal = 0.dp
            ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // weight(1f) gives this row all width left after the distance row is measured. The
            // distance therefore sits at the right edge, and a long address wraps instead of
            // pushing the distance off the screen.
            Row(
                Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Image(
                    painterResource(id = R.drawable.icon_location),
                    "地址示意圖",
                    modifier = Modifier.size(12.dp)
                )
                Spacer(modifier = Modifier.width(5.dp))
                // County, district and address are joined with no separator, so any spacing must
                // already be in the values.
                Text(
                    vm.subMission.county + vm.subMission.district + vm.subMission.address,
                    color = Color(104, 104, 104, 255),
                    fontSize = 14.sp
                )
            }
            // Distance row is only shown once the current location is known
            if (location != null)
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Image(
                        painterResource(id = R.drawable.icon_find_tour),
                        "地址示意圖",
                        modifier = Modifier.size(12.dp)
                    )
                    Spacer(modifier = Modifier.width(5.dp))
                    // Shows the string from vm.getDistance as returned, with the same icon size
                    // and spacing as the address row.
                    Text(
                        vm.getDistance(vm.subMission, location!!.latitude, location!!.longitude),
                        color = Color(104, 104, 104, 255),
                        fontSize = 14.sp
                    )
                }
        }
    }

    /*
     * Draws the banner of a mission detail screen as a rounded 16:9 card holding the mission's cover
     * image, a round points badge in the bottom-right corner and, once the mission is complete, a
     * dimming layer with a completion stamp. All of it reads vm.subMission and vm.isComplete on each
     * composition, so the colours and stamp follow those values.
     */
    /**
     * 任務詳情頁
     * */
    @Composable
    private fun Banner() {
        // Shadow comes before clip so the shadow is drawn outside the rounded outline. Clip comes
        // before background so the white fill takes the rounded corners.
        Box(
            modifier = Modifier
                .padding(top = 15.dp).fillMaxWidth().aspectRatio(16f / 9f)
                .shadow(elevation = 2.dp, shape = RoundedCornerShape(15.dp))
                .clip(RoundedCornerShape(15.dp))
                .background(Color.White),
            contentAlignment = Alignment.TopStart
        ) {
            // The placeholder and error image is the same 16:9 drawable as the card, so a missing
            // or failed cover keeps the layout. Crop fills the card and trims any overflow.
            AsyncImage(
                model = ImageRequest.Builder(this@SubMission)
                    .data(vm.subMission.cover)
                    .placeholder(R.drawable.default_image_16x9)
                    .error(R.drawable.default_image_16x9)
                    .crossfade(true)
                    .build(),
                contentDescription = "Banner",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
            // Box children are drawn in order, so this badge sits above the cover and below the
            // completion layer added later.
            Box (
                modifier = Modifier.align(Alignment.BottomEnd).padding(10.dp).size(40.dp),
                contentAlignment = Alignment.Center
            ){
                // RoundedCornerShape(100) is a 100% corner radius, which turns the 40dp square
                // into a circle. This first circle is the outer ring.
                Spacer(
                    modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(100)).background(
                        if(vm.isComplete) Color(215,215,215) else Color(239,179,211)
                    )
                )
                // The 3dp inset leaves a 3dp ring of the outer circle visible around this inner
                // fill.
                Spacer(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(3.dp)
                        .clip(RoundedCornerShape(100))
                        .background(
                            if(vm.isComplete) Color(104,104,104) else Color(243,54,153)
                        )
                )
                // Shows the points as a whole number after a plus sign, so 5 shows as "+5".
                Text(
                    text = "+"+vm.subMission.point.toInt(),
                    color= Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight(500),
                )
            }
            //是否完成
            if(vm.isComplete) {
                //灰色底色層
                Spacer(
                    modifier = Modifier.fillMaxSize().background(Color(0, 0, 0, 26))
                )
                // The stamp is 260dp wide and centred, drawn over the 26-alpha black layer, which
                // darkens the cover and the badge.
                Image(
                    painter = painterResource(id = R.drawable.icon_mission_complete),
                    contentDescription = "任務完成示意圖",
                    modifier = Modifier.width(260.dp).align(Alignment.Center)
                )
            }
        }
    }

    /*
     * Renders, inside a Hilt-injected fragment, a collapsible mission description as Compose UI: a
     * heading, the description text from the view model, a fade overlay and a pill-shaped toggle with
     * a drawn arrow. Two remembered flags drive it. The collapsed flag sets the text's line limit, the
     * overlay and the arrow's rotation, while the show-button flag is rewritten on every text layout
     * pass. Tapping the toggle flips the collapsed flag, which recomposes the text and lets the column
     * animate to its new height.
     */
    /**
     * The annotation lets Hilt inject into this fragment; the binding and view model types are fixed
     * as the base class's type arguments.
     */
    // Mission description that collapses to three lines, with a gradient fade and an expand/collapse arrow.
    @Composable
    private fun DescriptionArea(content: String = "內文內文\n內文內文\n內文\n內文內文內文內文\n內文內文內文") {
        // The content argument only gates rendering: one character or fewer draws nothing, while
        // the text actually shown is read from vm.subMission.description.
        if (content.length > 1) {
            // Starts collapsed, so the first frame caps the description at three lines and shows
            // the fade.
            val isCollapsed = remember { mutableStateOf(true) }
            // Starts true so the toggle is visible on the first frame, before any layout result
            // arrives.
            val shouldShowExpandButton = remember { mutableStateOf(true) }
            // animateContentSize animates the height change when the line limit switches between 3
            // and unlimited.
            Column(
                modifier = Modifier
                    .padding(horizontal = 0.dp, vertical = 15.dp)
                    .fillMaxWidth()
                    .animateContentSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                Text(
                    text = "任務說明",
                    modifier = Modifier
                        .padding(bottom = 10.dp),
                    color = Color(42, 42, 42, 255),
                    fontSize = 20.sp,
                    fontWeight = FontWeight(500),
                )

                Box (
                    modifier = Modifier
                ) {
                    // Each layout reports a line count, and three or more keeps the toggle
                    // visible. While collapsed the count is capped at 3, so a two-line description
                    // hides the toggle while a five-line one reports 3 and keeps it.
                    Text(
                        text = vm.subMission.description,
                        color = Color(0xFF333333),
                        fontSize = 16.sp,
                        lineHeight = 32.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = if (isCollapsed.value) 3 else Int.MAX_VALUE,
                        onTextLayout = { textLayoutResult ->
                            shouldShowExpandButton.value = textLayoutResult.lineCount == 3 || textLayoutResult.lineCount > 3
                        },
                    )
                    // The fade is drawn only while collapsed, so expanding leaves the full text
                    // unobscured.
                    if (isCollapsed.value) {
                        val gradientBrush = Brush.verticalGradient(
                            colors = listOf(
                                Color(0x00FFFFFF),
                                Color(0xFFF7F7F7)
                            )
                        )
                        // The 80dp overlay is anchored to the bottom and fades from transparent
                        // white to opaque F7F7F7 over most of the three visible 32sp lines, which
                        // take 96sp in all.
                        Canvas(
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .fillMaxWidth()
                                .height(80.dp)
                        ) {
                            drawRect(gradientBrush)
                        }
                    }
                }
                // Driven by the layout callback above, so the toggle appears or disappears on the
                // recomposition after the text is measured.
                if (shouldShowExpandButton.value) {
                    // Shadow precedes clip so the elevation is drawn outside the pill, while clip
                    // bounds the white background and the click area's ripple to the 50% rounded
                    // shape.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(15.dp)
                            .shadow(elevation = 5.dp, shape = RoundedCornerShape(50))
                            .clip(RoundedCornerShape(50))
                            .background(Color.White)
                            .clickable { isCollapsed.value = !isCollapsed.value }
                        ,
                        contentAlignment = Alignment.Center
                    ) {
                        // The 8dp arrow is rotated 180 degrees while collapsed and left unrotated
                        // when expanded.
                        Canvas(
                            modifier = Modifier
                                .padding(5.dp)
                                .size(8.dp)
                                .rotate(if(isCollapsed.value) (180f) else (0f))
                        ) {

                            // Rebuilds the given path as a closed triangle by resetting it,
                            // walking three points and closing it.
                            fun DrawScope.drawTriangle(girth: Float, height: Float, path: Path) {
                                path.reset()

                                val startPoint: Size = Size(0f, 0f)
                                // The apex sits at x = width and y = size.height × girth / height.
                                // With 19 and 33 that is about 0.576 of the canvas height, roughly
                                // 4.6dp down the 8dp canvas, and the base runs along the top edge
                                // from x = 0 to twice the width.
                                val twoThirdPoint: Size = Size(size.width * 1f, size.height * (girth / height))
                                val thirdPoint: Size = Size(size.width * 2f, 0f)

                                path.apply {
                                    moveTo(startPoint.width, startPoint.height)
                                    lineTo(twoThirdPoint.width, twoThirdPoint.height)
                                    lineTo(thirdPoint.width, thirdPoint.height)
                                    lineTo(startPoint.width, startPoint.height)
                                }

                                path.close()
                            }
                            // A fresh Path is filled by drawTriangle and painted grey BFBFBF on
                            // every draw pass.
                            drawPath(
                                path = Path().apply {
                                    drawTriangle(girth = 19f, height = 33f, this)
                                },
                                color = Color(0xFFBFBFBF)
                            )
                        }
                    }
                }
            }
        }
    }

    /*
     * Renders a section of related scenic spots and shops for a sub-mission screen, using the
     * sub-mission data held by vm. RelatedArea reads the related list and emits one
     * RelatedAreaItem card per entry, in list order. Each card is a shadowed, rounded white row with
     * an icon, a divider and the title. Tapping a card runs relatedAreaClick with its entry.
     */
    /**
     * Extends the generated Hilt base class so that the AndroidEntryPoint annotation can inject this
     * class's dependencies.
     */
    // Section listing the related scenic spots and shops; hidden when there are none.
    @Composable
    private fun RelatedArea() {
        // The related list is read through vm each time, so the heading and its items appear
        // only when the list is both non-null and non-empty.
        if (!vm.subMission.related.isNullOrEmpty()) {
            Column(
                modifier = Modifier.padding(horizontal = 0.dp, vertical = 15.dp),
            ) {
                Text(
                    text = "相關景點/店家",
                    modifier = Modifier.padding(horizontal = 0.dp, vertical = 10.dp),
                    color = Color(42, 42, 42, 255),
                    fontWeight = FontWeight(500),
                    fontSize = 20.sp
                )
                Column(
                    verticalArrangement = Arrangement.spacedBy(5.dp)
                ) {
                    // The safe call is still needed here, because related is nullable and is read
                    // again rather than taken from the earlier check.
                    vm.subMission.related?.forEach {
                        RelatedAreaItem(it)
                    }
                }
            }
        }

    }

    @Composable
    private fun RelatedAreaItem(info: SubMissionModel.Related) {
        // Modifier order sets the look. The shadow follows the outer bounds, and the 4.dp padding
        // then insets the clipped white background. The click area is the clipped region, so the
        // ripple keeps the rounded corners. RoundedCornerShape(25) means 25 percent of the shorter
        // side, so a 60.dp-tall card gets 15.dp corners.
        Box(
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 5.dp)
                .shadow(
                    4.dp,
                    RoundedCornerShape(25),
                    ambientColor = Color(0x80000000),
                    spotColor = Color(0x40000000)
                )
                .padding(4.dp)
                .clip(RoundedCornerShape(25))
                .background(Color.White)
                .fillMaxWidth()
                .clickable(
                    onClick = relatedAreaClick(info)
                )
        )
        {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .padding(15.dp)
            ) {
                // Only a type of exactly "shop" gets the shop icon; any other value falls back to
                // the scenic icon.
                Image(
                    painter = painterResource(
                        id = if (info.type == "shop") R.drawable.icon_favorite_shop
                        else R.drawable.icon_favorite_scenic
                    ),
                    contentDescription = "${info.title} 示意圖",
                    modifier = Modifier.size(20.dp),
                )

                // Thin vertical divider between the icon and the title
                Spacer(
                    modifier = Modifier.padding(horizontal = 5.dp, vertical = 0.dp)
                        .width(1.dp)
                        .height(15.dp)
                        .background(Color(0xFFD7D7D7))
                )

                // No maxLines is set, so a long title wraps and makes the card taller.
                Text(
                    text = info.title,
                    color = Color(0xFF333333),
                    fontSize = 16.sp
                )
            }
        }
    }

    /*
     * Renders the related-links section of a sub mission screen, reading the link list from
     * vm.subMission. Link decides whether the section appears at all and hands each entry to LinkItem,
     * which draws a shadowed white card with an icon, a thin divider and the title. Tapping a card
     * opens its url through openBrowser with this screen as the first argument.
     */
    // The related links section is only shown when the sub mission has links.
    @Composable
    private fun Link() {
        val link = vm.subMission.link
        // A null list and an empty list are handled alike: neither produces the heading nor the
        // surrounding padding.
        if (!link.isNullOrEmpty() == true) {
            Column(
                modifier = Modifier
                    .padding(vertical = 15.dp)
            ) {
                Text(
                    text = "相關連結",
                    fontWeight = FontWeight(500),
                    fontSize = 20.sp,
                    modifier = Modifier.padding(vertical = 10.dp),
                    color = Color(0xff2a2a2a)
                )
                Column(verticalArrangement = Arrangement.spacedBy(5.dp)) {
                    // The list is read again here rather than reusing the checked value, so the
                    // null-safe call is still needed; cards appear in list order.
                    vm.subMission.link?.let { list ->
                        list.forEach { link ->
                            LinkItem(link)
                        }
                    }
                }
            }
        }
    }

    @Composable
    private fun LinkItem(link: SubMissionModel.Link) {
        // The Int argument is a percentage of the shorter side, so corners scale with the card's
        // height.
        val shape = RoundedCornerShape(25)
        // Modifier order matters: the shadow is drawn outside the 4dp inset, the white background
        // is clipped to the rounded shape, and clickable comes after clip so the press ripple
        // stays inside the corners.
        Box(
            modifier = Modifier
                .padding(vertical = 5.dp)
                .shadow(
                    elevation = 4.dp,
                    shape = shape,
                    ambientColor = Color(0x80000000),
                    spotColor = Color(0x40000000)
                )
                .padding(4.dp)
                .clip(shape)
                .background(Color.White)
                .fillMaxWidth()
                .clickable(
                    enabled = true,
                    onClickLabel = null,
                    role = null,
                    onClick = {
                        openBrowser(this, link.url)
                    })
        ) {
            Row(
                modifier = Modifier.padding(15.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.icon_out_link),
                    contentDescription = "${link.title} 示意圖",
                    modifier = Modifier.size(20.dp),
                )
                // The padding is applied before width, so the 1dp grey line gets 5dp of space on
                // each side and only the line itself is painted.
                Spacer(
                    modifier = Modifier
                        .padding(horizontal = 5.dp, vertical = 0.dp)
                        .width(1.dp)
                        .height(15.dp)
                        .background(Color(0xFFD7D7D7))
                )
                Text(link.title, color = Color(0xFF333333), fontSize = 16.sp)
            }
        }
    }

    /*
     * Builds the action-button row of a sub-mission screen in Compose, inside a Hilt-injected class.
     * ButtonArea reads the view model (vm) and the current location to choose which buttons appear.
     * Navigation is one of those buttons and opens a map route from the current position to the
     * mission point. For location-based sub-missions, the action button appears only when the device
     * is within the mission's scope distance; otherwise a relocation button and a warning dialog
     * appear. All other mission types offer QR-code scanning.
     */
    /**
     * Renders nothing once vm.isComplete is true. Each child gets Modifier.weight(1f), so visible
     * buttons share the row width equally: two buttons each take half of the width left after the
     * 10 dp spacing.
     */
    @Composable
    private fun ButtonArea(
        modifier: Modifier
    ) {
        if (!vm.isComplete) {
            Row(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Navigation needs a start point, so it is shown only once a location is known.
                if (location != null) {
                    Navigation(modifier = Modifier.weight(1f))
                }
                // Only types 1 and 4 depend on distance; every other type goes to ScanQRCode.
                if (vm.subMission.type == 1 || vm.subMission.type == 4) {
                    if (location != null) {
                        // Compares the distance between the current location and the mission
                        // coordinates with scope using a strict less-than. A distance exactly
                        // equal to scope counts as out of range.
                        if (getDistance(
                                location!!.latitude, location!!.longitude,
                                vm.subMission.latitude, vm.subMission.longitude
                            ) < vm.subMission.scope
                        ) {
                            // Inside range, type 1 shows ClockIn and type 4 shows CatchMeIfYouCan.
                            if (vm.subMission.type == 1) ClockIn(modifier = Modifier.weight(1f))
                            else CatchMeIfYouCan(modifier = Modifier.weight(1f))
                        } else {
                            Relocation(modifier = Modifier.weight(1f))
                            // Out-of-range warning dialog, shown until dismissed
                            val buttonAreaState = remember { mutableStateOf(true) }
                            // remember keeps the flag across recompositions, so once the first
                            // callback sets it false the dialog stays hidden while this branch
                            // stays composed. Leaving and re-entering the branch creates new state
                            // and shows the dialog again.
                            if (buttonAreaState.value) {
                                // The callbacks are remembered per state object, so CustomDialog
                                // receives the same lambda instances on every recomposition.
                                val buttonAreaCallback1 =
                                    remember(buttonAreaState) { { buttonAreaState.value = false } }
                                val buttonAreaCallback2 =
                                    remember(buttonAreaState) { { buttonAreaState.value = false } }
                                CustomDialog(
                                    "定位錯誤", "您目前並不在定位區域內\n請確認您在任務地點內再重新定位",
                                    buttonAreaCallback1, buttonAreaCallback2
                                )
                            }
                        }
                    } else {
                        // With no location, a weighted spacer takes the action button's place so
                        // the row keeps its layout.
                        Spacer(modifier = Modifier.weight(1f))
                    }
                } else {
                    ScanQRCode(modifier = Modifier.weight(1f))
                }
            }
        }
    }

    @Composable
    private fun Navigation(
        modifier: Modifier
    ) {
        // The shadow is drawn around the outer 5 dp padding, then the 4 dp padding, clip and white
        // background shape the card, and the caller's modifier is chained after them. On click, a
        // maps.google.com URL is built with saddr set to the current latitude and longitude and
        // daddr set to the mission's. setClassName then sends the intent directly to the Google
        // Maps activity.
        Box(
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 5.dp)
                .shadow(
                    4.dp,
                    shape = RoundedCornerShape(25),
                    ambientColor = Color(0x80000000),
                    spotColor = Color(0x40000000)
                )
                .padding(4.dp)
                .clip(RoundedCornerShape(25))
                .background(Color.White)
                .then(modifier)
                .clickable(
                    onClick = {
                        val gmmIntentUri = Uri.parse(
                            String.format(
                                Locale.US,
                                "http://maps.google.com/maps?saddr=%s, %s&daddr=%f, %f",
                                location!!.latitude, location!!.longitude,
                                vm.subMission.latitude, vm.subMission.longitude
                            )
                        )
                        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                        mapIntent.setClassName(
                            "com.google.android.apps.maps",
                            "com.google.android.maps.MapsActivity"
                        )
                        startActivity(mapIntent)
                    }
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // Centres the 20 dp icon and its label inside the card with 15 dp padding.
            Row(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(15.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Image(
                    modifier = Modifier
                        .size(20.dp),
                    painter = painterResource(id = R.drawable.icon_navigation),
                    contentDescription = "導航示意圖"
                )
                Spacer(modifier = Modifier.width(5.dp))
                Text(text = "導航帶路", color = Color(42, 42, 42, 255), fontSize = 16.sp)
            }
        }
    }

    /*
     * A pink tappable card for this activity: tapping it opens the QR reader screen, and the string it
     * sends back is submitted to complete the current sub-mission. A tap first checks camera
     * permission. Only a granted permission launches the reader through an activity-result launcher.
     * The result callback sets the scanned text as vm.hash and then calls vm.completeMission.
     * That call's callback either raises the completion dialog or sets showErrorDialog, and the card reads
     * this state on recomposition to show CustomDialog with vm.errorMsg.
     */
    /**
     * Annotated as a Hilt Android entry point. ScanQRCode uses remember and
     * rememberLauncherForActivityResult, so it must be called from inside this activity's composition.
     */
    /**
     * 掃碼卡片
     */
    @OptIn(ExperimentalPermissionsApi::class)
    @Composable
    private fun ScanQRCode(modifier: Modifier) {

        // 透過 Accompanist套件 的 Permissions函數 這裡是開Camera的Permission
        val cameraPermissionState = rememberPermissionState(permission = Manifest.permission.CAMERA)
        // 是否顯示錯誤dialog
        val showErrorDialog = remember { mutableStateOf(false) }

        // 開啟掃碼頁並處理回傳結果
        val launcher =
            rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                // 當掃碼完畢後，會返回 result
                if (result.resultCode == Activity.RESULT_OK) {
                    // Anything other than RESULT_OK, such as the user backing out of the reader,
                    // falls through silently with no dialog.
                    val data = result.data
                    // result data 是否有資料
                    data?.let {

                        // A null intent, missing extras or a missing "result" string all end the
                        // chain here and nothing is submitted.
                        data.extras?.let { extras ->
                            // extras 是否有資料
                            extras.getString("result")?.let { ret ->
                                vm.hash = ret
                                // The hash is set before completeMission, so the scanned value is
                                // already set when completion is requested with the current
                                // sub-mission's id and mainID.
                                vm.completeMission(
                                    lang,
                                    vm.subMission.id,
                                    vm.subMission.mainID
                                ) {
                                    // Success raises the completion dialog; a failure shows the
                                    // error dialog below instead.
                                    scanQRCodeLauncherResult(showErrorDialog)(it)
                                }
                            }
                        }
                    }
                }
            }
        // 會先做掃碼的動作，如果掃到內容在進行publish
        Box(
            modifier = Modifier
                .padding(0.dp, 5.dp)
                .shadow(
                    elevation = 4.dp,
                    shape = RoundedCornerShape(25),
                    spotColor = Color(0x40000000),
                    ambientColor = Color(0x80000000),
                )
                .padding(4.dp)
                .clip(RoundedCornerShape(25))
                .background(color = Color(243, 54, 153, 255))
                .then(modifier)
                .clickable {
                    // The intent is built on every tap but only used when permission is already
                    // granted.
                    val intent = Intent(this@SubMission, QrcodeReader::class.java)
                    // The permission state is read at tap time. Without permission this tap only
                    // shows the system request, so the user must tap again after granting to open
                    // the reader.
                    if (cameraPermissionState.hasPermission) {
                        launcher.launch(intent)
                    } else {
                        cameraPermissionState.launchPermissionRequest()
                    }
                },
            contentAlignment = Alignment.TopStart,
        ) {

            // Centred inside the Box, overriding the Box's TopStart default alignment for this
            // child.
            Row(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(15.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Tinted white so the icon matches the text on the pink background.
                Image(
                    modifier = Modifier.size(20.dp),
                    painter = painterResource(id = R.drawable.icon_scan_qrcode),
                    contentDescription = "導航示意圖",
                    colorFilter = ColorFilter.tint(Color.White)
                )
                Spacer(modifier = Modifier.width(5.dp))
                Text(
                    text = "掃碼集點",
                    color = Color.White,
                    fontSize = 16.sp
                )
            }
        }

        // The dialog is part of this composable's output, so it stays up until a callback resets
        // the flag.
        if (showErrorDialog.value) {
            CustomDialog(
                "Oops!",
                vm.errorMsg,
                {
                    // Both dialog callbacks only close it; neither retries the scan or the
                    // completion call.
                    showErrorDialog.value = false
                },
                {
                    showErrorDialog.value = false
                }
            )
        }
    }

    /*
     * Shows a Compose button that starts the HideAndSeek activity for a result, passing the current
     * sub-mission under the "model" extra. When that activity returns RESULT_OK, this activity
     * finishes too, so the user does not land back here. A remembered flag controls whether an error
     * dialog is drawn under the button.
     */
    /**
     * Builds the pink rounded "展開搜查" button, its result launcher and the optional error dialog;
     * the caller's modifier is merged into the button's chain.
     */
    @Composable
    private fun CatchMeIfYouCan(modifier: Modifier) {
        // Controls whether the dialog is shown; both dialog callbacks set it back to false, which
        // closes the dialog.
        var showDialog by remember { mutableStateOf(false) }
        // Remembered so the same launcher and its result callback are kept across recompositions.
        val getResult =
            rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == RESULT_OK) {
                    // Only RESULT_OK closes this screen, passing it on to the mission screen; a
                    // cancelled or other result leaves it open.
                    setResult(RESULT_OK)
                    finish()
                }
            }

        // Order matters: outer padding, then shadow, then inner padding and clip, so the shadow
        // sits outside the clipped pink area, and clickable covers the whole clipped shape.
        Box(
            modifier = Modifier
                .padding(0.dp, 5.dp)
                .shadow(
                    4.dp,
                    RoundedCornerShape(25),
                    ambientColor = Color(0x80000000),
                    spotColor = Color(0x40000000)
                )
                .padding(4.dp)
                .clip(RoundedCornerShape(25))
                .background(Color(243, 54, 153, 255))
                .then(modifier)
                .clickable {
                    getResult.launch(Intent(this@SubMission, HideAndSeek::class.java).apply {
                        // The cast picks the Serializable putExtra overload and throws
                        // ClassCastException at runtime if the value is not Serializable.
                        putExtra("model", vm.subMission as Serializable)
                    })
                },
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                Modifier
                    .align(Alignment.Center)
                    .padding(15.dp),
                Arrangement.Start,
                Alignment.Top
            ) {
                // The white tint recolors the drawable whatever its own colors are.
                Image(
                    painterResource(id = R.drawable.icon_position),
                    contentDescription = "定位打卡示意圖",
                    Modifier.size(20.dp),
                    colorFilter = ColorFilter.tint(Color.White)
                )

                Spacer(Modifier.width(5.dp))

                Text(
                    "展開搜查",
                    color = Color.White,
                    fontSize = 16.sp
                )
            }
        }

        // Drawn after the Box, and only while showDialog is true; the message text comes from
        // vm.errorMsg.
        if (showDialog)
            CustomDialog(
                "Oops!",
                vm.errorMsg,
                { showDialog = false },
                { showDialog = false }
            )
    }

    /*
     * Shows the sub-mission screen's clock-in button. Tapping it asks the view model to complete the
     * current sub-mission, then either closes the screen or shows an error dialog. The tap sets a
     * loading flag before calling completeMission, and the result callback clears it, so a blocking
     * loading dialog covers the whole request. Both flags are remembered state local to the
     * composable. The error text is read from the view model only when the error dialog is composed.
     */

    @Composable
    private fun ClockIn(modifier: Modifier) {
        //系統對話方塊
        var showErrorDialog by remember { mutableStateOf(false) }
        //Loading遮罩
        var showLoadingMask by remember { mutableStateOf(false) }
        // This local modifier shadows the parameter. The caller's modifier is chained with then()
        // after the clip and pink background but before clickable, so its sizing sits inside the
        // rounded shape and the whole area responds to taps.
        val modifier = Modifier
            .padding(vertical = 5.dp)
            .shadow(
                4.dp,
                RoundedCornerShape(25),
                ambientColor = Color(0x80000000),
                spotColor = Color(0x40000000)
            )
            .padding(4.dp)
            .clip(RoundedCornerShape(25))
            .background(Color(243, 54, 153, 255))
            .then(modifier)
            .clickable(onClick = {
                showLoadingMask = true
                vm.completeMission(
                    lang,
                    vm.subMission.id,
                    vm.subMission.mainID
                ) { isSuccess ->
                    showLoadingMask = false
                    // On success the activity returns RESULT_OK (the mission screen reloads) and
                    // is finished, so no dialog appears. On failure only the error flag is raised.
                    if (isSuccess) {
                        setResult(RESULT_OK)
                        finish()
                    } else {
                        showErrorDialog = true
                    }
                }
            })

        Box(modifier = modifier) {
            Row(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(15.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Image(
                    alignment = Alignment.Center,
                    painter = painterResource(id = R.drawable.icon_position),
                    contentDescription = "定位打卡示意圖",
                    modifier = Modifier.size(20.dp),
                    colorFilter = ColorFilter.tint(Color.White)
                )
                Spacer(Modifier.width(5.dp))
                Text(text = "定位打卡", color = Color.White, fontSize = 16.sp)
            }
        }

        //完成系統對話方塊
        if (showErrorDialog) {
            // Read at the moment the dialog is composed, after the callback has already reported
            // failure.
            val errorMsg = vm.errorMsg

            // Both lambda arguments only hide the dialog. The mission stays incomplete, and the
            // user can tap the button again.
            CustomDialog(
                "Oops!",
                errorMsg,
                { showErrorDialog = false },
                { showErrorDialog = false }
            )
        }
        //完成Loading遮罩
        if (showLoadingMask) {
            // The empty onDismissRequest means back presses and outside taps cannot close the
            // mask. Only the completion callback clearing showLoadingMask removes it.
            Dialog(
                onDismissRequest = {}
            ) {
                Box(
                    modifier = Modifier
                        .size(100.dp)
                        .background(
                            color = Color.White,
                            shape = RoundedCornerShape(25)
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // Centred inside a fixed 100dp white rounded box.
                    CircularProgressIndicator()
                }
            }
        }
    }

    /*
     * Provides two private Compose pieces for this class: a pink tappable button that asks getLocation
     * for a fresh location, and a full-width white dialog whose body is ProgressView. The only state
     * is the dialog's alpha holder, which is created inside the dialog.
     */
    /**
     * AndroidEntryPoint lets Hilt inject dependencies into this class, and the annotation requires it
     * to extend Hilt_SubMission.
     */
    @Composable
    private fun Relocation(modifier: Modifier) {
        // Modifier order matters: the outer 5dp vertical padding leaves room for the shadow, the
        // 4dp inset sits inside it, and the clip comes before the background and clickable so both
        // the pink fill and the tap area follow the rounded shape. The caller's modifier is
        // applied after the background, so it acts inside the pink shape.
        Box(
            modifier = Modifier
                .padding(vertical = 5.dp, horizontal = 0.dp)
                .shadow(
                    elevation = 4.dp,
                    shape = RoundedCornerShape(25),
                    ambientColor = Color(0x80000000),
                    spotColor = Color(0x40000000)
                )
                .padding(4.dp)
                .clip(RoundedCornerShape(25))
                .background(Color(243, 54, 153))
                .then(modifier)
                .clickable {
                    // Request the current location again
                    getLocation(this@SubMission)
                }
        ) {
            // Centres a 20dp icon, a 5dp gap and the label within 15dp of padding.
            Row(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(15.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // The tint draws the icon white whatever colours the drawable has.
                Image(
                    painter = painterResource(R.drawable.icon_reload),
                    contentDescription = "重新定位示意圖",
                    modifier = Modifier.size(20.dp),
                    colorFilter = ColorFilter.tint(Color.White)
                )
                Spacer(modifier = Modifier.width(5.dp))
                Text(
                    text = "重新定位",
                    color = Color.White,
                    fontSize = 16.sp
                )
            }
        }
    }

    @Composable
    private fun CompleteDialog(onDismiss: (() -> Unit)? = null) {
        Dialog(
            onDismissRequest = remember(onDismiss) { { onDismiss?.invoke() } },
            properties = DialogProperties(
                usePlatformDefaultWidth = false
            )
        ) {
            // Starts at 1f on every new showing, because the state lives only while the dialog is
            // composed.
            val alpha = remember { mutableStateOf(1f) }
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Max)
                    .padding(30.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(Color.White)
                    .padding(30.dp),
                Alignment.Center
            ) {
                // Each new value the content writes to alpha animates a switch between the old and
                // new content.
                AnimatedContent(alpha.value, label = "") {
                    ProgressView()
                }
            }
        }
    }

    /*
     * Shows a sub-mission reward screen as an Activity whose Compose content reports the coins earned,
     * the stage progress and a pill-shaped button. ProgressView reads everything from vm: the point
     * value from vm.subMission, and the finished and total stage counts from vm.mainMission. The same
     * stage counts feed both the "進度 x/y" text and ProgressBar, so the two always agree. Tapping the
     * button opens SubMissionMap and passes vm.mainMission along as an Intent extra.
     */
    /**
     * When vm.mainMission is null, both counts fall back to 0, so the screen shows "進度 0/0" and
     * ProgressBar receives 0f and 0f. With progress 2 and totalMission 5, it shows "進度 2/5" and
     * calls ProgressBar(2f, 5f).
     */
    @Composable
    fun ProgressView(modifier: Modifier = Modifier) {
        // 總任務階段(由主頁任務帶入)
        val totalTask = vm.mainMission?.totalMission ?: 0
        // 完成任務階段(由主頁任務帶入)
        val finishTask = vm.mainMission?.progress ?: 0

        // IntrinsicSize.Min makes the Box as tall as its content's minimum intrinsic height, so
        // the fillMaxSize Column inside fills that height instead of the whole screen.
        Box(
            modifier = Modifier.height(IntrinsicSize.Min), contentAlignment = Alignment.TopStart
        ) {
            // The caller's modifier is chained after fillMaxSize, so any padding or background it
            // supplies is applied to the already filled area.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .then(modifier),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // ! 獲得金幣值
                Text(text = "恭喜獲得金幣", fontSize = 17.sp, fontWeight = FontWeight(500))
                // The point value is converted with toInt before it reaches PointView, so
                // PointView always receives an Int.
                PointView(vm.subMission.point.toInt())
                // ! 進度
                Row(
                    modifier = Modifier.padding(bottom = 10.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.icon_stage),
                        contentDescription = "進度示意圖",
                        modifier = Modifier.size(12.dp)
                    )
                    // Setting maxLines to 1 with Ellipsis keeps the progress label on one line and
                    // cuts off long text with "…".
                    Text(
                        text = "進度 $finishTask/$totalTask",
                        modifier = Modifier.padding(start = 5.dp),
                        color = Color(104, 104, 104, 255),
                        fontSize = 14.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
                // ! 進度條(由主頁任務帶入)
                ProgressBar(finishTask.toFloat(), totalTask.toFloat())

                // ! 最下方列表
                Column(
                    modifier = Modifier.padding(horizontal = 0.dp, vertical = 15.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // ! 通過按鈕
                    val elevation = ButtonDefaults.elevation(
                        defaultElevation = 0.dp
                    )
                    // The Int argument is a percentage, and corners are capped at half the
                    // button's size, so 100 gives fully rounded, pill-shaped ends.
                    val shape = RoundedCornerShape(100)
                    val buttonColor = ButtonDefaults.buttonColors(
                        backgroundColor = Color(0xFFF33699)
                    )
                    // Each tap starts a new SubMissionMap on top of this Activity, which is not
                    // finished and so stays in the back stack. SubMissionMap must read the extra
                    // with the same "missionModel" key.
                    Button(
                        onClick = {
                            val intent = Intent(this@SubMission, SubMissionMap::class.java)
                            intent.putExtra("missionModel", vm.mainMission)
                            startActivity(intent)
                        },
                        modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp),
                        elevation = elevation,
                        shape = shape,
                        colors = buttonColor
                    ) {
                        // ! 金幣圖示
                        Image(
                            painter = painterResource(id = R.drawable.icon_mission_coin),
                            contentDescription = "coinIcn",
                            modifier = Modifier.size(24.dp)
                        )
                    }
                }

            }
        }
    }

    /*
     * Renders two pieces of mission screen UI inside the SubMission entry point: a circular point
     * badge and a horizontal progress bar. Both composables work the same way, stacking layers in a
     * Box so that later children paint over earlier ones. Background Spacers come first and content
     * comes last. Neither composable holds state of its own beyond the remembered Lottie composition,
     * and each takes all of its input as parameters.
     */
    // Round point badge with a coin icon, the point value and an overlaid Lottie animation.
    @Composable
    private fun PointView(point: Int) {
        Box(
            modifier = Modifier
                .padding(15.dp)
                .size(100.dp),
            contentAlignment = Alignment.Center
        ) {
            // The outer 100dp circle in pale pink. RoundedCornerShape(100) is a percent value,
            // which rounds every corner fully into a circle.
            Spacer(
                modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(100))
                    .background(color = Color(0xFFEFB3D3))
            )
            // The inner circle is padded 3dp, so a 3dp pale pink ring of the outer circle stays
            // visible around it.
            Spacer(
                modifier = Modifier.fillMaxSize().padding(3.dp).clip(RoundedCornerShape(100))
                    .background(
                        color = Color(0xFFF33699)
                    )
            )
            // Centered by the Box's contentAlignment and drawn above both circles, so the icon and
            // number sit in the middle of the badge.
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = R.drawable.icon_coin),
                    contentDescription = "金幣示意圖",
                    modifier = Modifier.size(20.dp)
                )
                Text(
                    text = point.toString(),
                    color = Color.White,
                    fontSize = 20.sp,
                    fontWeight = FontWeight(500)
                )
            }

            // The composition is remembered across recompositions and is null while the raw
            // resource loads, so the animation only appears once loading finishes.
            val composition by
            rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.expond_animation))
            // Placed last and sized to the full 100dp, so it plays over the coin and number.
            LottieAnimation(
                composition = composition,
                modifier = Modifier.fillMaxSize()
            )
        }
    }

    // Rounded bar filled to the ratio progressValue / totalValue.
    @Composable
    private fun ProgressBar(progressValue: Float, totalValue: Float) {
        // The bar is 16dp tall; the 10dp vertical padding adds space above and below, for 36dp in
        // total.
        Box(
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 10.dp)
                .height(16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Spacer(
                modifier = Modifier.fillMaxWidth().fillMaxHeight().clip(RoundedCornerShape(100))
                    .background(color = Color(0xFFEDEDED))
            )
            // The 1dp padding insets the fill, leaving a 1dp grey border and a 14dp-high fill.
            Row(
                modifier = Modifier.padding(1.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The fraction is the ratio of the two values. For example, 30f and 120f give
                // 0.25, so the pink fill spans a quarter of the inner width.
                Spacer(
                    modifier = Modifier.fillMaxHeight().fillMaxWidth(if (totalValue > 0f) progressValue / totalValue else 0f)
                        .clip(RoundedCornerShape(100))
                        .background(color = Color(0xFFF33699))
                )
            }
        }
    }

    /*
     * Declares a Hilt-injected class whose private composable shows a title, a message and a submit
     * action inside a Compose dialog.
     */
    // Dialog with a title, a message and a submit action; onDismiss runs when the dialog is dismissed.
    @Composable
    private fun CustomDialog(
        title: String,
        message: String,
        onDismiss: () -> Unit,
        onSubmit: () -> Unit
    ) {
        Dialog(onDismissRequest = onDismiss) {
            // Only title, message and onSubmit reach the content; onDismiss goes only to Dialog,
            // which calls it on a back press or an outside tap.
            CustomDialogContent(title, message, onSubmit)
        }
    }
}
