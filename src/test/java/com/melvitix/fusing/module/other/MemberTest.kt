/*
 * Covers the member account as a user reaches it: sign-in, registration with an SMS code, password
 * reset, editing and deleting the account, serial numbers, sign-out and the token's lifetime. UI
 * tests drive the screens through the compose rule and Screens. Others call the repositories, the
 * view model or the Retrofit interfaces directly and read the server's records with account and
 * smsCode. Most tests start from a phone number no account has yet, from newPhone, so they do not
 * depend on each other's accounts. Faults injected into the server are always cleared in finally.
 */
package com.melvitix.fusing.module.other

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.melvitix.fusing.Global
import com.melvitix.fusing.MainActivity
import com.melvitix.fusing.R
import com.melvitix.fusing.StandIn
import com.melvitix.fusing.module.other.member.info.MemberInfo
import com.melvitix.fusing.module.other.member.info.MemberUpdate
import com.melvitix.fusing.module.other.member.info.SerialNumberInfo
import com.melvitix.fusing.module.other.member.info.repo.MemberInfoRepository
import com.melvitix.fusing.module.other.member.info.repo.LoginApi as MemberInfoApi
import com.melvitix.fusing.module.other.member.login.repo.LoginApi
import com.melvitix.fusing.module.other.member.register.repo.RegisterApi
import com.melvitix.fusing.module.other.member.login.ForgotPassword
import com.melvitix.fusing.module.other.member.login.ForgotPasswordVerify
import com.melvitix.fusing.module.other.member.login.MemberLogin
import com.melvitix.fusing.module.other.member.register.MemberRegister
import com.melvitix.fusing.module.other.member.register.PhoneVerify
import com.melvitix.fusing.module.other.member.register.repo.RegisterRepository
import com.melvitix.fusing.module.other.member.register.viewModel.RegisterViewModel
import com.melvitix.fusing.module.other.mission.mission.MissionViewPager
import com.melvitix.fusing.module.tourist.Screens
import com.melvitix.fusing.module.tourist.assertShows
import com.melvitix.fusing.util.DatabaseUtil
import com.melvitix.fusing.util.RequestApiClient
import com.melvitix.fusing.waitUntil
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.LocalDate

