/*
 * Drives District tourism from the tourism tab into a district's page and on to its recommendation
 * and tour lists, after runDataUpdate fills local data. The district model, passed as a
 * Serializable extra, carries its zip codes; the page uses them in its request for recent events,
 * and the second test empties that list to check that the page still opens.
 */
package com.melvitix.fusing.module.tourist.district

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.melvitix.fusing.StandIn
import com.melvitix.fusing.module.tourist.Screens
import com.melvitix.fusing.module.tourist.assertShows
import com.melvitix.fusing.module.tourist.tap
import com.melvitix.fusing.module.tourist.district.model.DistrictModel
import com.melvitix.fusing.module.tourist.runDataUpdate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** District tourism: Tourist tab → District (by group) → DistrictContent → recommendations and tours. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rTW")
class DistrictTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val server = StandIn.server
    @get:Rule
    val screens = Screens()

    @Test
    fun districtPageShowsItsSpotsAndEventsAndOpensRecommendationsAndTours() {
        runDataUpdate()
        screens.touristTab()
        compose.tap("行政區旅遊")
        screens.follow(District::class.java)
        compose.assertShows("都會區", "山林區")
        compose.tap("中區")
        val content = screens.waitNext()
        // 中區 has the single zip code 330, which the content page puts into its event request.
        assertEquals(listOf("330"), (content.getSerializableExtra("model") as DistrictModel).zipcode)
        screens.follow(DistrictContent::class.java, content)
        // Its events and top scenic spots are those of its zip code 330.
        compose.assertShows("湖與藝術的城區", "湖畔燈節", "藝術村")
        // The StandIn server's request log shows that the event query is filtered by that zip
        // code.
        assertTrue(server.requests().any { it.contains("/event/recent") && it.contains("zipcode=330") })
        compose.tap("主題遊程")
        // Both intents are read before either is followed, since follow destroys the district
        // page.
        val recommend = screens.next()
        compose.tap("推薦旅遊")
        val tours = screens.next()
        screens.follow(DistrictRecommend::class.java, recommend)
        compose.assertShows("主題遊程", "環湖散步")
        screens.follow(DistrictTour::class.java, tours)
        compose.assertShows("湖畔一日遊", "老街與山林兩日遊")
    }

    @Test
    fun districtWithAnEmptyZipcodeListOpens() {
        runDataUpdate()
        screens.touristTab()
        compose.tap("行政區旅遊")
        screens.follow(District::class.java)
        compose.tap("中區")
        val content = screens.waitNext()
        (content.getSerializableExtra("model") as DistrictModel).also { content.putExtra("model", it.apply { zipcode = emptyList() }) }
        screens.follow(DistrictContent::class.java, content)
        // Only the district's own text is checked, so the test passes as long as the page renders
        // without a zip code.
        compose.assertShows("湖與藝術的城區")
    }
}
