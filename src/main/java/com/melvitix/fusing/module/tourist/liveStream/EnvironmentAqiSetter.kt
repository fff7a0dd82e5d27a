/*
 * Wraps a MutableState<AqiModel> as an AqiModel callback; each call hands the state and the
 * received model to LiveStreamContent.setAqi.
 */
package com.melvitix.fusing.module.tourist.liveStream

import androidx.compose.runtime.MutableState
import com.melvitix.fusing.module.other.weather.model.AqiModel

internal class EnvironmentAqiSetter(private val aqi: MutableState<AqiModel>) :
    (AqiModel) -> Unit {
    override fun invoke(it: AqiModel) {
        LiveStreamContent.setAqi(aqi, it)
    }
}