/** The member account: sign in, register, forgotten password, info, serial numbers, sign out. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rTW")
class MemberTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val screens = Screens()

    /**
     * Used to resolve string resources in the zh-rTW locale that the class config sets.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Reads StandIn.server once when the test instance is built, before any rule or test body
     * runs.
     */
    init {
        StandIn.server
    }

    /**
     * Text fields in on-screen order; tests index them by position, so a reordered form shifts
     * every index.
     */
    private fun fields() = compose.onAllNodes(hasSetTextAction())

    /**
     * Opens the main screen and switches to bottom tab 4, the member area, then waits for Compose
     * to settle.
     */
    private fun profileTab() = screens.open(MainActivity::class.java).also {
        it.setCurrentBottomTabIndex(4)
        compose.waitForIdle()
    }

    /**
     * The && means the result code is read only once the activity is finishing; a timeout yields
     * false.
     */
    private fun finishedOk(activity: Activity) =
        waitUntil { activity.isFinishing } && shadowOf(activity).resultCode == Activity.RESULT_OK

    @Test
    fun signInRefusesAWrongPasswordAndAcceptsTheRightOne() {
        // Registering alone does not sign in, and logout clears any stored token, so the profile
        // tab offers the sign-in button.
        val phone = newPhone().also { register(it) }
        MemberInfoRepository().logout {}
        profileTab()
        compose.click("登入會員")
        val login = screens.follow(MemberLogin::class.java)
        fields()[0].performTextInput(phone)
        fields()[1].performTextInput("wrong-1")
        compose.click("登入會員")
        compose.assertShows("手機號碼或密碼錯誤")
        // Dismisses the error dialog so the form can be edited again.
        compose.click("確定")
        // Replacement rather than input, because input would append to the wrong password that is
        // already typed.
        fields()[1].performTextReplacement(SECRET)
        compose.click("登入會員")
        // The login screen closes with RESULT_OK only after the right password.
        assertTrue(finishedOk(login))
        profileTab()
        compose.assertShows("會員資訊", "登出")
    }

    @Test
    fun signInTellsOfAServerError() {
        // Makes the sign-in endpoint answer 500, which the screen should turn into its
        // server-error message.
        StandIn.server.fail("/AppPlayer/SignIn", 500)
        try {
            screens.open(MemberLogin::class.java)
            fields()[0].performTextInput(newPhone())
            fields()[1].performTextInput(SECRET)
            compose.click("登入會員")
            compose.assertShows("伺服器發生錯誤，請稍後再試")
        } finally {
            StandIn.server.clearFaults()
        }
    }

    @Test
    fun registerWithTheSmsCodeMakesAnAccount() {
        val phone = newPhone()
        screens.open(MemberLogin::class.java)
        compose.click("註冊")
        screens.follow(MemberRegister::class.java)
        // Field order on the form: phone, password, password again, last name, first name, e-mail.
        listOf(phone, SECRET, SECRET, "林", "小美", "mei@example.com").forEachIndexed { i, text -> fields()[i].performTextInput(text) }
        // The only toggleable node is the terms checkbox; it is scrolled into view because it sits
        // below the fields.
        compose.onNode(isToggleable()).performScrollTo().performClick()
        compose.click("加入會員")
        val verify = screens.follow(PhoneVerify::class.java)
        assertEquals(phone, verify.intent.getStringExtra("phone"))
        fields()[0].performTextInput(smsCode(phone))
        compose.click("完成")
        compose.assertShows("認證成功")
        // The stored name is last name then first name joined without a space: "林" + "小美".
        assertEquals("林小美", account(phone)!!["name"])
        // Signing in with SECRET proves the new account took the password from the form.
        signIn(phone)
    }

    @Test
    fun forgottenPasswordIsResetWithTheSmsCode() {
        val phone = newPhone().also { register(it) }
        screens.open(MemberLogin::class.java)
        compose.click("忘記密碼")
        screens.follow(ForgotPassword::class.java)
        fields()[0].performTextInput(phone)
        compose.click("儲存")
        screens.follow(ForgotPasswordVerify::class.java)
        // Field order: SMS code, new password, new password again.
        listOf(smsCode(phone), "new-pass-1", "new-pass-1").forEachIndexed { i, text -> fields()[i].performTextInput(text) }
        compose.click("修改完成")
        compose.assertShows("密碼更改成功")
        // Only the new password is tried, and signIn fails the test if it is refused.
        signIn(phone, "new-pass-1")
    }

    @Test
    fun memberInfoShowsTheAccountKeepsAnEditAndDeletesIt() {
        val phone = newMember()
        profileTab()
        compose.click("會員資訊")
        screens.follow(MemberInfo::class.java)
        // "測試員" is the name the register helper gives every new member.
        compose.assertShows(phone, "測試員")
        compose.click("修改資料")
        screens.follow(MemberUpdate::class.java)
        fields()[0].performTextReplacement("新名字")
        compose.click("確認")
        // The edit is checked on the server record, which may lag the click.
        assertTrue(waitUntil { account(phone)!!["name"] == "新名字" })
        // Reopened so the screen reloads and shows the saved name.
        val info = screens.open(MemberInfo::class.java)
        compose.assertShows("新名字")
        compose.click("刪除會員")
        compose.click("確定刪除")
        // Deleting asks for the password, and the screen finishes with RESULT_OK on success.
        fields()[0].performTextInput(SECRET)
        compose.click("確定")
        assertTrue(finishedOk(info))
        assertNull(account(phone))
    }

    @Test
    fun serialNumbersOfTheMemberAreListed() {
        // This fixed number is not made by newPhone, and it is expected to already own serial
        // number A-000123.
        signIn("0912345678")
        screens.open(SerialNumberInfo::class.java)
        compose.assertShows("A-000123")
        compose.click(context.getString(R.string.s2_27))
        // The button labelled by R.string.s2_27 leads to the mission pager.
        assertEquals(MissionViewPager::class.java.name, screens.waitNext().component!!.className)
    }

    @Test
    fun signOutClearsTheToken() {
        newMember()
        profileTab()
        compose.click("登出")
        compose.assertShows("登入會員")
        var token: String? = null
        // After sign-out the repository reports an empty string, not null.
        MemberInfoRepository().getToken { token = it }
        assertEquals("", token)
    }

    @Test
    fun tokenIsValidForOneMonth() {
        val repo = MemberInfoRepository()
        // Clears Tokens, stores token T1 with the given creation date, and returns whatever
        // getToken then reports.
        fun stored(created: LocalDate): String? {
            repo.logout {}
            DatabaseUtil.dataBase.insert("Tokens", null, ContentValues().apply {
                put("token", "T1"); put("phone", "0900000000"); put("date_created", created.toString())
            })
            var token: String? = null
            repo.getToken { token = it }
            return token
        }
        // A token made one month less a day ago still counts. One made exactly one month ago is
        // treated as expired and comes back empty.
        assertEquals("T1", stored(LocalDate.now().minusMonths(1).plusDays(1)))
        assertEquals("", stored(LocalDate.now().minusMonths(1)))
        // The expired row is gone too, and the only call after its insert was getToken.
        DatabaseUtil.dataBase.rawQuery("select count(*) from Tokens", null).use { it.moveToFirst(); assertEquals(0, it.getInt(0)) }
    }

    @Test
    fun registrationChecksItsFormAndTheSmsCode() {
        // Every field is valid except the phone, which is left unset.
        val vm = RegisterViewModel(RegisterRepository()).apply {
            password = SECRET; verifyPassword = SECRET; lastName = "林"; firstName = "美"; mail = "m@example.com"; statementChecked = true
        }
        // The request count before the call, so drop(asked) looks only at requests this test
        // makes.
        val asked = StandIn.server.requests().size
        var result: Boolean? = null
        vm.register("zh-tw") { ok, _ -> result = ok }
        // The form check fails at once: the callback has already run, and nothing waits for the
        // server.
        assertEquals(false, result)
        assertEquals("*輸入的手機號碼不得小於10碼", vm.phoneErrorMsg)
        // No registration request reached the server while the form was invalid.
        assertTrue(StandIn.server.requests().drop(asked).none { "Register" in it })

        vm.phone = newPhone()
        // A valid phone now, but the confirmation password no longer matches.
        vm.verifyPassword = "other-1"
        vm.register("zh-tw") { ok, _ -> result = ok }
        assertEquals("*再次輸入密碼不相符", vm.verifyPasswordErrorMsg)

        vm.verifyPassword = SECRET
        result = null
        vm.register("zh-tw") { ok, _ -> result = ok }
        // With a valid form, the registration succeeds on the server, which sends a first SMS
        // code.
        assertTrue(waitUntil { result == true })
        // Kept so the test can show that resending replaces the code.
        val first = smsCode(vm.phone)
        var resent = false
        vm.resendVerityCode("zh-tw", vm.phone) { _, _ -> resent = true }
        assertTrue(waitUntil { resent && smsCode(vm.phone) != first })
        // The replaced first code must now be rejected, and no account may exist without a passed
        // check.
        vm.verityCode = first
        result = null
        vm.messageVerify("zh-tw", vm.phone) { result = it }
        assertTrue(waitUntil { result == false })
        assertEquals("驗證碼錯誤", vm.errorMsg)
        assertNull(account(vm.phone))
    }

    @Test
    fun passwordsGoInTheFormBodyNotInTheUrl() {
        // Builds each call without running it; Retrofit's request() gives the OkHttp request that
        // would be sent.
        val client = RequestApiClient.getApiClient(Global.Variable.cloudApi)
        val login = client.create(LoginApi::class.java)
        val info = client.create(MemberInfoApi::class.java)
        listOf(
            login.login("zh-tw", "0912345678", SECRET),
            login.forgotPasswordVerify("zh-tw", "0912345678", SECRET, SECRET, "12345"),
            client.create(RegisterApi::class.java).register("zh-tw", "林", "0912345678", SECRET, SECRET, "m@example.com"),
            info.update("zh-tw", "T", "林", SECRET, SECRET, SECRET),
            info.delete("zh-tw", "T", SECRET),
        ).map { it.request() }.forEach { request ->
            assertFalse(request.url.toString(), SECRET in request.url.toString())
            // The body is written into an okio Buffer and read as UTF-8; the password must be
            // there as the form field Secret.
            assertTrue(Buffer().also { request.body!!.writeTo(it) }.readUtf8().contains("Secret=$SECRET"))
        }
    }

    @Test
    fun registerRotatedWhileTheRequestIsPendingStillOpensTheSmsCheck() {
        // Built directly rather than through Screens, so the test can drive configurationChange on
        // this controller.
        val screen = Robolectric.buildActivity(MemberRegister::class.java).setup()
        listOf(newPhone(), SECRET, SECRET, "林", "小美", "mei@example.com").forEachIndexed { i, text -> fields()[i].performTextInput(text) }
        compose.onNode(isToggleable()).performScrollTo().performClick()
        val asked = StandIn.server.requests().size
        // The stand-in answers the registration only once its data is let go, after the rotation.
        synchronized(StandIn.server.data) {
            compose.button("加入會員").performClick()
            // The rotation waits until the registration request has really reached the server, so
            // it happens while the request is pending.
            assertTrue(waitUntil { StandIn.server.requests().drop(asked).any { "/Register" in it } })
            // Adds landscape to the qualifiers; configurationChange then recreates the activity in
            // the new orientation.
            RuntimeEnvironment.setQualifiers("+land")
            screen.configurationChange()
        }
        // screen.get() is now the recreated activity, so this checks that the new instance handles
        // the late answer and closes.
        assertTrue(waitUntil { screen.get().isFinishing })
        assertEquals(PhoneVerify::class.java.name, shadowOf(screen.get()).nextStartedActivity?.component?.className)
        // Tears down the controller that the test created itself.
        screen.pause().stop().destroy()
    }
}
