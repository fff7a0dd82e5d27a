package com.melvitix.fusing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * The walk from the start on a phone of 360 x 740 dp: launcher → tutorial → main screen, each tab, and a screen
 * that each tab opens, all by touch. On each screen every control has a size and lies on the screen (or in a
 * list that scrolls), and each touch reaches the control it is aimed at.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "zh-rTW-w360dp-h740dp-xhdpi")
class WalkTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: Context = ApplicationProvider.getApplicationContext()
    private var current: Activity? = null

    /** The compose roots of each screen opened, so that only the one shown (and its dialogs) is looked at. */
    private val rootsOf = mutableMapOf<Activity, List<Any>>()

    private fun allRoots() = compose.onAllNodes(isRoot()).fetchSemanticsNodes(atLeastOneRootRequired = false)

    private fun roots() = allRoots().filter { root -> rootsOf.none { (activity, roots) -> activity !== current && root.layoutInfo in roots } }

    private fun open(intent: Intent): Activity {
        val before = allRoots().map { it.layoutInfo }
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        waitUntil(1_500) { false }
        rootsOf[activity] = allRoots().map { it.layoutInfo } - before.toSet()
        current = activity
        return activity
    }

    private fun scrolls(node: SemanticsNode) = node.config.contains(SemanticsActions.ScrollBy)

    /** The controls of the screen shown now that have no size or lie off the screen outside a list that scrolls. */
    private fun unusable(screen: String): List<String> {
        val faults = mutableListOf<String>()
        for (root in roots()) {
            val width = root.size.width
            val height = root.size.height
            fun visit(node: SemanticsNode, inList: Boolean) {
                if (!node.layoutInfo.isPlaced) return
                if (node.config.contains(SemanticsActions.OnClick)) {
                    val name = node.config.getOrNull(SemanticsProperties.Text)?.joinToString() ?: node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString() ?: "#${node.id}"
                    val x = node.positionInRoot.x
                    val y = node.positionInRoot.y
                    if (node.size.width == 0 || node.size.height == 0) faults += "$screen: $name is ${node.size}"
                    else if (!inList && (x < -1 || y < -1 || x + node.size.width > width + 1 || y + node.size.height > height + 1))
                        faults += "$screen: $name at $x,$y ${node.size} lies off the screen ${width}x$height"
                }
                node.children.forEach { visit(it, inList || scrolls(node)) }
            }
            visit(root, false)
        }
        return faults
    }

    /** Touches the control showing [label]; it must take the touch: a new screen opens or the one shown changes. */
    private fun touch(label: String, tab: Boolean = false): Activity {
        val activity = current!!
        val matcher = if (tab) hasText(label) else hasText(label, substring = true) or hasContentDescription(label)
        assertTrue("no \"$label\" on screen", waitUntil(5_000) { compose.onAllNodes(matcher).fetchSemanticsNodes(false).isNotEmpty() })
        val control = compose.onAllNodes(matcher).run { if (tab) onLast() else onFirst() }
        runCatching { control.performScrollTo() }
        val before = shown()
        control.performClick()
        waitUntil(1_000) { false }
        val next = generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component != null }
        if (next != null) open(next)
        else assertTrue("the touch on \"$label\" reached nothing", shown() != before)
        return current!!
    }

    /** The texts and selections of the screen shown now. */
    private fun shown(): String = roots().joinToString { root ->
        buildString {
            fun visit(node: SemanticsNode) {
                append(node.config.getOrNull(SemanticsProperties.Text)).append(node.config.getOrNull(SemanticsProperties.Selected))
                node.children.forEach(::visit)
            }
            visit(root)
        }
    }

    @Test
    fun everyControlOnTheWayInIsOnScreenAndTakesItsTouch() {
        StandIn.server.base()
        val faults = mutableListOf<String>()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = open(launcher)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        open(shadowOf(splash).nextStartedActivity)
        faults += unusable("tutorial")
        assertEquals(MainActivity::class.java, touch("返回").javaClass)
        faults += unusable("main")
        // Each tab, then a screen it opens: by touch, within three touches of the start.
        for ((tab, entry) in listOf("探索" to "優惠", "旅遊" to "精選登山步道", "交通" to "去哪裡", "我的" to "登入會員", "首頁" to "老街散步")) {
            val main = current!!
            touch(tab, tab = true)
            faults += unusable(tab)
            touch(entry)
            faults += unusable("$tab > $entry")
            current = main
        }
        assertEquals(emptyList<String>(), faults)
    }
}
