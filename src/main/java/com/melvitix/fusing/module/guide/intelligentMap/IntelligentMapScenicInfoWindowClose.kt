/*
 * Marker callback that clears the shared selection flag through IntelligentMap.setScenicSelected,
 * whatever marker it receives.
 */
package com.melvitix.fusing.module.guide.intelligentMap

import androidx.compose.runtime.MutableState
import com.google.android.gms.maps.model.Marker

internal class IntelligentMapScenicInfoWindowClose(private val isSelected: MutableState<Boolean>) : (Marker) -> Unit {
    override fun invoke(marker: Marker) {
        IntelligentMap.setScenicSelected(isSelected, false)
    }
}
