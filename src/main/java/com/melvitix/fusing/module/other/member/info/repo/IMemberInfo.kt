/*
 * Defines the member account operations the repository provides. Every result, including logout's,
 * arrives through a callback, so callers handle network replies asynchronously.
 */
package com.melvitix.fusing.module.other.member.info.repo

import com.melvitix.fusing.module.other.member.info.model.MemberInfoModel
import com.melvitix.fusing.module.other.member.register.model.RegisterModel

interface IMemberInfo {
    fun getInfo(lang: String, callback: (Boolean, String, MemberInfoModel?) -> Unit)
    fun getSerialNumbers(lang: String, callback: (Boolean, MutableList<MemberInfoModel.SerialNumber>?) -> Unit)
    fun update(lang: String, oldPassword: String, updateData: RegisterModel, callback: (Boolean) -> Unit)
    /**
     * Yields an empty string when no unexpired token is stored.
     */
    fun getToken(callback: (String) -> Unit)
    fun logout(callback: () -> Unit)
    fun delete(lang: String, password: String, callback: (Boolean, String) -> Unit)
}
