/*
 * Composes the not-enough-points dialog body: a bold centred title, then a message built from the
 * user's points in content.vm and the item's cost in content.model, then a row of two equal
 * buttons. The first button hands control back to the caller through onDismiss. The second starts
 * the mission screen from content.
 */
package com.melvitix.fusing.module.other.exchange

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Body of the dialog shown when the user lacks enough points for an item.
private class ExchangeOnSiteContentMessageDialogContent(
    val content: ExchangeOnSiteContent,
    val onDismiss: () -> Unit,
    val dirty: Int
) {
    @Composable
    operator fun invoke() {
        Column(
            Modifier.padding(15.dp),
        ) {
            Text(
                text = "金幣點不足",
                Modifier.fillMaxWidth(),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            val point = content.vm.point
            val point1 = content.model.point
            // The shortfall is recomputed as model.point minus vm.point, e.g. a cost of 500
            // against 320 held shows 180. If the held points already cover the cost, the result is
            // zero or negative and is shown as it is.
            Text(
                text = "您的金幣 ${point}\n本品項需${point1}\n尚不足${content.model.point - content.vm.point}",
                Modifier
                    .fillMaxWidth()
                    .padding(0.dp, 15.dp),
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
            // weight(1f) on both buttons splits the row width evenly, with a 15dp gap between
            // them.
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(15.dp)
            ) {
                // Keyed on onDismiss, remember keeps the same click handler across recompositions
                // and builds a new one only when a different callback is passed in.
                Button(
                    onClick = remember(onDismiss) { ExchangeOnSiteContentMessageDismiss(onDismiss) }, Modifier
                        .weight(1f),
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
                    content = ComposableSingletonsExchangeOnSiteContentKt.gotItButtonContent
                )
                // Sends the user to the missions screen; the colour arguments are red, green, blue
                // and alpha, so alpha 255 makes the pink background fully opaque.
                Button(
                    onClick = ExchangeOnSiteContentMissionNavigation(content), modifier = Modifier
                        .weight(1f),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color(
                            243,
                            54,
                            153,
                            255
                        )
                    ),
                    content = ComposableSingletonsExchangeOnSiteContentKt.doMissionButtonContent
                )
            }
        }
    }
}
