/*
 * Shows the special-event section of an activity's Compose screen, built from the attraction ids
 * on the model. Event reads those ids, asks for the events once when it first enters composition,
 * and draws nothing until events has items. It then shows a header row and one EventItem per
 * event. Tapping the header opens BackpackerEvent with the same model passed along.
 */
package com.melvitix.fusing.module.tourist.backpacker

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R
import com.melvitix.fusing.module.tourist.backpacker.model.BackpackerModel
import com.melvitix.fusing.module.tourist.backpacker.page.BackpackerEvent
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable

/**
 * Hilt requires the annotated class to extend its generated Hilt_BackpackerContent base so that
 * injection can run.
 */
@AndroidEntryPoint
class BackpackerContent : Hilt_BackpackerContent() {

    lateinit var model: BackpackerModel

    // Special-event section: a header with a "see more" link, followed by the list of events.
    // The events are requested for the attraction ids whether or not any are loaded yet.
    @Composable
    private fun Event() {
        // With no attraction ids the section renders nothing and no request is made.
        val ids             = model.attractionIds ?: return
        val events          = vm.events
        // Keyed on Unit, so the request runs once when Event enters composition and is not
        // repeated on later recompositions, even if the ids change.
        LaunchedEffect(Unit) {
            vm.getEvent(lang, ids, 3)
        }
        // The request is already launched before this check, so an empty list only hides the
        // section. A later recomposition with items shows it.
        if (events.isNullOrEmpty()) return
        Column(
            modifier              = Modifier
                .padding(15.dp)
                .padding(bottom = 30.dp),
            verticalArrangement   = Arrangement.Top,
            horizontalAlignment   = Alignment.Start
        ) {
            Row(
                modifier = Modifier.clickable {
                    val intent = Intent(this@BackpackerContent, BackpackerEvent::class.java).apply {
                        // The receiving activity has to read the extra under the same "model" key.
                        putExtra("model", model as Serializable)
                    }
                    startActivity(intent)
                },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment     = Alignment.CenterVertically,
            ) {
                // weight(1f) takes the leftover width, which pushes the "see more" group to the
                // row's end.
                Text(
                    text     = stringResource(R.string.special_event),
                    color    = Color(42, 42, 42),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 0.dp, vertical = 15.dp)
                )
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment     = Alignment.CenterVertically,
                ) {
                    Text(
                        text     = stringResource(R.string.want_more),
                        color    = Color(124, 124, 124),
                        fontSize = 13.sp
                    )
                    Image(
                        painter            = painterResource(R.drawable.icon_next),
                        contentDescription = "看更多",
                        modifier           = Modifier
                            .padding(horizontal = 5.dp, vertical = 0.dp)
                            .size(10.dp),
                        colorFilter        = ColorFilter.tint(Color(243, 54, 153))
                    )
                }
            }
            // Items are laid out in list order with 10dp gaps.
            Column(
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start
            ) {
                events.forEach { item ->
                    EventItem(item)
                }
            }
        }
    }

}
