/*
 * Builds one tappable card for a tourist point, inside a Hilt entry-point class. Tapping sets a
 * loading flag kept for that row, then asks vm for the point's detail using getLang() and the
 * point's contentId. It passes a callback the context, the point, this class instance and the same
 * flag. The card shows an icon, a divider and the name, plus a distance when vm has a location. A
 * loading dialog is composed while the flag is true.
 */
package com.melvitix.fusing.module.tourist.backpacker

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R
import com.melvitix.fusing.module.tourist.tourist.model.TouristModel
import com.melvitix.fusing.util.compose.LoadingDialog
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BackpackerContent: Hilt_BackpackerContent() {

    // One tourist point row: name, optional distance, and a tap that loads the point's detail.
    @Composable
    private fun PointItem(point: TouristModel.Point = TouristModel.Point()) {
        val activity = LocalContext.current
        // Kept with remember, so the flag lasts across recompositions of this row; other rows have
        // their own flags. In the shown code, only the callback below can set it back to false.
        val isLoading = remember { mutableStateOf(false) }
        var modifier = Modifier.padding(horizontal = 0.dp, vertical = 5.dp)
        // Modifier order matters. The shadow is drawn outside the 4dp inner padding. The clip then
        // rounds the white background and confines the tap ripple to the same 25% corner shape,
        // because clickable comes after it.
        modifier = modifier.shadow(
            4.dp,
            RoundedCornerShape(25),
            ambientColor = Color(0x80000000),
            spotColor = Color(0x40000000)
        )
            .padding(4.dp)
            .clip(RoundedCornerShape(25))
            .background(Color.White)
            .fillMaxWidth()
            .clickable {
                // Set before the request starts, so the dialog appears at once, even if the
                // callback runs later.
                isLoading.value = true
                vm.getDetail(
                    getLang(),
                    point.contentId,
                    pointItemCallback(activity, point, this, isLoading)
                )
            }

        Box(modifier = modifier) {
            Row(modifier = Modifier.padding(15.dp)) {
                Image(
                    painter = painterResource(id = R.drawable.icon_guide_spot),
                    contentDescription = "$title 示意圖",
                    modifier = Modifier
                        .padding(horizontal = 0.dp, vertical = 3.dp)
                        .size(20.dp)
                )
                Spacer(
                    modifier = Modifier
                        .padding(horizontal = 5.dp, vertical = 4.dp)
                        .width(1.dp)
                        .height(15.dp)
                        .background(Color(0xFFD7D7D7))
                )
                // weight(1f) makes the name take the width left over, which pushes the distance
                // group to the end. Long names are cut after two lines with an ellipsis.
                Text(
                    text = point.name,
                    modifier = Modifier.weight(1f),
                    color = Color(0xFF333333),
                    fontSize = 17.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                // The distance is left out when vm.location is null, so vm.getDistance is only
                // called when a location exists.
                if (vm.location != null) {
                    Row(
                        modifier = Modifier.align(Alignment.CenterVertically),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.icon_find_tour),
                            contentDescription = "距離圖示",
                            modifier = Modifier.size(15.dp)
                        )
                        Text(
                            text = vm.getDistance(point),
                            modifier = Modifier.padding(start = 5.dp),
                            color = Color(0xFF686868),
                            fontSize = 12.sp
                        )
                    }
                }
            }
        }
        // This is composed after the card, outside the Box, so the dialog is not limited to the
        // card's bounds.
        if (isLoading.value) {
            LoadingDialog()
        }
    }
}
