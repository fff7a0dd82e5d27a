/*
 * Checks the mission flow: the pager's status tabs and point total, a mission's detail with its
 * sub-missions and lottery offer, and completing sub-missions by QR code, by location clock-in and
 * by the AR catch. Screens that would start another activity for a result are completed by hand.
 * The test reads the started intent, completes the sub-mission through the repository with
 * complete, and delivers RESULT_OK back. Location comes from standAt with ShadowLocationServices.
 * Progress is verified against the server's member record ("completed", "points") or the
 * repositories' answers.
 */
package com.melvitix.fusing.module.other

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.melvitix.fusing.StandIn
import com.melvitix.fusing.module.guide.ShadowLocationServices
import com.melvitix.fusing.module.guide.standAt
import com.melvitix.fusing.module.other.ar.hideAndSeek.HideAndSeek
import com.melvitix.fusing.module.other.member.info.model.MemberInfoModel
import com.melvitix.fusing.module.other.member.info.repo.MemberInfoRepository
import com.melvitix.fusing.module.other.mission.mission.MissionContent
import com.melvitix.fusing.module.other.mission.mission.MissionViewPager
import com.melvitix.fusing.module.other.mission.mission.model.MissionModel
import com.melvitix.fusing.module.other.mission.mission.repo.MissionRepository
import com.melvitix.fusing.module.other.mission.mission.viewModel.MissionViewModel
import com.melvitix.fusing.module.other.mission.subMission.SubMission
import com.melvitix.fusing.module.other.mission.subMission.SubMissionMap
import com.melvitix.fusing.module.other.mission.subMission.model.SubMissionModel
import com.melvitix.fusing.module.other.qrcodeReader.QrcodeReader
import com.melvitix.fusing.module.tourist.Screens
import com.melvitix.fusing.module.tourist.assertShows
import com.melvitix.fusing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder

