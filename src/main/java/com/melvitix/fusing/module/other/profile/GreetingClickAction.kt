/*
 * The click handler for one greeting card. It requests that greeting's detail by contentId in the
 * profile's language and passes a GreetingDetailCallback, so TriggerPage opens once the detail is
 * delivered.
 */
package com.melvitix.fusing.module.other.profile

import android.content.Context

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.ExperimentalMaterialApi

import com.melvitix.fusing.model.GreetingModel

@ExperimentalMaterialApi
@ExperimentalFoundationApi
class GreetingClickAction(
    private val profile: Profile,
    private val greetingModel: GreetingModel,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        profile.vm.getGreetingDetail(
            profile.lang,
            greetingModel.contentId,
            GreetingDetailCallback(context)
        )
    }
}
