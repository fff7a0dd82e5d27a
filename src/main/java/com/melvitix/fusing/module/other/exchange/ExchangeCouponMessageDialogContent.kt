/*
 * Lays out a message with the user's point balance, an item's point cost and the gap between them,
 * above two equal-width buttons. The balance comes from content.vm and the cost from
 * content.model. The left button hands closing to the caller's onDismiss, while the right one
 * starts the mission pager activity, using content as the context.
 */
package com.melvitix.fusing.module.other.exchange

import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.module.other.mission.mission.MissionViewPager

@Composable
fun ExchangeCouponMessageDialogContent(content: ExchangeCouponContent, onDismiss: () -> Unit) {
    Column(
        modifier = Modifier.padding(15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(text = "金幣點不足", modifier = Modifier.fillMaxWidth(), fontSize = 18.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        // The gap is cost minus balance: a cost of 500 with a balance of 320 shows 180.
        Text(text = "您的金幣 ${content.vm.point}\n本品項需${content.model.point}\n尚不足${content.model.point - content.vm.point}", modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 15.dp), fontSize = 14.sp, textAlign = TextAlign.Center)
        // weight(1f) on both buttons splits the row width evenly after the 15dp gap between them.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(15.dp), verticalAlignment = Alignment.Top) {
            Button(onClick = { onDismiss() }, modifier = Modifier.weight(1f), colors = ButtonDefaults.buttonColors(Color.White)) {
                dismissButtonLabel()
            }
            // Starting the activity does not call onDismiss, so this path leaves the dialog's
            // shown state unchanged.
            Button(onClick = {
                val intent = Intent(content, MissionViewPager::class.java)
                content.startActivity(intent)
            }, modifier = Modifier.weight(1f), colors = ButtonDefaults.buttonColors(Color(243, 54, 153))) {
                missionButtonLabel()
            }
        }
    }
}

private val dismissButtonLabel = ComposableSingletonsExchangeCouponContentKt.gotItButtonContent
private val missionButtonLabel = ComposableSingletonsExchangeCouponContentKt.doMissionButtonContent
