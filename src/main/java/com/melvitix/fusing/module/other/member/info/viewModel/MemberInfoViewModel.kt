/*
 * Keeps the member profile screen's data as Compose state and fills it from the repository.
 * getInfo copies phone, email and name from the returned model and stores its message in errorMsg.
 * getSerialNumbers replaces the serial number list, and deleteMember reports success and stores
 * the message. Every field starts empty (numbers starts as null), so composables that read these
 * properties recompose when a repository callback writes them.
 */
package com.melvitix.fusing.module.other.member.info.viewModel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.melvitix.fusing.module.other.member.info.model.MemberInfoModel
import com.melvitix.fusing.module.other.member.info.repo.IMemberInfo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * 会员资料 VM
 */
@HiltViewModel
class MemberInfoViewModel @Inject constructor(
    private val repo: IMemberInfo
) : ViewModel() {

    /**
     * Each public property here only reads and writes its mutableStateOf holder, so a read during
     * composition subscribes that UI to later changes.
     */
    private val phoneState = mutableStateOf("")
    var phone: String
        get() {
            return phoneState.value
        }
        set(value) {
            phoneState.value = value
        }

    private val mailState = mutableStateOf("")
    var mail: String
        get() {
            return mailState.value
        }
        set(value) {
            mailState.value = value
        }

    private val nameState = mutableStateOf("")
    var name: String
        get() {
            return nameState.value
        }
        set(value) {
            nameState.value = value
        }

    /**
     * Stays null until getSerialNumbers gets an answer, and becomes null again whenever the
     * repository passes a null list.
     */
    private val numbersState = mutableStateOf<List<MemberInfoModel.SerialNumber>?>(null)
    var numbers: List<MemberInfoModel.SerialNumber>?
        get() {
            return numbersState.value
        }
        set(value) {
            numbersState.value = value
        }


    private val errorMsgState = mutableStateOf("")
    var errorMsg: String
        get() {
            return errorMsgState.value
        }
        set(value) {
            errorMsgState.value = value
        }

    fun getInfo(lang: String, callback: (Boolean) -> Unit) {
        // callback(success) runs before errorMsg and the profile fields are set, so a caller that
        // reads them inside its callback still sees the earlier values.
        repo.getInfo(lang) { success, msg: String, model ->
            callback(success)
            errorMsg = msg
            // When model is null, phone, mail and name keep whatever they held before.
            model?.apply {
                // The this@MemberInfoViewModel qualifier is needed because inside apply a bare
                // phone, email or name resolves to the model's own property.
                this@MemberInfoViewModel.phone = this.phone
                this@MemberInfoViewModel.mail = this.email
                this@MemberInfoViewModel.name = this.name
            }
        }
    }

    fun getSerialNumbers(lang: String) {
        // The success flag is ignored, and the list is stored whether or not the call succeeded.
        repo.getSerialNumbers(lang) { success, list ->
            numbers = list
        }
    }

    /**
     * 删除用户
     * @param lang 语言
     * @param password 密码
     * @param callback 回调
     */
    fun deleteMember(lang: String, password: String, callback: (Boolean) -> Unit) {
        // As in getInfo, the callback fires before errorMsg is updated.
        repo.delete(lang, password) { success, msg ->
            callback(success)
            errorMsg = msg
        }
    }
}
