/*
 * Builds the guide tab as one scrolling Compose page of tile grids and list rows, and picks the
 * tiles and extra sections from the page's lang code. InitView stacks the banner and the traffic,
 * tour-service and other sections. For vi, th and id it also adds favorites and personal rows.
 * Each click handler comes from a helper that takes the current Context, and sometimes this page,
 * and is built during composition rather than at tap time. Favorite and RecentlyViewed both call
 * viewModel() for a ProfileViewModel with no key, so under the same owner they get the same
 * instance.
 */
package com.melvitix.fusing.module.guide

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.melvitix.fusing.Global
import com.melvitix.fusing.R
import com.melvitix.fusing.module.base.BasePage
import com.melvitix.fusing.module.guide.intelligentMap.IntelligentMap
import com.melvitix.fusing.module.guide.routePlan.RoutePlan
import com.melvitix.fusing.module.guide.toilet.Toilet
import com.melvitix.fusing.module.guide.traffic.Traffic
import com.melvitix.fusing.module.guide.traffic.greenTransport.GreenTransport
import com.melvitix.fusing.module.other.profile.Profile
import com.melvitix.fusing.module.other.profile.viewModel.ProfileViewModel
import com.melvitix.fusing.module.other.recentlyVIewed.RecentlyViewed
import com.melvitix.fusing.module.other.webView.WebContent

/**
 * 指南頁面元件
 */
class Guide : BasePage() {
    /**
     * Runs the base InitView before laying out the sections top to bottom in one Column. The
     * Column scrolls vertically and leaves 70dp of empty space below its last child.
     */
    @Composable
    override fun InitView() {
        super.InitView()

        // Remembered so the scroll position survives recomposition instead of jumping back to the
        // top.
        val scrollState = rememberScrollState()
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .background(Color(0xFFF7F7F7))
                .padding(bottom = 70.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Banner()
            Traffic()
            TourService()
            Other()
            // Only vi, th and id get the favorites and personal blocks, each preceded by a 30dp
            // gap. Every other code, including zh-tw, ends the page after Other.
            if (lang == "vi" || lang == "th" || lang == "id" ) {
                Spacer(modifier = Modifier.height(30.dp))
                Favorite()
                Spacer(modifier = Modifier.height(30.dp))
                MyInfo()
            }
        }
    }

