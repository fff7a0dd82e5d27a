/*
 * Forwards only failures, as errorCallback(true). Success and the checkCode value are ignored.
 */
package com.melvitix.fusing.module.other.member.register

class ResendResultHandler(private val errorCallback: (Boolean) -> Unit) : (Boolean, String) -> Unit {
    override fun invoke(success: Boolean, checkCode: String) {
        if (!success) {
            errorCallback(true)
        }
    }
}
