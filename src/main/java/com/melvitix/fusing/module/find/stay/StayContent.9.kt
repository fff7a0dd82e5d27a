/*
 * Draws parts of the stay screen inside this activity. Services asks StayViewModel for the service
 * list, using the activity's lang and model.dataId, and lays each entry out as a check icon, its
 * name and a thin grey divider. The entries wrap across lines as needed. OtherInfoItem is
 * independent of the view model and only renders the icon and title it is given.
 */
package com.melvitix.fusing.module.find.stay

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.melvitix.fusing.R
import com.melvitix.fusing.module.find.stay.viewModel.StayViewModel
import dagger.hilt.android.AndroidEntryPoint

// Composables that draw the service categories in a flow layout and a reusable icon-and-title info row.
@AndroidEntryPoint
class StayContent: BaseComponentActivity() {

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    private fun Services() {
        // viewModel() returns the instance scoped to the owning activity, so every recomposition
        // gets the same StayViewModel instead of a new one.
        val stayViewModel: StayViewModel = viewModel()
        // This runs on every recomposition, using whatever lang and dataId hold at that moment.
        val services = stayViewModel.getServices(lang, model.dataId)
        // FlowRow starts a new line when the next entry no longer fits the width. An empty list
        // draws no entries but still keeps the 10.dp top and bottom padding.
        FlowRow (
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalArrangement = Arrangement.Top,
        ) {
            for (item in services) {
                Row (
                    modifier = Modifier.padding(5.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painterResource(R.drawable.icon_service_check),
                        contentDescription = "服務示意圖",
                        modifier = Modifier.size(20.dp)
                    )

                    Text(
                        text = item.name,
                        modifier = Modifier.padding(horizontal = 10.dp, vertical = 0.dp),
                        color = Color(0xFF333333),
                        fontSize = 16.sp
                    )

                    // The divider follows every entry, the last one included, so the final entry
                    // also ends with a line.
                    Spacer(
                        Modifier
                            .width(1.dp)
                            .height(15.dp)
                            .background(Color(0XFFD7D7D7))
                    )
                }
            }
        }
    }

    /**
     * Both parameters have defaults, so a call with no arguments shows the telephone icon with a
     * placeholder title.
     */
    @Composable
    private fun OtherInfoItem (
        iconResourceId: Int = R.drawable.icon_tel,
        title: String = "標題",
    ) {
        Row (
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 15.dp),
            verticalAlignment = Alignment.Top
        ) {
            Image(
                painter = painterResource(id = iconResourceId),
                contentDescription = "$title 示意圖",
                modifier = Modifier.size(20.dp)
            )

            // The padding is applied before width and background, so the grey 1dp by 15dp bar sits
            // in a slot 21dp wide. That slot is 10dp of space on each side plus the 1dp line.
            Spacer(
                Modifier
                    .padding(horizontal = 10.dp, vertical = 0.dp)
                    .width(1.dp)
                    .height(15.dp)
                    .background(Color(0XFFD7D7D7))
            )

            // No colour is passed here, so the title uses the default text colour, unlike the
            // 0xFF333333 used for service names.
            Text(
                text = title,
                fontSize = 16.sp
            )
        }
    }

}