    /**
     * The Box stacks its children in declaration order: the cropped background image first, then
     * the two gradient strips, then the title drawn on top of them.
     */
    @Composable
    private fun Banner() {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // 背景圖
            Image(
                painter = painterResource(id = R.drawable.banner_guide_menu),
                contentDescription = "指南單元背景圖",
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.Crop
            )

            // 漸層背景圖
            val brush = Brush.verticalGradient(listOf(Color(0x99000000), Color(0x00000000)))
            // The top 120dp strip is drawn by bannerTopShade with the brush. remember(brush)
            // rebuilds the draw lambda only when the brush compares unequal, not on every
            // recomposition.
            Canvas(
                modifier = Modifier.fillMaxWidth().height(120.dp),
                onDraw = remember(brush) { bannerTopShade(brush) }
            )
            // Reuses the same brush, rotated 180 degrees and aligned to the bottom edge, so the
            // gradient runs the opposite way across the lowest 120dp of the banner.
            Canvas(
                modifier = Modifier.fillMaxWidth().height(120.dp).rotate(180F).align(Alignment.BottomCenter),
                onDraw = remember(brush) { bannerBottomShade(brush) }
            )

            // 標題
            Text(
                text = stringResource(id = R.string.tab_guide),
                modifier = Modifier.align(Alignment.TopCenter).padding(15.dp),
                color = Color.White,
                fontSize = 20.sp
            )
        }
    }

    /**
     * The traffic tiles depend on lang, and count records how many tiles were emitted so an odd
     * total can be padded. zh-tw emits 10 tiles and vi, th or id emit 6, so neither is padded. Any
     * other code, such as en, emits 5 tiles (where to go, Taiwan trip, bike, TYCG MRT, traffic
     * service), so a filler is added.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    private fun Traffic() {
        // The Context is read once here and passed to every handler factory below.
        val context = LocalContext.current

        Column(
            modifier = Modifier.padding(15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.guide_traffic),
                modifier = Modifier.padding(horizontal = 0.dp, vertical = 15.dp),
                color = Color(0xFF2A2A2A),
                fontSize = 20.sp
            )

            // maxItemsInEachRow = 2 combined with weight(1f) on each tile makes every row two
            // equal-width cells separated by 10dp.
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalArrangement = Arrangement.Top,
                maxItemsInEachRow = 2
            ) {
                // A plain local rather than remembered state, so it restarts at zero on every
                // composition and counts only the tiles emitted in this pass.
                var count = 0

                // The first tile is the only one in the page passed needHighLight = true.
                GuideItem(
                    modifier = Modifier.weight(1f).clickable(onClick = trafficWhereToGo(context)),
                    title = stringResource(id = R.string.where_to_go),
                    iconResourceId = R.drawable.icon_find_tour,
                    needHighLight = true
                ); count++

                if (lang == "id" || lang == "th" || lang == "vi") {
                    // Added only for id, th and vi, right after the first tile.
                    GuideItem(
                        modifier = Modifier.weight(1f).clickable(onClick = trafficGreenTransport(context)),
                        title = stringResource(id = R.string.bei_heng_green_transport),
                        iconResourceId = R.drawable.icon_green_transport_big,
                        needHighLight = false
                    ); count++
                }

                // This slot is always filled. zh-tw gets live road conditions, and every other
                // code gets the Taiwan trip tile, whose handler also receives this page.
                if( lang == "zh-tw") {
                    GuideItem(
                        modifier = Modifier.weight(1f).clickable(onClick = GuideTrafficRoadConditionMap(context)),
                        title = stringResource(id = R.string.live_road_conditions),
                        iconResourceId = R.drawable.icon_road_no7,
                        needHighLight = false
                    ); count++
                }

                else {
                    GuideItem(
                        modifier = Modifier.weight(1f).clickable(onClick = GuideTrafficWebContent(context, this@Guide)),
                        title = stringResource(id = R.string.taiwan_trip),
                        iconResourceId = R.drawable.icon_guide_bus,
                        needHighLight = false
                    ); count++
                }

                // Two tiles added only for zh-tw. Their titles are literal strings rather than
                // string resources.
                if (lang == "zh-tw") {
                    GuideItem(
                        modifier = Modifier.weight(1f).clickable(onClick = GuideTrafficHighRail(context)),
                        title = "高鐵班次",
                        iconResourceId = R.drawable.icon_highrail,
                        needHighLight = false
                    ); count++
                    GuideItem(
                        modifier = Modifier.weight(1f).clickable(onClick = GuideTrafficMrt(context)),
                        title = "即時捷運",
                        iconResourceId = R.drawable.icon_mrt_list,
                        needHighLight = false
                    ); count++
                }

                // Shown for every language.
                GuideItem(
                    modifier = Modifier.weight(1f).clickable(onClick = GuideTrafficUbike(context)),
                    title = stringResource(id = R.string.bike),
                    iconResourceId = R.drawable.icon_guide_bike,
                    needHighLight = false
                ); count++

                if (lang == "zh-tw") {

                    // Bus and parking tiles appear only for zh-tw.
                    GuideItem(
                        modifier = Modifier.weight(1f).clickable(onClick = GuideTrafficBusRoute(context)),
                        title = stringResource(id = R.string.take_bus),
                        iconResourceId = R.drawable.icon_guide_bus,
                        needHighLight = false
                    ); count++

                    GuideItem(
                        modifier = Modifier.weight(1f).clickable(onClick = GuideTrafficParking(context)),
                        title = stringResource(id = R.string.parking),
                        iconResourceId = R.drawable.icon_guide_parking,
                        needHighLight = false
                    ); count++
                }
                // Shown for every language, and its handler factory also receives this page.
                GuideItem(
                    modifier = Modifier.weight(1f).clickable(onClick = trafficTycgMrt(context, this@Guide)),
                    title = stringResource(id = R.string.tycg_mrt),
                    iconResourceId = R.drawable.icon_guide_mrt,
                    needHighLight = false
                ); count++

                if (lang == "zh-tw") {
                    // Knowledge map appears only for zh-tw.
                    GuideItem(
                        modifier = Modifier.weight(1f).clickable(onClick = trafficKnowledgeMap(context)),
                        title = stringResource(id = R.string.knowledge_map),
                        iconResourceId = R.drawable.icon_guide_spot_attention,
                        needHighLight = false
                    ); count++
                }

                // The last tile for every language, so count is final after this call.
                GuideItem(
                    modifier = Modifier.weight(1f).clickable(onClick = trafficService(context)),
                    title = stringResource(id = R.string.traffic_service),
                    iconResourceId = R.drawable.icon_guide_road,
                    needHighLight = false
                ); count++

                // 補空白項
                if ((count % 2) != 0) {
                    // A lone weighted tile in the last row would stretch to full width. The
                    // weighted spacer takes the second half so the tile keeps the same size as the
                    // others; with 5 tiles, the third row is the bike-free last tile plus this
                    // spacer.
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        }
    }

    /**
     * Always emits exactly three tiles, so the count is known and no counter is needed.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    private fun TourService() {
        // Passed to each handler factory, together with this page for the emergency-call and
        // tourist-guide tiles.
        val context = LocalContext.current

        Column(
            modifier = Modifier.padding(15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.tour_service),
                modifier = Modifier.padding(horizontal = 0.dp, vertical = 15.dp),
                color = Color(0xFF2A2A2A),
                fontSize = 20.sp
            )

            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalArrangement = Arrangement.Top,
                maxItemsInEachRow = 2
            ) {
                GuideItem(
                    modifier = Modifier.weight(1f).clickable(onClick = tourFindToilet(context)),
                    title = stringResource(id = R.string.find_toilet),
                    iconResourceId = R.drawable.icon_guide_wc,
                    needHighLight = false
                )
                GuideItem(
                    modifier = Modifier.weight(1f).clickable(onClick = tourEmergencyCall(context, this@Guide)),
                    title = stringResource(id = R.string.emergency_call),
                    iconResourceId = R.drawable.icon_guide_emergency_call,
                    needHighLight = false
                )
                GuideItem(
                    modifier = Modifier.weight(1f).clickable(onClick = tourGuide(context, this@Guide)),
                    title = stringResource(id = R.string.tourist_guide),
                    iconResourceId = R.drawable.icon_guide_tour,
                    needHighLight = false
                )
                // Fills the second cell of the row holding the third tile so that tile stays half
                // width.
                Spacer(modifier = Modifier.weight(1f))
            }
        }
    }

    /**
     * Two tiles fill exactly one row, so this grid needs no filler.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    private fun Other() {
        val context = LocalContext.current

        Column(
            modifier = Modifier.padding(15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.other),
                modifier = Modifier.padding(horizontal = 0.dp, vertical = 15.dp),
                color = Color(0xFF2A2A2A),
                fontSize = 20.sp
            )

            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalArrangement = Arrangement.Top,
                maxItemsInEachRow = 2
            ) {
                GuideItem(
                    modifier = Modifier.weight(1f).clickable(onClick = otherLanguage(context)),
                    title = stringResource(id = R.string.language_name),
                    iconResourceId = R.drawable.icon_guide_language,
                    needHighLight = false
                )
                GuideItem(
                    modifier = Modifier.weight(1f).clickable(onClick = otherSystemSetting(context)),
                    title = stringResource(id = R.string.system_setting),
                    iconResourceId = R.drawable.icon_guide_setting,
                    needHighLight = false
                )
            }
        }
    }

    /**
     * The caller's modifier comes first, so its weight and clickable cover the whole cell,
     * including the 15dp padding and the label. The card is square because aspectRatio(1F) matches
     * its height to the cell width. GuideItemIcon draws the icon inside the card and receives
     * needHighLight.
     */
    @Composable
    private fun GuideItem(
        modifier: Modifier = Modifier,
        title: String = "",
        iconResourceId: Int = R.drawable.icon_guide_bike,
        needHighLight: Boolean = false,
    ) {
        Column(
            modifier = modifier.padding(15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Surface(
                modifier = Modifier.fillMaxWidth().aspectRatio(1F),
                shape = RoundedCornerShape(16.dp),
                elevation = 2.dp
            ) {
                GuideItemIcon(iconResourceId, needHighLight)
            }

            Text(
                text = title,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 0.dp, vertical = 5.dp),
                color = Color(0xFF444444),
                fontSize = 16.sp,
                textAlign = TextAlign.Center
            )
        }
    }

    /**
     * A new Profile is built on every composition and given this page's lang before FavoriteView
     * renders at most the first three favorites. Nothing is drawn while the list is empty.
     */
    @Composable
    private fun Favorite() {
        // The same default-keyed ProfileViewModel call appears in RecentlyViewed.
        val model : ProfileViewModel = viewModel()
        val profile = Profile()

        profile.lang = lang

        if(model.favoriteList.isNotEmpty()) {
            profile.FavoriteView(model.favoriteList.take(3))
        }

        // Keyed on Unit, so favoriteEffect runs once when Favorite enters composition and is not
        // restarted by recomposition.
        LaunchedEffect(Unit) {
            favoriteEffect(model, this@Guide)
        }
    }

    @Composable
    private fun MyInfo() {
        // Holds the section title, then the recently-viewed, share and praise rows in that fixed
        // order.
        Column(
            modifier = Modifier.padding(15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.profile_near_area_title),
                modifier = Modifier.padding(horizontal = 0.dp, vertical = 5.dp),
                color = Color(0xFF2A2A2A),
                fontSize = 20.sp
            )
            RecentlyViewed()
            ShareAPP()
            Praise()
        }
    }

    /**
     * The launcher must be registered during composition. It is handed to recentlyViewedClick so a
     * tap can start the activity, and the returned result goes to recentlyViewedResult with the
     * shared model and this page.
     */
    @Composable
    private fun RecentlyViewed() {
        val context = LocalContext.current
        // Obtained with the same default-keyed viewModel() call as in Favorite.
        val model : ProfileViewModel = viewModel()

        // rememberLauncherForActivityResult keeps the registration across recompositions. The
        // callback is built once here from the current model.
        val viewRecord = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult(), recentlyViewedResult(model, this@Guide))

        MyInfoItem(
            iconResourceId = R.drawable.icon_recently_viewed,
            title = stringResource(id = R.string.recently_viewed),
            onClick = recentlyViewedClick(context,viewRecord)
        )
    }

    /**
     * A plain MyInfoItem row whose handler comes from shareAppClick with the current Context.
     */
    @Composable
    private fun ShareAPP() {
        val context = LocalContext.current

        MyInfoItem(
            iconResourceId = R.drawable.icon_share,
            title = stringResource(id = R.string.share_app),
            onClick =  shareAppClick(context)
        )
    }

    /**
     * Draws the same card as MyInfoItem but weights the label and adds a trailing link icon, which
     * MyInfoItem's signature cannot express.
     */
    @Composable
    private fun Praise() {
        val context = LocalContext.current

        // Modifier order matters. The shadow sits outside padding(4.dp), so it shows in that 4dp
        // margin. Clip and background apply inside the margin, and clickable comes after clip, so
        // the ripple stays within the rounded white card.
        Box(
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 5.dp)
                .shadow(4.dp, RoundedCornerShape(25), ambientColor = Color(0x80000000), spotColor = Color(0x40000000))
                .padding(4.dp)
                .clip(RoundedCornerShape(25))
                .background(Color.White)
                .fillMaxWidth()
                .clickable(onClick = praiseClick(context)),
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier.padding(15.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.icon_praise),
                    contentDescription = stringResource(id = R.string.praise) + " 示意圖",
                    modifier = Modifier.size(20.dp)
                )
                // An empty 1dp by 15dp Spacer with a grey background serves as a vertical divider,
                // with 5dp of space on each side.
                Spacer(modifier = Modifier.padding(horizontal = 5.dp, vertical = 0.dp).width(1.dp).height(15.dp).background(Color(0xFFD7D7D7)))
                // weight(1F) gives the label all the remaining width, which pushes the link icon
                // to the row's end edge.
                Text(
                    text = stringResource(id = R.string.praise),
                    modifier = Modifier.weight(1F),
                    color = Color(0xFF333333),
                    fontSize = 16.sp,
                )
                Image(
                    painter = painterResource(id = R.drawable.icon_out_link),
                    contentDescription = "外連示意圖",
                    modifier = Modifier.size(20.dp)
                )
            }
        }
    }

    /**
     * With no arguments, the row uses the favorite-scenic icon, a placeholder title and the
     * handler from myInfoItemDefaultClick. Its label is unweighted, so it sits directly after the
     * divider, and there is no trailing icon.
     */
    @Composable
    private fun MyInfoItem(iconResourceId: Int = R.drawable.icon_favorite_scenic, title: String = "標題", onClick: () -> Unit = myInfoItemDefaultClick()) {
        // Uses the same shadow, padding, clip and clickable order as the Praise card, so both rows
        // look and respond alike.
        Box(
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 5.dp)
                .shadow(4.dp, RoundedCornerShape(25), ambientColor = Color(0x80000000), spotColor = Color(0x40000000))
                .padding(4.dp)
                .clip(RoundedCornerShape(25))
                .background(Color.White)
                .fillMaxWidth()
                .clickable(onClick = onClick),
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier.padding(15.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = iconResourceId),
                    contentDescription = title + " 示意圖",
                    modifier = Modifier.size(20.dp)
                )
                Spacer(modifier = Modifier.padding(horizontal = 5.dp, vertical = 0.dp).width(1.dp).height(15.dp).background(Color(0xFFD7D7D7)))
                Text(
                    text = title,
                    color = Color(0xFF333333),
                    fontSize = 16.sp,
                )
            }
        }
    }

    @Composable
    private fun GuideItemIcon(iconResourceId: Int, needHighLight: Boolean) {
        Box(
            modifier = Modifier.fillMaxSize().background(if (needHighLight) Color(0xFFFFF3D6) else Color.White),
            contentAlignment = Alignment.Center
        ) {
            Image(painter = painterResource(id = iconResourceId), contentDescription = null, modifier = Modifier.fillMaxSize(0.5F))
        }
    }

    private fun bannerTopShade(brush: Brush): DrawScope.() -> Unit = { drawRect(brush) }
    private fun bannerBottomShade(brush: Brush): DrawScope.() -> Unit = { drawRect(brush) }

    private fun open(context: Context, cls: Class<*>): () -> Unit = { context.startActivity(Intent(context, cls)) }
    private fun web(context: Context, guide: Guide, titleId: Int, path: String): () -> Unit = {
        context.startActivity(Intent(context, WebContent::class.java).apply {
            putExtra("title", context.getString(titleId))
            putExtra("url", "${Global.Variable.domain}${guide.lang}/static-app-page/$path/Intelligent-Taoyuan")
        })
    }

    private fun trafficWhereToGo(context: Context) = open(context, RoutePlan::class.java)
    private fun trafficGreenTransport(context: Context) = open(context, GreenTransport::class.java)
    private fun trafficKnowledgeMap(context: Context) = open(context, IntelligentMap::class.java)
    private fun trafficService(context: Context) = open(context, Traffic::class.java)
    private fun tourFindToilet(context: Context) = open(context, Toilet::class.java)
    private fun otherLanguage(context: Context) = open(context, Language::class.java)
    private fun otherSystemSetting(context: Context) = open(context, Setting::class.java)
    private fun trafficTycgMrt(context: Context, guide: Guide) = web(context, guide, R.string.tycg_mrt, "metro")
    private fun tourEmergencyCall(context: Context, guide: Guide) = web(context, guide, R.string.emergency_call, "sos")
    private fun tourGuide(context: Context, guide: Guide) = web(context, guide, R.string.tourist_guide, "touristguide")

    private fun favoriteEffect(model: ProfileViewModel, guide: Guide) = model.getFavorites(guide.lang)
    private fun recentlyViewedResult(model: ProfileViewModel, guide: Guide): (ActivityResult) -> Unit = { model.getFavorites(guide.lang) }
    private fun recentlyViewedClick(context: Context, launcher: ManagedActivityResultLauncher<Intent, ActivityResult>): () -> Unit =
        { launcher.launch(Intent(context, RecentlyViewed::class.java)) }
    private fun myInfoItemDefaultClick(): () -> Unit = {}

    private fun shareAppClick(context: Context): () -> Unit = {
        Intent(Intent.ACTION_SEND).run {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share_app))
            putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=${context.packageName}")
            context.startActivity(Intent.createChooser(this, context.getString(R.string.share_app)))
        }
    }

    private fun praiseClick(context: Context): () -> Unit = {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}")))
        } catch (e: ActivityNotFoundException) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=${context.packageName}")))
        }
    }
}
