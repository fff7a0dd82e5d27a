/*
 * Draws one tappable card for a nearby-place type and shrinks its title until it fits on one line.
 * The caller's modifier is applied after the inner padding and before the click handler. A tap
 * passes the card's type and the enclosing class instance to nearItemClick.
 */
package com.melvitix.fusing.module.tourist.district

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt can inject dependencies into this class.
 */
@AndroidEntryPoint
class DistrictContent : Hilt_DistrictContent() {

    /**
     * Rounded card for one nearby-place type: icon above a single-line title.
     * Clicking it reports the given [type].
     */
    @Composable
    private fun NearItem(
        modifier: Modifier = Modifier,
        iconResId: Int = 0,
        title: String = "",
        type: Int) {

        val textStyle = LocalTextStyle.current

        // The outer 5dp padding comes before the shadow, so it spaces cards apart without being
        // painted white. Shadow and clip share the same 25% rounded shape, so the white background
        // and the shadow follow the same corners. The 15dp padding then insets the content inside
        // the white area.
        val nearBoxModifier = Modifier
            .padding(horizontal = 0.dp, vertical = 5.dp)
            .shadow(
                elevation = 4.dp,
                shape = RoundedCornerShape(25),
                ambientColor = Color(0x80000000),
                spotColor = Color(0x40000000))
            .clip(RoundedCornerShape(25))
            .background(color = Color.White)
            .fillMaxWidth()
            .padding(15.dp)
            .then(modifier)
            .clickable { nearItemClick(type, context = this) }

        // The Box centres the column inside the card's full width.
        Box(modifier = nearBoxModifier, contentAlignment = Alignment.Center) {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                Image(
                    modifier = Modifier.size(30.dp),
                    painter = painterResource(iconResId),
                    contentDescription = "Google Place \u985e\u578b\u793a\u610f\u5716"
                )
                // Scale factor applied to the 16sp title size; reduced while the title overflows
                val textSize = remember { mutableStateOf(1.0f) }
                // Each layout pass that reports visual overflow multiplies the scale by 0.95,
                // which triggers another layout with the smaller size. For example, 16sp becomes
                // 15.2sp and then 14.44sp, stopping at the first size where the single line fits.
                Text(text = title,
                    color = Color(0xFF2a2a2a),
                    overflow = TextOverflow.Visible,
                    maxLines = 1,
                    style = LocalTextStyle.current.copy(fontSize = 16.sp * textSize.value),
                    onTextLayout = { result ->
                        if(!result.hasVisualOverflow)
                            return@Text
                        textSize.value = textSize.value * 0.95f
                    }
                )
            }

        }
    }
}
