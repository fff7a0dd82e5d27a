package com.melvitix.fusing

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.melvitix.fusing.module.guide.update.Update
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start command of the README (not a test): starts the stand-in server and points the app at it,
 * launches the app from the launcher activity that the manifest names, walks splash → tutorial → main
 * screen and each tab, runs the data update (Setting → Update), shows the discover tab with the data,
 * and saves a PNG of each screen under target/screens/.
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

    private fun <T : Activity> open(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(type, intent).setup().get()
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
    }
}
