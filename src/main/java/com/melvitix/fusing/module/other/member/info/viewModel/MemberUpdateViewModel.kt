/*
 * Holds the edit-profile form inputs as Compose state and sends them to the repository. update
 * packs name, password and verifyPassword into a new RegisterModel and passes oldPassword as a
 * separate argument. The caller's callback goes straight to repo.update, so the reported result is
 * whatever the repository decides. No checks are made here, for example that the two new passwords
 * match.
 */
package com.melvitix.fusing.module.other.member.info.viewModel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.melvitix.fusing.module.other.member.info.repo.IMemberInfo
import com.melvitix.fusing.module.other.member.register.model.RegisterModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * 会员修改资料 VM
 */
@HiltViewModel
class MemberUpdateViewModel @Inject constructor(
    private val repo: IMemberInfo
) : ViewModel() {

    private val nameState = mutableStateOf("")
    var name: String
        get() {
            return nameState.value
        }
        set(value) {
            nameState.value = value
        }

    /**
     * Sent as the model's secret field.
     */
    private val passwordState = mutableStateOf("")
    var password: String
        get() {
            return passwordState.value
        }
        set(value) {
            passwordState.value = value
        }

    /**
     * Sent as secretConfirm, and it is not compared with password here.
     */
    private val verifyPasswordState = mutableStateOf("")
    var verifyPassword: String
        get() {
            return verifyPasswordState.value
        }
        set(value) {
            verifyPasswordState.value = value
        }

    /**
     * Passed to repo.update on its own, outside the RegisterModel.
     */
    private val oldPasswordState = mutableStateOf("")
    var oldPassword: String
        get() {
            return oldPasswordState.value
        }
        set(value) {
            oldPasswordState.value = value
        }

    fun update(lang: String, callback: (Boolean) -> Unit) {
        // A fresh model is built on every call, so any field not set below keeps RegisterModel's
        // default value.
        val model = RegisterModel()
        model.name = this.name
        model.secret = password
        model.secretConfirm = verifyPassword
        repo.update(lang, oldPassword, model, callback)
    }

}
