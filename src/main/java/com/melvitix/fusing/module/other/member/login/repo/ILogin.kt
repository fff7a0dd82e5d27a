/*
 * Declares the asynchronous login and two-step password-reset operations; each reports through a
 * callback whose first argument is the success flag and second a message.
 */
package com.melvitix.fusing.module.other.member.login.repo

interface ILogin {
    fun login(
        lang: String,
        phone: String,
        password: String,
        callback: (Boolean, String) -> Unit
    )

    fun forgotPassword(
        lang: String,
        phone: String,
        callback: (Boolean, String, String) -> Unit
    )

    fun forgotPasswordVerify(
        lang: String,
        phone: String,
        secret: String,
        secretConfirm: String,
        code: String,
        callback: (Boolean, String) -> Unit
    )
}
