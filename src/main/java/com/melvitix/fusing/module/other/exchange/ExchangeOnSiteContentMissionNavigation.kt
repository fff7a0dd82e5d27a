/*
 * Opens the MissionViewPager screen when invoked, building an explicit intent with content as the
 * starting context and launching it from there.
 */
package com.melvitix.fusing.module.other.exchange

import android.content.Intent

import com.melvitix.fusing.module.other.mission.mission.MissionViewPager

internal class ExchangeOnSiteContentMissionNavigation(val content: ExchangeOnSiteContent) : () -> Unit {
    override fun invoke() {
        val intent = Intent(content, MissionViewPager::class.java)
        content.startActivity(intent)
    }
}
