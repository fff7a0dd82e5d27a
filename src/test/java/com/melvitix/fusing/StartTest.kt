/*
 * Each start test builds AppStart under Robolectric, lets the main looper run two seconds, and
 * inspects the intent the splash started. The used flag in the default SharedPreferences picks the
 * tutorial or the main screen. One test shadows AppUpdateManagerFactory so an update dialog comes
 * first, and the last test checks tab switching on MainActivity.
 */
package com.melvitix.fusing

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.melvitix.fusing.module.guide.Guide
import com.melvitix.fusing.module.guide.Teaching
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

/** The start: launcher → tutorial on first use → main screen; later launches go straight to the main screen. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * An empty compose rule starts no activity itself; it finds composables in the activities
     * Robolectric builds below.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun splashThen(intent: Intent = Intent(context, AppStart::class.java)): Intent {
        val splash = Robolectric.buildActivity(AppStart::class.java, intent).setup().get()
        // Advances the looper clock two seconds so the splash's delayed work runs; the splash must
        // have finished by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(splash.isFinishing)
        // nextStartedActivity removes the intent from the shadow's queue, so each call returns the
        // next one.
        return shadowOf(splash).nextStartedActivity
    }

    @Test
    fun firstLaunchShowsTutorialThenMainScreenAndStoresUsed() {
        val next = splashThen()
        assertEquals(Teaching::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("init", false))

        val teaching = Robolectric.buildActivity(Teaching::class.java, next).setup().get()
        // Tapping the back control ends the tutorial, which must store used=true, start the main
        // screen and finish.
        compose.onNodeWithContentDescription("返回").performClick()
        compose.waitForIdle()
        assertTrue(context.getSharedPreferences("default", Context.MODE_PRIVATE).getBoolean("used", false))
        assertEquals(MainActivity::class.java.name, shadowOf(teaching).nextStartedActivity.component!!.className)
        assertTrue(teaching.isFinishing)
    }

    @Test
    fun laterLaunchGoesToMainScreenWithExtras() {
        // commit writes synchronously, so the splash reads used=true on its first check.
        context.getSharedPreferences("default", Context.MODE_PRIVATE).edit().putBoolean("used", true).commit()
        val next = splashThen(Intent(context, AppStart::class.java).putExtra("url", "news/3"))
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals("news/3", next.getStringExtra("url"))
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
    }

    @Test
    @Config(shadows = [ShadowUpdateAvailable::class], instrumentedPackages = ["com.google.android.play.core.appupdate"])
    fun cancellingTheUpdateDialogGoesOnToTheTutorial() {
        val splash = Robolectric.buildActivity(AppStart::class.java).setup().get()
        // idle runs only tasks already due, so the update dialog shows while time-delayed work
        // waits.
        shadowOf(Looper.getMainLooper()).idle()
        // Declining the update must let the first launch continue to the tutorial after the usual
        // two seconds.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(splash.isFinishing)
        assertEquals(Teaching::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun setCurrentBottomTabIndexShowsThatPage() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        compose.waitForIdle()
        // Switching straight to index 3 must also initialize that page, not only select it.
        main.setCurrentBottomTabIndex(3)
        compose.waitForIdle()
        assertEquals(3, main.currentBottomTabIndex)
        assertTrue(main.pages[3] is Guide)
        assertTrue(main.pages[3].initComplete)
    }
}

/** The Play update check reports a newer version. */
@Implements(AppUpdateManagerFactory::class)
class ShadowUpdateAvailable {
    companion object {
        @JvmStatic
        @Implementation
        fun create(context: Context): AppUpdateManager = FakeAppUpdateManager(context).apply { setUpdateAvailable(2) }
    }
}
