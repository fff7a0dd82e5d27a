/*
 * Shows a scenic spot's extra details as Compose UI, drawing fields from the ScenicModel held in
 * model. Ticket, Parking and Notice each pass an icon and one text field to OtherInfoItem, and
 * only when that text is non-empty. Services fetches category entries by language and model.dataId
 * and lays them out as wrapping check-marked labels.
 */
package com.melvitix.fusing.module.find.scenic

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
import androidx.compose.ui.util.fastForEach
import com.melvitix.fusing.R
import com.melvitix.fusing.model.CategoryModel
import com.melvitix.fusing.module.find.scenic.model.ScenicModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ScenicContent : Hilt_ScenicContent() {
    /**
     * Must be assigned before any composable here runs, since reading an unassigned lateinit
     * property throws UninitializedPropertyAccessException.
     */
    lateinit var model: ScenicModel

    @Composable
    private fun Ticket() {
        // An empty string skips the row entirely, so no icon is ever drawn without its text;
        // Parking and Notice follow the same rule.
        if (model.ticket.isNotEmpty()) {
            OtherInfoItem(R.drawable.icon_ticket, model.ticket)
        }
    }

    @Composable
    private fun Parking() {
        if (model.parking.isNotEmpty()) {
            OtherInfoItem(R.drawable.icon_parking, model.parking)
        }
    }

    @Composable
    private fun Notice() {
        if (model.remind.isNotEmpty()) {
            OtherInfoItem(R.drawable.icon_notice, model.remind)
        }
    }

    /**
     * 服務項目 / 服务项目 / Service Items
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    private fun Services() {
        // The list is fetched again on every recomposition of Services, because the result is not
        // remembered.
        val list: List<CategoryModel> = vm.getServices(getLang(), model.dataId)
        FlowRow(
            modifier = Modifier.padding(0.dp, 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalArrangement = Arrangement.Start,
            maxItemsInEachRow = Int.MAX_VALUE
        ) {
            // Each service gets its own Row, so an empty list leaves only the padded, empty
            // FlowRow.
            list.fastForEach { service ->
                Row(
                    modifier = Modifier.padding(5.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.icon_service_check),
                        contentDescription = "服務示意圖",
                        modifier = Modifier.size(20.dp)
                    )
                    Text(
                        modifier = Modifier.padding(10.dp, 0.dp),
                        text = service.name,
                        color = Color(0xFF333333),
                        fontSize = 16.sp
                    )
                    // Draws a 1dp by 15dp grey divider after every item, including the last one.
                    Spacer(
                        Modifier
                            .width(1.dp)
                            .height(15.dp)
                            .background(Color(0xFFD7D7D7))
                    )
                }
            }
        }
    }

}
