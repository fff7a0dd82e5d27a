/*
 * Checks that the Update screen fills the local database from the server, and how it behaves when
 * the shop dataset fails. Each test builds the Update activity through setup and watches it:
 * success shows as the activity finishing, failure as shopResult turning ERROR while the activity
 * stays open. Row counts are read directly from the database that DatabaseUtil returns.
 */
package com.melvitix.fusing.module.guide.update

import androidx.lifecycle.ViewModelProvider
import com.melvitix.fusing.StandIn
import com.melvitix.fusing.module.guide.update.repo.CheckResult
import com.melvitix.fusing.module.find.scenic.model.ScenicModel
import com.melvitix.fusing.module.find.scenic.repo.ScenicRepository
import com.melvitix.fusing.module.guide.update.viewModel.UpdateViewModel
import com.melvitix.fusing.util.DatabaseUtil
import com.melvitix.fusing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The data update (Setting → Update) fills Mobile.db from the server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rTW")
class UpdateTest {
    private val server = StandIn.server

    /**
     * Faults from an earlier test must not leak in, since the server object is shared.
     */
    @Before
    fun reset() = server.clearFaults()

    /**
     * Reads the single count(*) value from the first row; use closes the cursor afterwards.
     */
    private fun count(table: String) =
        DatabaseUtil.getDataBase().rawQuery("select count(*) from $table", null).use { it.moveToFirst(); it.getInt(0) }

    @Test
    fun updateDownloadsEveryDatasetIntoTheDatabase() {
        val update = Robolectric.buildActivity(Update::class.java).setup().get()
        // Finishing is the sign that every download has ended.
        assertTrue(waitUntil { update.isFinishing })
        // Each listed table must hold at least one row, so a dataset that came back empty fails
        // with its name in the message.
        listOf("Scenic", "Shop", "Accommodation", "Categories", "NavAreas", "SportTrail").forEach {
            assertTrue("$it has rows", count(it) > 0)
        }
        // Reading back through ScenicRepository in zh-tw shows that the stored rows can be used,
        // not just that they exist.
        val scenic = ScenicRepository().getAll(ScenicModel.Param().apply { language = "zh-tw" })
        assertTrue(scenic.isNotEmpty())
        assertTrue(scenic.all { it.name.isNotEmpty() })
    }

    @Test
    fun updateFailingMidwayKeepsTheScreenOpenWithTheError() {
        // The shop download fails with fault status 0 while the other datasets still answer.
        server.fail("/api/update/shop", 0)
        val update = Robolectric.buildActivity(Update::class.java).setup().get()
        val vm = ViewModelProvider(update)[UpdateViewModel::class.java]
        assertTrue(waitUntil { vm.shopResult == CheckResult.ERROR })
        // The result is ignored on purpose: the wait only gives the activity two seconds to
        // finish, and the next line checks that it did not.
        waitUntil(2_000) { update.isFinishing }
        assertFalse(update.isFinishing)
        // No partial shop data may remain after the failure.
        assertEquals(0, count("Shop"))
    }

    @Test
    fun updateAnsweredWithAnErrorStatusIsNotMarkedCurrent() {
        server.fail("/api/update/shop", 500)
        val update = Robolectric.buildActivity(Update::class.java).setup().get()
        val vm = ViewModelProvider(update)[UpdateViewModel::class.java]
        // The version is read before the failure so it can be compared afterwards.
        val version = vm.getLocalDbVersion("zh-tw")
        assertTrue(waitUntil(5_000) { vm.shopResult == CheckResult.ERROR })
        waitUntil(2_000) { update.isFinishing }
        assertFalse(update.isFinishing)
        // A 500 answer must leave the stored version as it was, so the next update tries again.
        assertEquals(version, vm.getLocalDbVersion("zh-tw"))
    }
}