/** Missions: the list by status with points, a mission's sub-missions, completing them by QR code and clock-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rTW", shadows = [ShadowLocationServices::class], instrumentedPackages = ["com.google.android.gms.location"])
class MissionTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val screens = Screens()

    private val context: Context = ApplicationProvider.getApplicationContext()

    init {
        StandIn.server
    }

    /**
     * Fetches all sub-missions, waits until the list arrives, and picks the one with this id;
     * first throws if it is absent.
     */
    private fun subMission(id: String): SubMissionModel {
        var list: List<SubMissionModel> = emptyList()
        MissionRepository().getSubMissions("zh-tw", "") { list = it }
        assertTrue(waitUntil { list.isNotEmpty() })
        return list.first { it.id == id }
    }

    /**
     * Starts SubMission the way the app does, with the sub-mission model in its "model" extra.
     */
    private fun openSubMission(id: String) =
        screens.open(SubMission::class.java, Intent(context, SubMission::class.java).putExtra("model", subMission(id)))

    /**
     * The ids of the member's completed sub-missions, or an empty list when the record has none.
     */
    @Suppress("UNCHECKED_CAST")
    private fun completed(phone: String) = account(phone)!!["completed"] as List<String>? ?: emptyList()

    @Test
    fun missionListShowsMissionsByStatusWithThePoints() {
        newMember()
        // Completing s12 is worth 20 points, the total the pager's view model should then show.
        assertEquals(true to "", complete("s12", "LAKE-DECK-QR"))
        val pager = screens.open(MissionViewPager::class.java)
        compose.assertShows("老街尋寶")
        assertTrue(waitUntil { ViewModelProvider(pager)[MissionViewModel::class.java].point == 20 })
        compose.click("執行中")
        // Only m1 has started, with one of its three sub-missions done.
        compose.assertShows("湖畔探索", "1/3")
        // The view model's list follows the selected tab, so only m1 is in progress.
        assertEquals(listOf("m1"), ViewModelProvider(pager)[MissionViewModel::class.java].list.map { it.id })
        assertEquals(true to "", complete("s13", "ART-VILLAGE-QR"))
        assertEquals(true to "", complete("s11", ""))
        compose.click("已完成")
        // s11 and s13 finish m1, which moves to the completed tab at 3/3 with its completion
        // image.
        compose.assertShows("3/3")
        compose.onNodeWithContentDescription("任務完成示意圖").assertExists()
    }

    @Test
    fun missionDetailListsItsSubMissionsOpensThemAndTheirMapAndOffersTheLotteryOnceDone() {
        newMember()
        screens.open(MissionViewPager::class.java)
        compose.click("湖畔探索")
        val detail = screens.follow(MissionContent::class.java)
        compose.assertShows("湖畔入口打卡", "觀湖平台掃碼", "藝術村掃碼", "進度 0/3")
        compose.click("看地圖")
        // The map button starts SubMissionMap with the whole mission in "missionModel"; only its
        // id is checked.
        assertEquals("m1", (screens.waitNext().also { assertEquals(SubMissionMap::class.java.name, it.component!!.className) }
            .getSerializableExtra("missionModel") as MissionModel).id)
        // Clicks a sub-mission row and checks that it started the right sub-mission for a result.
        // It then completes that sub-mission on the server and sends RESULT_OK back, so the detail
        // reloads its progress.
        fun done(title: String, id: String, code: String) {
            compose.click(title)
            val request = shadowOf(detail).nextStartedActivityForResult
            assertEquals(id, (request.intent.getSerializableExtra("model") as SubMissionModel).id)
            assertEquals(true to "", complete(id, code))
            shadowOf(detail).receiveResult(request.intent, Activity.RESULT_OK, Intent())
        }
        done("觀湖平台掃碼", "s12", "LAKE-DECK-QR")
        done("藝術村掃碼", "s13", "ART-VILLAGE-QR")
        compose.assertShows("進度 2/3")
        // The lottery offer stays hidden while the mission is at 2/3.
        assertTrue(compose.onAllNodesWithText("恭喜您獲得一次抽獎機會").fetchSemanticsNodes().isEmpty())
        done("湖畔入口打卡", "s11", "")
        compose.assertShows("進度 3/3", "恭喜您獲得一次抽獎機會")
    }

    @Test
    fun subMissionIsCompletedByItsScannedCodeOnly() {
        val phone = newMember()
        // Camera permission is granted before the scan button is pressed.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
        val sub = openSubMission("s12")
        // Stands in for the QR reader: checks the scan button started QrcodeReader, then returns
        // code in the "result" extra.
        fun scan(code: String) {
            compose.click("掃碼集點")
            val request = shadowOf(sub).nextStartedActivityForResult
            assertEquals(QrcodeReader::class.java.name, request.intent.component!!.className)
            shadowOf(sub).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("result", code))
        }
        // A real code, but the one for s13, so s12 refuses it.
        scan("ART-VILLAGE-QR")
        compose.assertShows("QR碼不正確")
        compose.click("確定")
        scan("LAKE-DECK-QR")
        // The right code closes the screen with RESULT_OK and adds s12 alone, worth 20 points.
        assertTrue(waitUntil { shadowOf(sub).resultCode == Activity.RESULT_OK })
        assertEquals(listOf("s12"), completed(phone))
        assertEquals(20.0, account(phone)!!["points"])
    }

    @Test
    fun clockInCountsOnlyAtItsPlace() {
        val phone = newMember()
        // Far from the clock-in point, the screen reports a location error on opening and
        // completes nothing.
        standAt(24.90, 121.20)
        openSubMission("s11")
        compose.assertShows("定位錯誤")
        assertTrue(completed(phone).isEmpty())
        // At the sub-mission's own coordinates the clock-in button completes it.
        standAt(24.9948, 121.3017)
        val sub = openSubMission("s11")
        compose.click("定位打卡")
        assertTrue(waitUntil { sub.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(sub).resultCode)
        assertEquals(listOf("s11"), completed(phone))
    }

    @Test
    fun theOutOfRangeDialogClosesWithItsButton() {
        newMember()
        standAt(24.90, 121.20)
        openSubMission("s11")
        compose.assertShows("定位錯誤")
        compose.click("確定")
        // The dialog must be gone from the tree, not just covered.
        assertTrue(waitUntil { compose.onAllNodesWithText("定位錯誤").fetchSemanticsNodes().isEmpty() })
    }

    @Test
    fun aFailedPointRequestShowsTheErrorDialog() {
        newMember()
        // The pager's point request fails with 500, which must bring up the generic "Oops!" error
        // dialog.
        StandIn.server.fail("/AppPlayer/Info", 500)
        try {
            screens.open(MissionViewPager::class.java)
            compose.assertShows("Oops!")
        } finally {
            StandIn.server.clearFaults()
        }
    }

    @Test
    fun theArCatchCompletesItsSubMission() {
        val phone = newMember()
        // Stands at the place of sub-mission s22, whose search the AR catch screen runs.
        standAt(24.8840, 121.2872)
        // A test sensor manager has no accelerometer until one is added, and HideAndSeek listens
        // to it.
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        val sensors = shadowOf(context.getSystemService(SensorManager::class.java)).apply { addSensor(accelerometer) }
        val sub = openSubMission("s22")
        compose.click("展開搜查")
        val request = shadowOf(sub).nextStartedActivityForResult
        assertEquals(HideAndSeek::class.java.name, request.intent.component!!.className)
        // The started intent is only recorded, so HideAndSeek is built from it by hand.
        val seek = Robolectric.buildActivity(HideAndSeek::class.java, request.intent).setup()
        try {
            compose.assertShows("快搖晃手機，捕捉蜜蜂課長！")
            // A single accelerometer reading of 30 on the y axis is enough for the screen to count
            // the catch.
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(0f, 30f, 0f)).build())
            compose.assertShows("恭喜獲得金幣")
            assertEquals(listOf("s22"), completed(phone))
            // The dialog's only clickable node, whatever its label, closes it and finishes
            // HideAndSeek.
            compose.onNode(hasAnyAncestor(isDialog()) and hasClickAction()).performClick()
            assertTrue(seek.get().isFinishing)
            // Hands HideAndSeek's own result code and intent back to the sub-mission, as the
            // system would.
            shadowOf(sub).receiveResult(request.intent, shadowOf(seek.get()).resultCode, shadowOf(seek.get()).resultIntent)
        } finally {
            // Destroyed in finally, so a failed assertion does not leave it running.
            seek.pause().stop().destroy()
        }
        assertTrue(waitUntil { sub.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(sub).resultCode)
    }

    @Test
    fun aMissionIsCompleteWhenAllItsSubMissionsAreAndPaysItsBonusAndLotteryNumber() {
        newMember()
        // A wrong code is refused, the right one accepted once, and a repeat refused as already
        // done.
        assertEquals(false to "QR碼不正確", complete("s12", "WRONG"))
        assertEquals(true to "", complete("s12", "LAKE-DECK-QR"))
        assertEquals(false to "此任務已完成", complete("s12", "LAKE-DECK-QR"))
        var mission: MissionModel? = null
        MissionRepository().getMission("zh-tw", "m1") { mission = it }
        assertTrue(waitUntil { mission != null })
        // With 1 of 3 sub-missions done, the mission is not yet gained.
        assertFalse(mission!!.gained)
        assertEquals(true to "", complete("s13", "ART-VILLAGE-QR"))
        assertEquals(true to "", complete("s11", ""))
        mission = null
        MissionRepository().getMission("zh-tw", "m1") { mission = it }
        assertTrue(waitUntil { mission != null })
        assertTrue(mission!!.gained)
        assertEquals(3, mission!!.numberOfCompleted)
        var info: MemberInfoModel? = null
        MemberInfoRepository().getInfo("zh-tw") { _, _, model -> info = model }
        assertTrue(waitUntil { info != null })
        // All three sub-missions and the mission's bonus leave the member with 100 points.
        assertEquals(100.0, info!!.remaining, 0.0)
        var numbers: List<MemberInfoModel.SerialNumber>? = null
        MemberInfoRepository().getSerialNumbers("zh-tw") { _, list -> numbers = list }
        assertTrue(waitUntil { numbers != null })
        // Completing the mission issues exactly one serial number, of type 0.
        assertEquals(listOf(0), numbers!!.map { it.type })
    }
}

/** Completes a sub-mission through the app's mission repository for the signed-in member: (success, message). */
fun complete(id: String, hash: String): Pair<Boolean, String> {
    // Shared with ExchangeTest: waits until the repository's callback gives (success, message),
    // failing the test if it never comes.
    var result: Pair<Boolean, String>? = null
    MissionRepository().completeMission("zh-tw", id, hash) { ok, msg -> result = ok to msg }
    assertTrue(waitUntil { result != null })
    return result!!
}
