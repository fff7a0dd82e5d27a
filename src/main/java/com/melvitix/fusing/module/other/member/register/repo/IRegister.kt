/*
 * Registration contract: submit the form, verify a code sent to the phone, or resend that code.
 * Results arrive through callbacks, with msg holding error text and checkCode set on success.
 */
package com.melvitix.fusing.module.other.member.register.repo

import com.melvitix.fusing.module.other.member.register.model.RegisterModel

interface IRegister {
    fun register(lang: String, model: RegisterModel, callback: (success: Boolean,msg:String, checkCode:String)->Unit)
    fun messageVerity(lang: String, phoneNum:String ,code:String, callback: (success: Boolean,msg:String)->Unit)
    fun resendVerifyCode(lang: String, phoneNum:String, callback: (success: Boolean,msg:String,checkCode: String)->Unit)
}
