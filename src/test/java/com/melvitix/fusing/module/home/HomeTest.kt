/*
 * Drives the home tab of MainActivity under Robolectric against the server from StandIn, checking
 * what each banner, greeting, tile, card and menu entry starts. Started screens are read from
 * Robolectric's shadow of the activity, and next skips the permission-request Intents the home
 * page sends so each test sees its real target. The click helper scrolls nested scrolling
 * containers outermost first before tapping. choose writes the language setting before launch so
 * the pages follow it. Faults are cleared before each test and screens are closed after it.
 */
package com.melvitix.fusing.module.home

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import com.melvitix.fusing.Global
import com.melvitix.fusing.MainActivity
import com.melvitix.fusing.R
import com.melvitix.fusing.StandIn
import com.melvitix.fusing.module.find.find.Find
import com.melvitix.fusing.module.find.scenic.ScenicContent
import com.melvitix.fusing.module.find.scenic.locale.ScenicList
import com.melvitix.fusing.module.find.scenic.model.ScenicModel
import com.melvitix.fusing.module.find.tour.locale.TourList
import com.melvitix.fusing.module.guide.ShadowLocationServices
import com.melvitix.fusing.module.guide.closeScreens
import com.melvitix.fusing.module.guide.launch
import com.melvitix.fusing.module.guide.standAt
import com.melvitix.fusing.module.guide.trafficCondition.TrafficCondition
import com.melvitix.fusing.module.guide.update.Update
import com.melvitix.fusing.module.other.crowd.Crowd
import com.melvitix.fusing.module.other.qrcodeReader.QrcodeReader
import com.melvitix.fusing.module.other.webView.WebContent
import com.melvitix.fusing.module.tourist.district.DistrictContent
import com.melvitix.fusing.module.tourist.district.model.DistrictModel
import com.melvitix.fusing.module.tourist.theme.PlayTheme
import com.melvitix.fusing.module.tourist.tourist.model.TouristModel
import com.melvitix.fusing.module.tourist.trigger.TriggerPage
import com.melvitix.fusing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.Locale

