/*
 * Draws an error panel with three rows: a fixed bold heading, the pager's current error text and a
 * tappable confirm line that clears that text. The panel reads errorMsg when it composes, so it
 * shows whatever message is set at that point. It writes the same field to the same empty value as
 * ExchangeClearErrorAction, so both ways of dismissing the error leave the same state.
 */
package com.melvitix.fusing.module.other.exchange

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class ExchangeErrorContent(private val pager: ExchangeViewPager) {

    @Composable
    fun Content() {
        // All three rows share the 15dp outer padding, and each one fills the full width so that
        // TextAlign.Center centres it in the panel.
        Column(
            modifier = Modifier
                .padding(15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(text = "Oops!",
                modifier = Modifier
                    .fillMaxWidth(),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            // The message is shown as it is; an empty message still leaves a blank line with 15dp
            // of padding above and below it.
            Text(text = pager.vm.errorMsg,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 0.dp, vertical = 15.dp),
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
            // Confirm button dismisses the error by clearing the message
            Text(text = "確定",
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { pager.vm.errorMsg = "" },
                color = Color(0xFFF33699),
                fontSize = 18.sp,
                textAlign = TextAlign.Center
            )
        }
    }

}
