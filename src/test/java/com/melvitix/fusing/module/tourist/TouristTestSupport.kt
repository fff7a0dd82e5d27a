package com.melvitix.fusing.module.tourist

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.printToString
import com.melvitix.fusing.MainActivity
import com.melvitix.fusing.StandIn
import com.melvitix.fusing.module.guide.update.Update
import com.melvitix.fusing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

private const val ASK_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS"

/** Fills Mobile.db from the stand-in server through the app's own data update screen. */
fun runDataUpdate() {
    val update = Robolectric.buildActivity(Update::class.java).setup()
    assertTrue("data update finished", waitUntil(60_000) { update.get().isFinishing })
    update.pause().stop().destroy()
}

/** Waits until some text on screen holds each of [texts]; fails showing the screen's (unmerged) tree and the
 *  requests the stand-in server got when one never does. */
fun ComposeTestRule.assertShows(vararg texts: String) = texts.forEach { text ->
    if (!com.melvitix.fusing.waitUntil { onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() })
        throw AssertionError("no text \"$text\" on screen:\n" + onAllNodes(isRoot(), useUnmergedTree = true).printToString(Int.MAX_VALUE) +
            "\nrequests:\n" + StandIn.server.requests().joinToString("\n"))
}

/** Taps the first element showing [text] through its click action, wherever it is scrolled to. */
fun ComposeTestRule.tap(text: String) {
    onAllNodesWithText(text).onFirst().performSemanticsAction(SemanticsActions.OnClick)
}

/**
 * Walks screen to screen as a user does; the screen left behind is destroyed, so Compose sees one screen
 * at a time (as a rule, the last one is destroyed after the test, so nothing of it runs on into the next).
 */
class Screens : ExternalResource() {
    private var current: ActivityController<out Activity>? = null

    val activity: Activity get() = current!!.get()

    /** The last screen is destroyed and its tear-down run now: left to the next test, it keeps Compose there from getting idle. */
    override fun after() {
        leave()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    private fun leave() {
        current?.pause()?.stop()?.destroy()
    }

    fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T {
        leave()
        return Robolectric.buildActivity(type, intent).setup().also { current = it }.get()
    }

    /** The main screen on the tourism tab. */
    fun touristTab(): MainActivity = open(MainActivity::class.java).also { it.setCurrentBottomTabIndex(2) }

    /** The intent the current screen started last. */
    fun next(): Intent = shadowOf(activity).nextStartedActivity

    /** The next screen started, passing over the system's permission requests. */
    fun waitNext(): Intent {
        assertTrue("a screen was started", waitUntil {
            while (shadowOf(activity).peekNextStartedActivity()?.action == ASK_PERMISSIONS) next()
            shadowOf(activity).peekNextStartedActivity() != null
        })
        return next()
    }

    /** Opens the screen the current one started, checking it is of [type]. */
    fun <T : Activity> follow(type: Class<T>, intent: Intent = waitNext()): T {
        assertEquals(type.name, intent.component?.className)
        return open(type, intent)
    }
}
