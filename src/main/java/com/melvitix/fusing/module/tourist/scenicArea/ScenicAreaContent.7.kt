/*
 * Builds the "about here" section of a scenic-area fragment as a Compose column: a bold heading,
 * then a two-column flow of tappable items. Each item stands for an intro entry, the tour list or
 * the 360 videos the view model returns for the current lang and model.area_id. Each tap calls an
 * aboutArea overload with the fragment as host. A counter of emitted items lets a spacer pad an
 * odd last row, and a launched effect asks the view model for tours.
 */
package com.melvitix.fusing.module.tourist.scenicArea

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R
import com.melvitix.fusing.enumeration.IntroType
import com.melvitix.fusing.module.tourist.tourist.model.TouristModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint()
class ScenicAreaContent : BaseComposeFragment() {

    /**
     * Must be assigned before AboutArea composes, since every lookup uses its area_id; reading it
     * unset throws.
     */
    lateinit var model: TouristModel

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    private fun AboutArea() {
        val context = LocalContext.current
        Column(
            modifier = Modifier.padding(15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                stringResource(id = R.string.about_here),
                Modifier.padding(horizontal = 0.dp, vertical = 10.dp),
                color = Color(42, 42, 42),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
            // Plain local, not remembered state; it only has to be right within one composition
            // pass, because the parity check below runs in that same pass after every item.
            var flag = 0
            // Two items per row, each weighted 1f, so each takes half the width; with three items
            // flag ends at 3, the third item sits alone in row two and the trailing spacer takes
            // the other half.
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(15.dp),
                maxItemsInEachRow = 2,
            ) {
                getVm().getIntro(lang, model.area_id, IntroType.ABOUT)?.let {
                    AboutAreaItem(
                        Modifier.weight(1f), R.drawable.icon_setting_about, it.name
                    ) { aboutArea(context, it, this@ScenicAreaContent) }
                    flag++
                }

                getVm().getIntro(lang, model.area_id, IntroType.HOW_TO_COME_HERE)?.let {
                    AboutAreaItem(
                        Modifier.weight(1f), R.drawable.icon_car, it.name
                    ) { aboutArea(context, it, this@ScenicAreaContent) }
                    flag++
                }

                getVm().getIntro(lang, model.area_id, IntroType.HOW_TO_PLAY)?.let {
                    AboutAreaItem(
                        Modifier.weight(1f), R.drawable.icon_small_taoyuan, it.name
                    ) { aboutArea(context, it, this@ScenicAreaContent) }
                    flag++
                }

                // Shown only for "zh-tw" and when the tour list already held by the view model is
                // non-empty; this tap uses the aboutArea overload that takes no data item.
                if (lang == "zh-tw" && getVm().getTours().isNotEmpty()) {
                    AboutAreaItem(
                        Modifier.weight(1f),
                        R.drawable.icon_journey,
                        stringResource(R.string.recommend_tour)
                    ) { aboutArea(context, this@ScenicAreaContent) }
                    flag++
                }

                // also runs even when the list is empty, so the isNotEmpty check alone decides
                // whether the video item appears.
                getVm().get360Video(lang, model.area_id).also {
                    if (it.isNotEmpty()) {
                        AboutAreaItem(
                            Modifier.weight(1f), R.drawable.icon_360_video, stringResource(R.string.video360)
                        ) { aboutArea(context, it, this@ScenicAreaContent) }
                        flag++
                    }
                }

                // Fill the empty slot of an incomplete last row so the item keeps half the width
                if (flag % 2 != 0) Spacer(Modifier.weight(1f))
            }
        }

        // Keyed on Unit, so the tour request runs once when AboutArea enters composition, not on
        // every recomposition.
        LaunchedEffect(Unit) {
            getVm().getTours(lang, model.area_id)
        }
    }

}
