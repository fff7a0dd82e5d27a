/*
 * Holds the login and password-reset form fields as Compose state and forwards them to the
 * injected ILogin repository. login passes the repository's result straight back to the caller.
 * The two reset steps store the message in errorMsg and return only the success flag, plus the
 * check code for step one.
 */
package com.melvitix.fusing.module.other.member.login.viewModel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.melvitix.fusing.module.other.member.login.repo.ILogin
import javax.inject.Inject

class LoginViewModel @Inject constructor(
    private val repo: ILogin
) : ViewModel() {
    /**
     * The form fields are read when a request is made, so the UI must fill them before calling.
     */
    var phone by mutableStateOf("")
    var password by mutableStateOf("")
    var verifyPassword by mutableStateOf("")
    var verityCode by mutableStateOf("")
    var passwordErrorMsg by mutableStateOf("")
    var verifyPasswordErrorMsg by mutableStateOf("")
    var errorMsg by mutableStateOf("")

    fun login(
        lang: String,
        callback: (Boolean, String) -> Unit
    ) {
        repo.login(lang = lang, phone = phone, password = password, callback = callback)
    }

    fun forgotPassword(
        lang: String,
        callback: (Boolean, String) -> Unit
    ) {
        // On success errorMsg becomes empty and the caller gets the check code; on failure the
        // check code is empty and errorMsg holds the message.
        repo.forgotPassword(lang = lang, phone = phone) { isSuccess, msg, checkCode ->
            errorMsg = msg
            callback(isSuccess, checkCode)
        }
    }

    fun forgotPasswordVerify(
        lang: String,
        callback: (Boolean) -> Unit
    ) {
        repo.forgotPasswordVerify(
            lang = lang,
            phone = phone,
            secret = password,
            secretConfirm = verifyPassword,
            code = verityCode
        ) { isSuccess, msg ->
            callback(isSuccess)
            errorMsg = msg
        }
    }
}
