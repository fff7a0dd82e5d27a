/*
 * Checks that the immersive and virtual tour cards on the tourism tab each start a Custom Tabs
 * view intent for a zh-tw static page.
 */
package com.melvitix.fusing.module.tourist

import android.content.Intent
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The tourism tab's immersive and virtual tour cards (zh-tw only) open their pages in a Custom Tab. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rTW")
class TouristTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val screens = Screens()

    @Test
    fun immersiveAndVirtualToursOpenInACustomTab() {
        screens.touristTab()
        compose.tap("身歷其境")
        // Each tap's intent is read with next right after it, so the two are told apart by order.
        val immersive = screens.next()
        compose.tap("線上看景點")
        val virtual = screens.next()
        listOf(immersive to "immersive", virtual to "digital-twin").forEach { (intent, page) ->
            assertEquals(Intent.ACTION_VIEW, intent.action)
            // EXTRA_SESSION is the extra that marks a view intent as built through
            // CustomTabsIntent.
            assertTrue(intent.hasExtra(CustomTabsIntent.EXTRA_SESSION))
            assertEquals("portal.example", intent.data!!.host)
            assertTrue(intent.data!!.path!!.startsWith("/zh-tw/static-app-page/$page/"))
        }
    }
}