/** The home tab (Index, tab 0 of MainActivity): banner, greetings, top-10, tiles and themes, near area, menu. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rTW")
class HomeTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = StandIn.server

    @Before
    fun reset() = server.clearFaults()

    @After
    fun close() = closeScreens()

    private fun home(): MainActivity = launch(MainActivity::class.java)

    private fun text(id: Int) = context.getString(id)

    /**
     * Matches the text as a substring and fails with the missing text in the message, so callers
     * need no assertTrue of their own.
     */
    private fun shows(text: String) =
        assertTrue("shows $text", waitUntil { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() })

    /** Clicks the first node showing [text], scrolling it into view (performScrollTo moves only the nearest scroller: show each inner one in its outer one first). */
    private fun click(text: String) {
        // Takes the first node whose text matches exactly, even if several exist.
        val node = compose.onAllNodesWithText(text)[0]
        // Walks up from the node's parent and keeps every ancestor that can scroll, nearest first.
        val scrollers = generateSequence(node.fetchSemanticsNode().parent) { it.parent }.filter { SemanticsActions.ScrollBy in it.config }.toList()
        // Example: a text inside a horizontal row inside a vertical list gives [row, list];
        // reversed this is [list, row], and drop(1) leaves [row]. The row is then scrolled into
        // view within the list, because the outermost scroller has nothing around it to scroll.
        scrollers.reversed().drop(1).forEach { s -> compose.onNode(SemanticsMatcher("scroller ${s.id}") { it.id == s.id }).performScrollTo() }
        // Runs last, so the node is scrolled into its nearest scroller only once that scroller is
        // itself visible.
        if (scrollers.isNotEmpty()) node.performScrollTo()
        node.performClick()
    }

    /** The language as the Language screen stores it (the pages read it, and the screens' resources follow it). */
    private fun choose(lang: String) = context.getSharedPreferences("locale", Context.MODE_PRIVATE).edit().putString("lang", lang).commit()

    /** The next screen [from] started, past the location permission request the home page makes. */
    private fun next(from: Activity, waitMs: Long = 20_000): Intent? {
        var next: Intent? = null
        // generateSequence takes started Intents one by one until the queue returns null, and the
        // first one whose action is not the permission request ends the wait; if none arrives
        // within waitMs, next stays null.
        waitUntil(waitMs) { next = generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.action != ASK_PERMISSIONS }; next != null }
        // A null result means no screen was started, which tapsOnDataThatCannotBeHadOpenNothing
        // relies on.
        return next
    }

    private fun next(from: Activity, type: Class<*>): Intent =
        next(from).also { assertEquals(type.name, it?.component?.className ?: "$it") }!!

    /**
     * True once any recorded request starts with the prefix, for example "GET /api/zh-tw/event".
     */
    private fun asked(prefix: String) = waitUntil { server.requests().any { it.startsWith(prefix) } }

    @Test
    fun bannerShowsTheAdsAndOpensItsLinkInTheBrowser() {
        val main = home()
        assertTrue(waitUntil { compose.onAllNodesWithContentDescription("Banner").fetchSemanticsNodes().isNotEmpty() })
        // The banner asks for at most 10 ads in zh-tw.
        assertTrue(asked("GET /api/zh-tw/ad?limit=10"))
        compose.onAllNodesWithContentDescription("Banner")[0].performClick()
        val view = next(main)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        // The browser link is the server base followed by site/ad/ and a single digit.
        assertTrue(view.dataString!!.matches(Regex("${server.base()}site/ad/\\d")))
    }

    @Test
    fun greetingNearTheTownOpensItsPointContent() {
        val main = home()
        shows("老街散步")
        click("老街散步")
        // The greeting hands TriggerPage a serialized PointDetail with the point's id and title.
        val detail = next(main, TriggerPage::class.java).getSerializableExtra("detailModel") as TouristModel.PointDetail
        assertEquals(9021, detail.id)
        assertEquals("牌樓的故事", detail.title)
    }

    @Test
    fun topAttractionsOpenTheSpotAndMoreOpensTheScenicList() {
        val update = launch(Update::class.java)
        // Update is run to completion first, for up to 60 seconds, so the database is filled
        // before the home page reads it.
        assertTrue(waitUntil(60_000) { update.isFinishing })
        val main = home()
        shows("紅磚老街")
        click("紅磚老街")
        assertEquals(1002, (next(main, ScenicContent::class.java).getSerializableExtra("model") as ScenicModel).dataId)
        // The last "want more" node on the page belongs to the attractions list.
        compose.onAllNodesWithText(text(R.string.want_more)).onLast().performScrollTo().performClick()
        next(main, ScenicList::class.java)
        // Opening the scenic list also moves the bottom tabs to the Find tab.
        assertEquals(1, main.currentBottomTabIndex)
    }

    @Test
    fun zhTwTilesJumpToTheirFindSection() {
        val main = home()
        // Tab 1 of MainActivity is the Find page, whose menu index shows which section is open.
        val find = main.pages[1] as Find
        // Each pair links a tile to the Find section it must open: scenic to 0, event to 5, tour
        // to 4.
        listOf(R.string.scenic_title to 0, R.string.event_title to 5, R.string.tour_title to 4).forEach { (tile, section) ->
            main.setCurrentBottomTabIndex(0)
            compose.waitForIdle()
            click(text(tile))
            compose.waitForIdle()
            assertEquals(1, main.currentBottomTabIndex)
            assertEquals(section, find.currentMenuIndex)
        }
        // The event and tour sections only load their lists after being opened.
        assertTrue(asked("GET /api/zh-tw/event"))
        assertTrue(asked("GET /api/zh-tw/tours"))
    }

    @Test
    @Config(qualifiers = "en")
    fun tilesThemesAndRecommendedTourOpenTheirPages() {
        // With the language set to en, the same tiles open separate screens instead of Find
        // sections.
        choose("en")
        val main = home()
        click(text(R.string.scenic_title))
        next(main, ScenicList::class.java)
        click(text(R.string.event_title))
        val event = next(main, WebContent::class.java)
        assertEquals(text(R.string.event_title), event.getStringExtra("title"))
        assertEquals("${Global.Variable.domain}en/static-app-page/season/Intelligent-Taoyuan", event.getStringExtra("url"))
        click(text(R.string.funny_theme_title_03))
        assertTrue(next(main, WebContent::class.java).getStringExtra("url")!!.endsWith("/en/static-app-page/daxi-old-town/Intelligent-City"))
        // Here the first "want more" node belongs to the themes and opens PlayTheme.
        compose.onAllNodesWithText(text(R.string.want_more))[0].performScrollTo().performClick()
        next(main, PlayTheme::class.java)
        click(text(R.string.recommend_tour))
        next(main, TourList::class.java)
    }

    @Test
    @Config(qualifiers = "vi", shadows = [ShadowLocationServices::class, TownGeocoder::class], instrumentedPackages = ["com.google.android.gms.location"])
    fun nearAreaShowsTheTownsWeatherAndOpensCrowdDistrictAndTraffic() {
        // Both the stored language and the vi resource qualifier are set, so text(...) returns the
        // strings the pages show.
        choose("vi")
        // TownGeocoder reports postal code 330 for these coordinates, which is what selects the
        // town shown.
        standAt(24.9929, 121.30106)
        val main = home()
        shows(text(R.string.zipcode_330))
        shows("Central District")
        // The weather request carries the same coordinates as written here.
        assertTrue(asked("GET /api/weather?lat=24.9929&long=121.30106"))
        shows("26°C")
        // The Daxi theme tile must not appear for this language.
        assertEquals(0, compose.onAllNodesWithText(text(R.string.funny_theme_title_03)).fetchSemanticsNodes().size)
        shows(text(R.string.profile_crowd))
        click(text(R.string.profile_crowd))
        next(main, Crowd::class.java)
        click("Central District")
        // The district screen gets the town as a DistrictModel whose zipcode list is ["330"].
        assertEquals(listOf("330"), (next(main, DistrictContent::class.java).getSerializableExtra("model") as DistrictModel).zipcode)
        // the road-conditions card: the unlabelled card of the grid that holds the crowd card
        val grid = hasAnyChild(hasAnyChild(hasText(text(R.string.profile_crowd), substring = true)))
        compose.onNode(hasClickAction() and !hasText("", substring = true) and hasParent(hasParent(grid))).performClick()
        next(main, TrafficCondition::class.java)
    }

    @Test
    fun menuScansSharesAndOpensEmergencyNumbers() {
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(Manifest.permission.CAMERA)
        val main = home()
        compose.onNodeWithContentDescription("首頁菜單").performClick()
        click(text(R.string.index_menu_share))
        val chooser = next(main)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION") val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text ends with the app's own package id.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("id=${context.packageName}"))

        click(text(R.string.index_menu_scan))
        // The scanner is started for a result; permission requests are skipped the same way next
        // skips them.
        val scan = generateSequence { shadowOf(main).nextStartedActivityForResult }.first { it.intent.action != ASK_PERMISSIONS }
        assertEquals(QrcodeReader::class.java.name, scan.intent.component?.className)
        // A scan result is sent back to home as if the reader had read a QR code.
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra("result", "${server.base()}site/qr/7"))
        // The scanned link is opened in WebContent unchanged.
        assertEquals("${server.base()}site/qr/7", next(main, WebContent::class.java).getStringExtra("url"))

        click(text(R.string.index_menu_emergency))
        val sos = next(main, WebContent::class.java)
        assertEquals("${Global.Variable.domain}zh-tw/static-app-page/sos/Intelligent-Taoyuan", sos.getStringExtra("url"))
        // The emergency Intent is launched for real to check what its WebView loads.
        val web = launch(WebContent::class.java, sos)
        shows(text(R.string.index_menu_emergency))
        // The WebView must load exactly the URL passed in the Intent.
        assertTrue(waitUntil { loadedUrl(web) == sos.getStringExtra("url") })
    }

    @Test
    fun tapsOnDataThatCannotBeHadOpenNothing() {
        // Every request under /api/zh-tw/content answers 500.
        server.fail("/api/zh-tw/content", 500)
        val main = home()
        shows("老街散步")
        click("老街散步")
        // The greeting tap did ask for the content, but its failure must not lead to a screen.
        assertTrue(asked("GET /api/zh-tw/content"))
        shows("紅磚老街")
        click("紅磚老街")
        // Two seconds pass with no screen started by either tap.
        assertEquals(null, next(main, 2_000))
    }

    /** The web page the screen's WebView was asked to load. */
    private fun loadedUrl(web: Activity): String? {
        // Searches the view tree depth first and returns the first WebView it meets.
        fun find(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // Robolectric's shadow records the last URL passed to loadUrl.
        return shadowOf(find(web.window.decorView)!!).lastLoadedUrl
    }
}

/**
 * The Intent action sent when runtime permissions are requested; next and the scan lookup skip
 * Intents with this action.
 */
private const val ASK_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS"

/** The device's address is in the town of postal code 330. */
@Implements(Geocoder::class)
class TownGeocoder {
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        listOf(Address(Locale.TAIWAN).apply { postalCode = "330" })
}
