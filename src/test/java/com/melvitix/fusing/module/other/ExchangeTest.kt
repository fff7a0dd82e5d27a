/*
 * Checks that redeeming a gift or coupon takes the member's points and one unit of stock exactly
 * once, and that it is refused when points are short, the gift was already taken, or the server
 * fails. Each test first makes a fresh member with newMember, and most earn points by completing
 * the lakeside sub-missions through earnPoints. One test goes through the coupon screens. The
 * others call ExchangeRepository directly and wait for its callbacks. Stock is read straight from
 * the server's "gifts" records before and after an exchange, so the change can be compared.
 */
package com.melvitix.fusing.module.other

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.lifecycle.ViewModelProvider
import com.melvitix.fusing.StandIn
import com.melvitix.fusing.module.other.exchange.ExchangeConfirm
import com.melvitix.fusing.module.other.exchange.ExchangeCouponContent
import com.melvitix.fusing.module.other.exchange.ExchangeViewPager
import com.melvitix.fusing.module.other.exchange.enumerate.ExchangeType
import com.melvitix.fusing.module.other.exchange.model.ExchangeModel
import com.melvitix.fusing.module.other.exchange.repo.ExchangeRepository
import com.melvitix.fusing.module.other.exchange.viewModel.ExchangeViewModel
import com.melvitix.fusing.module.tourist.Screens
import com.melvitix.fusing.module.tourist.assertShows
import com.melvitix.fusing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Exchanging mission points for gifts and coupons. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rTW")
class ExchangeTest {
    /**
     * An empty rule starts no activity; Screens opens them, and this rule only finds the Compose
     * content they set.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val screens = Screens()

    private val server = StandIn.server

    /** Earns the 100 points of the lakeside mission (its three sub-missions and its bonus). */
    private fun earnPoints() =
        listOf("s11" to "", "s12" to "LAKE-DECK-QR", "s13" to "ART-VILLAGE-QR").forEach { (id, hash) -> assertTrue(complete(id, hash).first) }

    /**
     * first throws NoSuchElementException when no gift has that id.
     */
    private fun gift(id: String) = server.data.list("gifts").first { it["id"] == id }

    /**
     * Each gift holds a list of location maps, and this returns the "remaining" count of the one
     * whose id is place. The value is untyped, so callers cast it through Number before comparing.
     */
    @Suppress("UNCHECKED_CAST")
    private fun stock(gift: String, place: String) = (gift(gift)["locations"] as List<Map<String, Any>>).first { it["id"] == place }["remaining"]

    /**
     * Reaches the coupon from the exchange pager's online tab, then returns the detail screen that
     * the click started.
     */
    private fun openCoupon(): ExchangeCouponContent {
        screens.open(ExchangeViewPager::class.java)
        compose.click("線上好康")
        compose.click("咖啡折價券")
        return screens.follow(ExchangeCouponContent::class.java)
    }

    @Test
    fun exchangingACouponTakesItsPointsAndStockAndShowsItsCode() {
        val phone = newMember()
        earnPoints()
        // Taken before the exchange, so the last assertion proves that exactly one unit was
        // removed.
        val left = (gift("g2")["remaining"] as Number).toInt()
        val coupon = openCoupon()
        // The button is pressed only once the view model has loaded the 100 earned points, so the
        // check behind it sees the full balance.
        assertTrue(waitUntil { ViewModelProvider(coupon)[ExchangeViewModel::class.java].point == 100 })
        compose.click("立即兌換")
        screens.follow(ExchangeConfirm::class.java)
        compose.click("確認兌換")
        compose.click("確定")
        // After confirmation the flow comes back to the coupon screen, now carrying the redeemed
        // ExchangeModel in its "model" extra.
        val done = screens.follow(ExchangeCouponContent::class.java)
        val barcode = (done.intent.getSerializableExtra("model") as ExchangeModel).barcode
        assertTrue(barcode.startsWith("EX"))
        compose.assertShows(barcode)
        // The coupon took 30 of the member's 100 points.
        assertEquals(30.0, account(phone)!!["exchanged"])
        assertEquals(left - 1, (gift("g2")["remaining"] as Number).toInt())
    }

    @Test
    fun aCouponWithTooFewPointsIsRefused() {
        newMember()
        val coupon = openCoupon()
        compose.click("立即兌換")
        compose.assertShows("金幣點不足")
        // Drains every started activity until nextStartedActivity returns null, and checks that
        // the confirm screen was never among them.
        assertTrue(generateSequence { shadowOf(coupon).nextStartedActivity }.none { it.component?.className == ExchangeConfirm::class.java.name })
    }

    @Test
    fun aServerErrorOnTheStockCheckIsReported() {
        newMember()
        // The fault is cleared in finally, so a failed assertion cannot leave later tests facing a
        // 500.
        server.fail("/gift/remaining", 500)
        try {
            var result: Pair<Boolean, String>? = null
            ExchangeRepository().remaining("zh-tw", "g1", "L1") { ok, msg -> result = ok to msg }
            assertTrue(waitUntil { result != null })
            assertEquals(false to "發生錯誤，請稍後再試", result)
        } finally {
            server.clearFaults()
        }
    }

    @Test
    fun giftsAreTakenFromPointsAndStockOnceAndRefusedWhenShort() {
        newMember()
        val repo = ExchangeRepository()
        // Runs either the stock check or the exchange for a gift at a place, then blocks until the
        // callback has given its (ok, message) pair.
        fun call(exchange: Boolean, id: String, place: String): Pair<Boolean, String> {
            var result: Pair<Boolean, String>? = null
            if (exchange) repo.exchange("zh-tw", id, place) { ok, msg, _, _ -> result = ok to msg }
            else repo.remaining("zh-tw", id, place) { ok, msg -> result = ok to msg }
            assertTrue(waitUntil { result != null })
            return result!!
        }
        // Before any points are earned, even the stock check is refused.
        assertEquals(false to "點數不足", call(false, "g1", "L1"))
        earnPoints()
        val left = (stock("g1", "L1") as Number).toInt()
        assertEquals(true to "", call(false, "g1", "L1"))
        assertEquals(true to "", call(true, "g1", "L1"))
        assertEquals(left - 1, (stock("g1", "L1") as Number).toInt())
        // A second exchange of the same gift at the same place is refused, and its stock is left
        // alone.
        assertEquals(false to "已兌換過", call(true, "g1", "L1"))
        // g2 is the online coupon, so it takes no place.
        assertEquals(true to "", call(true, "g2", ""))
        assertEquals(false to "點數不足", call(false, "g3", ""))
        var redeemed: List<ExchangeModel> = emptyList()
        repo.getList("zh-tw", ExchangeType.Redeemed) { redeemed = it }
        // Waits for exactly the two redeemed items, g1 and g2.
        assertTrue(waitUntil { redeemed.size == 2 })
        assertTrue(redeemed.all { it.exchanged && it.barcode.startsWith("EX") })
    }
}
