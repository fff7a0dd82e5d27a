/*
 * Click handler that starts WebContent with a fixed title and a URL built from the global domain
 * and the content's language.
 */
package com.melvitix.fusing.module.other.mission.mission

import android.content.Intent
import com.melvitix.fusing.Global
import com.melvitix.fusing.module.other.webView.WebContent

internal class MissionCompleteWebLambda(
    private val content: MissionContent
) : Function0<Unit> {
    override fun invoke() {
        Intent(content, WebContent::class.java).run {
            putExtra("title", "完成主任務即可參加抽獎")
            // The URL is the domain, then lang, then a fixed path, with no separator added between
            // the domain and lang.
            putExtra(
                "url",
                "${Global.Variable.domain}${content.lang}/static-app-page/app-activity-lottery/Intelligent-Taoyuan"
            )
            content.startActivity(this)
        }
    }
}
