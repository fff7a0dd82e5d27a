package com.melvitix.fusing

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import com.melvitix.fusing.module.guide.update.Update
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start command of the README (not a test): starts the stand-in server and points the app at it,
 * launches the app from the launcher activity that the manifest names, walks splash → tutorial → main
 * screen and each tab, runs the data update (Setting → Update), shows the discover tab with the data,
 * walks from the tabs to the screens of each job, and saves a PNG of each screen under target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "zh-rTW-w360dp-h720dp-xhdpi")
class AppRun {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val dir = File(System.getProperty("screens.dir", "target/screens")).apply { mkdirs() }

    private fun shot(activity: Activity, name: String) {
        compose.waitForIdle()
        shadowOf(Looper.getMainLooper()).idle()
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: ${File(dir, "$name.png").absolutePath}")
    }

    private val opened = mutableListOf<ActivityController<out Activity>>()

    private fun <T : Activity> open(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(type, intent).setup().also { opened += it }.get()
    }

    /** Destroys every screen opened so far, so the next ones are alone on screen. */
    private fun closeAll() {
        opened.asReversed().forEach { it.pause().stop().destroy() }
        opened.clear()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Opens the main screen on [tab], then taps each of [labels] in turn (a text or an icon's description), goes on to
     * the screen a tap starts, and saves a PNG after each tap as [name]-1, [name]-2 …
     */
    private fun walk(name: String, tab: Int, vararg labels: String) =
        walk(name, open<MainActivity>(Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java))
            .also { it.setCurrentBottomTabIndex(tab) }, *labels)

    /** The same walk from the screen [start]. */
    private fun walk(name: String, start: Activity, vararg labels: String) {
        var current: Activity = start
        for ((i, label) in labels.withIndex()) {
            val matcher = hasText(label, substring = true) or hasContentDescription(label)
            if (!waitUntil(5_000) { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }) {
                println("screen: $name stops, no \"$label\" on screen")
                break
            }
            compose.onAllNodes(matcher).onFirst().also { runCatching { it.performScrollTo() } }.performClick()
            waitUntil(1_000) { false }
            generateSequence { shadowOf(current).nextStartedActivity }.firstOrNull { it.component != null }?.let { next ->
                closeAll()
                current = open(next)
                waitUntil(2_000) { false }
            }
            shot(current, "$name-${i + 1}")
        }
        closeAll()
    }

    @Test
    fun run() {
        println("stand-in server: ${StandIn.server.base()}")
        val app = ApplicationProvider.getApplicationContext<android.content.Context>()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = open<Activity>(launcher)
        shot(splash, "01-splash")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        val teaching = open<Activity>(shadowOf(splash).nextStartedActivity)
        shot(teaching, "02-tutorial")
        compose.onNodeWithContentDescription("返回").performClick()
        compose.waitForIdle()

        val main = open<MainActivity>(shadowOf(teaching).nextStartedActivity)
        main.pages.indices.forEach { i ->
            main.setCurrentBottomTabIndex(i)
            shot(main, "03-main-tab$i")
        }

        val update = open<Update>(Intent(main, Update::class.java))
        shot(update, "04-update")
        waitUntil(60_000) { update.isFinishing }
        shot(update, "05-update-done")

        val again = open<MainActivity>(Intent(app, MainActivity::class.java))
        again.setCurrentBottomTabIndex(1)
        waitUntil(3_000) { false }
        shot(again, "06-discover-with-data")
        closeAll()

        // The jobs, from the tab that starts each.
        val t = { id: Int -> app.getString(id) }
        walk("07-scenic", 1, t(R.string.guide_menu_attraction), "湖畔公園", "我的最愛選擇鍵")
        walk("08-scenic-map", 1, t(R.string.guide_menu_attraction), "地圖圖示")
        walk("09-food", 1, t(R.string.guide_menu_food), "老王牛肉麵")
        walk("10-shop", 1, t(R.string.guide_menu_shop), "街角書店")
        walk("11-stay", 1, t(R.string.guide_menu_accommodation), "湖景飯店")
        walk("11-food-map", 1, t(R.string.guide_menu_food), "地圖圖示")
        walk("11-stay-map", 1, t(R.string.guide_menu_accommodation), "地圖圖示")
        walk("12-tour", 1, t(R.string.guide_menu_tour), "湖畔一日遊", "查看周邊景點")
        walk("13-event", 1, t(R.string.guide_menu_event), "湖畔燈節")
        walk("14-news", 1, t(R.string.guide_menu_news))
        walk("15-coupon", 1, t(R.string.guide_menu_coupon), "牛肉麵九折", "中區中正路20號")
        walk("16-trail", 2, "精選登山步道", "湖畔環湖步道", "GPX圖")
        walk("17-district", 2, "行政區旅遊", "中區", "推薦旅遊")
        walk("18-scenic-area", 2, "風景區", "湖畔園區", "觀湖平台")
        walk("19-backpacker", 2, "背包客地圖", "湖畔背包客一日", "火車站")
        walk("20-flower", 2, "賞花", "櫻花")
        walk("21-theme", 2, "主題旅遊", "購物")
        walk("22-live-cam", 2, "即時影像", "湖畔即時影像")
        walk("23-video360", 2, "360影片")
        walk("25-favourites", 4, t(R.string.want_more))
        walk("26-recently-viewed", 4, t(R.string.recently_viewed))
        walk("27-crowd", 4, t(R.string.profile_crowd))
        walk("28-alerts", 4, t(R.string.profile_alert))
        walk("29-notifications", 4, t(R.string.profile_notification_history))
        walk("30-trip-map", 4, t(R.string.my_trip_map))
        walk("31-member", 4, "登入會員")
        com.melvitix.fusing.module.other.newMember()
        walk("32-exchange", 4, "已兌換好禮", "線上好康", "咖啡折價券")
        walk("33-member-info", 4, "會員資訊")
        walk("34-missions", open(Intent(app, com.melvitix.fusing.module.other.mission.mission.MissionViewPager::class.java)), "湖畔探索", "觀湖平台掃碼")
    }
}
