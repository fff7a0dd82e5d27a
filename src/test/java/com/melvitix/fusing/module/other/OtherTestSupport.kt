package com.melvitix.fusing.module.other

import android.location.Address
import android.location.Geocoder
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.melvitix.fusing.StandIn
import com.melvitix.fusing.module.guide.update.Update
import com.melvitix.fusing.module.other.member.info.repo.MemberInfoRepository
import com.melvitix.fusing.module.other.member.login.repo.LoginRepository
import com.melvitix.fusing.module.other.member.register.model.RegisterModel
import com.melvitix.fusing.module.other.member.register.repo.RegisterRepository
import com.melvitix.fusing.waitUntil
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.Locale

/** Test stand-in for the geocoder (none on the test device): every place lies in Taoyuan district, postal code 330. */
@Implements(Geocoder::class)
class ShadowTaoyuanGeocoder {
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        listOf(Address(Locale.TAIWAN).apply { postalCode = "330" })
}

/** Fills Mobile.db from the stand-in through the app's data update screen. */
fun loadData() {
    val update = Robolectric.buildActivity(Update::class.java).setup().get()
    assertTrue("data update finished", waitUntil(60_000) { update.isFinishing })
}

const val SECRET = "abc12345"

/** The last SMS code the stand-in sent to [phone] (its state "sms"). */
fun smsCode(phone: String) = StandIn.server.data.state("sms")[phone] as String

/** The stand-in's record of a member, or null. */
@Suppress("UNCHECKED_CAST")
fun account(phone: String) = StandIn.server.data.list("members").firstOrNull { it["phone"] == phone }

private var serial = System.currentTimeMillis() % 1_000_000 * 100

/** A phone number no account has yet. */
fun newPhone() = "09%08d".format(serial++ % 100_000_000)

/** Registers [phone] through the app's register repository and the code the stand-in sent by SMS. */
fun register(phone: String, secret: String = SECRET) {
    val repo = RegisterRepository()
    var step = 0
    val model = RegisterModel().apply { name = "測試員"; this.phone = phone; this.secret = secret; secretConfirm = secret; email = "t@example.com" }
    repo.register("zh-tw", model) { ok, _, _ -> if (ok) step = 1 }
    assertTrue("registered", waitUntil { step == 1 })
    repo.messageVerity("zh-tw", phone, smsCode(phone)) { ok, _ -> if (ok) step = 2 }
    assertTrue("verified", waitUntil { step == 2 })
}

/** Signs in through the app's login repository: Tokens holds that one token. */
fun signIn(phone: String, secret: String = SECRET) {
    MemberInfoRepository().logout {}
    var ok = false
    LoginRepository().login("zh-tw", phone, secret) { success, _ -> ok = success }
    assertTrue("signed in", waitUntil { ok })
}

/** A new member, registered and signed in; its phone. */
fun newMember(): String = newPhone().also { register(it); signIn(it) }

/** The clickable node showing [text] (scrolled into view where it can be). */
fun ComposeTestRule.button(text: String): SemanticsNodeInteraction {
    assertTrue("\"$text\" shown", com.melvitix.fusing.waitUntil { onAllNodes(hasText(text) and hasClickAction()).fetchSemanticsNodes().isNotEmpty() })
    return onAllNodes(hasText(text) and hasClickAction()).onFirst().also { runCatching { it.performScrollTo() } }
}

fun ComposeTestRule.click(text: String) {
    button(text).performClick()
    waitForIdle()
}
