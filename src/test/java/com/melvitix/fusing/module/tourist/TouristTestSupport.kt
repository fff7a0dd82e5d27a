package com.melvitix.fusing.module.tourist

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.printToString
import com.melvitix.fusing.MainActivity
import com.melvitix.fusing.module.guide.update.Update
import com.melvitix.fusing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Fills Mobile.db from the stand-in server through the app's own data update screen. */
fun runDataUpdate() {
    val update = Robolectric.buildActivity(Update::class.java).setup().get()
    assertTrue("data update finished", waitUntil(60_000) { update.isFinishing })
}

/** Waits until some text on screen holds [text]; fails showing the screen's tree when none does. */
fun ComposeTestRule.assertShows(vararg texts: String) = texts.forEach { text ->
    if (!com.melvitix.fusing.waitUntil { onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() })
        throw AssertionError("no text \"$text\" on screen:\n" + onAllNodes(isRoot()).printToString(Int.MAX_VALUE))
}

/** Walks screen to screen as a user does; the screen left behind is destroyed, so Compose sees one screen at a time. */
class Screens {
    private var current: ActivityController<out Activity>? = null

    val activity: Activity get() = current!!.get()

    fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T {
        current?.pause()?.stop()?.destroy()
        return Robolectric.buildActivity(type, intent).setup().also { current = it }.get()
    }

    /** The main screen on the tourism tab. */
    fun touristTab(): MainActivity = open(MainActivity::class.java).also { it.setCurrentBottomTabIndex(2) }

    /** The intent the current screen started last. */
    fun next(): Intent = shadowOf(activity).nextStartedActivity

    fun waitNext(): Intent {
        assertTrue("a screen was started", waitUntil { shadowOf(activity).peekNextStartedActivity() != null })
        return next()
    }

    /** Opens the screen the current one started, checking it is of [type]. */
    fun <T : Activity> follow(type: Class<T>, intent: Intent = waitNext()): T {
        assertEquals(type.name, intent.component?.className)
        return open(type, intent)
    }
}
