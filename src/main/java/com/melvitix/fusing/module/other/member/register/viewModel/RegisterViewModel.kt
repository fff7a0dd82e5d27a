/*
 * Holds Compose-observable registration form state and checks it before handing a RegisterModel to
 * the injected repo. register first runs verifyRegisterData, which rewrites every field error
 * message. It calls the repo only if all of them are empty and the statement box is checked.
 * messageVerify and resendVerityCode pass the phone number, and for verification the current
 * verityCode, to the repo. Each repo callback hands success and the transaction number to the
 * caller, then writes the repo's message into errorMsg, the shared status text.
 */
package com.melvitix.fusing.module.other.member.register.viewModel

import android.util.Patterns
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.melvitix.fusing.module.other.member.register.model.RegisterModel
import com.melvitix.fusing.module.other.member.register.repo.IRegister
import javax.inject.Inject

class RegisterViewModel @Inject constructor(private val repo: IRegister): ViewModel() {
    /**
     * Bound to the code input field; messageVerify reads it at call time instead of taking it as a
     * parameter.
     */
    var verityCode by mutableStateOf("")
    var phone by mutableStateOf("")
    var password by mutableStateOf("")
    var verifyPassword by mutableStateOf("")
    var firstName by mutableStateOf("")
    var lastName by mutableStateOf("")
    var mail by mutableStateOf("")


    /**
     * Each of these is empty when its field is valid; verifyRegisterData overwrites all of them on
     * every register call.
     */
    var phoneErrorMsg by mutableStateOf("")
    var passwordErrorMsg by mutableStateOf("")
    var verifyPasswordErrorMsg by mutableStateOf("")
    var firstNameErrorMsg by mutableStateOf("")
    var lastNameErrorMsg by mutableStateOf("")
    var mailErrorMsg by mutableStateOf("")


    var errorMsg by mutableStateOf("")
    var statementChecked by mutableStateOf(false)

    fun register(lang: String, callback: (Boolean, String) -> Unit) {
        verifyRegisterData()
        if (phoneErrorMsg.isEmpty() && passwordErrorMsg.isEmpty() && verifyPasswordErrorMsg.isEmpty()
            && firstNameErrorMsg.isEmpty() && lastNameErrorMsg.isEmpty() && mailErrorMsg.isEmpty() && statementChecked) {
            RegisterModel().apply {
                // Joined with no separator, surname first: "Lin" plus "Mei" gives "LinMei".
                this.name = this@RegisterViewModel.lastName + this@RegisterViewModel.firstName
                this.secret = this@RegisterViewModel.password
                this.secretConfirm = this@RegisterViewModel.verifyPassword
                this.email = this@RegisterViewModel.mail
                this.phone = this@RegisterViewModel.phone
                repo.register(lang, this){isSuccess, resMsg, transNo ->
                    callback(isSuccess, transNo)
                    errorMsg = if (resMsg == "行動電話已被註冊。") "請確認您的手機號碼、Email是否填寫完整或是此手機號碼、Email是否已註冊過會員。" else resMsg
                }
            }
        } else {
            callback(false, "")
            errorMsg = "註冊資訊有誤!"
        }
    }

    private fun verifyRegisterData() {
        // A 10-character phone such as "0912345678" passes; 9 characters fails.
        phoneErrorMsg =  if (phone.length < 10) "*輸入的手機號碼不得小於10碼" else ""
        passwordErrorMsg = if (password.length < 6) "*輸入的密碼不得小於6碼" else ""
        // An empty confirmation always fails, even when the password is also empty.
        verifyPasswordErrorMsg = if (verifyPassword == password && verifyPassword.isNotEmpty()) "" else "*再次輸入密碼不相符"
        lastNameErrorMsg = if (lastName.isEmpty()) "*請輸入您的姓氏" else ""
        firstNameErrorMsg = if (firstName.isEmpty()) "*請輸入您的名字" else ""
        lastNameErrorMsg = if (lastName.isNotEmpty()) "" else "*請輸入您的姓氏"
        mailErrorMsg = if (isEmail(mail)) "" else "*請輸入正確Email格式"
    }

    fun messageVerify(lang: String, phoneNum: String, callback: (Boolean) -> Unit) {
        repo.messageVerity(lang, phoneNum, verityCode){isSuccess, resMsg ->
            callback(isSuccess)
            errorMsg = resMsg
        }
    }

    fun resendVerityCode(lang: String, phoneNum: String, callback: (Boolean, String) -> Unit) {
        repo.resendVerifyCode(lang, phoneNum) { isSuccess, resMsg, transNo ->
            callback(isSuccess, transNo)
            errorMsg = resMsg
        }
    }

    /**
     * Null or empty input returns false before the platform email pattern is tried.
     */
    private fun isEmail(email: String?): Boolean {
        if (null == email || "" == email) return false
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }
}
