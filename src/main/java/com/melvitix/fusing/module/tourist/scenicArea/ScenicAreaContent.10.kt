/*
 * Draws one tappable card for a tour point, showing a spot icon, a divider, the point's name and,
 * when pointVm has a location, its distance from there. Tapping the card sets a local loading
 * flag, which shows LoadingDialog below the card, and asks pointVm.getDetail for the point's
 * contentId in the current lang. Only when the callback passed to getDetail runs is the flag
 * cleared and ScenicAreaDetail started with the point as an extra. The flag lives in remembered
 * state inside PointItem, so each card tracks its own loading.
 */
package com.melvitix.fusing.module.tourist.scenicArea

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
class ScenicAreaContent : Hilt_ScenicAreaContent() {

    /**
     *  User Interface: Point item
     */
    @Composable
    private fun PointItem(point: TouristModel.Point = TouristModel.Point()) {
        // The context is read here, during composition, because the onClick lambda runs outside
        // composition where LocalContext cannot be read; the same context later starts the detail
        // screen.
        val context = LocalContext.current;
        // Each PointItem call keeps its own flag across recompositions, so a tap on one card never
        // shows the dialog for another.
        var isLoading by remember { mutableStateOf(false) }
        // Modifier order matters: the 4.dp padding after shadow makes the white card smaller than
        // the shadowed shape, and clip comes before background and clickable so both the fill and
        // the ripple take the rounded corners. RoundedCornerShape(25) is a percentage, so a
        // 60.dp-tall card gets 15.dp corners.
        Box(
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 5.dp)
                .shadow(
                    elevation = 4.dp,
                    shape = RoundedCornerShape(25),
                    ambientColor = Color(0x80000000),
                    spotColor = Color(0x40000000)
                )
                .padding(4.dp)
                .clip(RoundedCornerShape(25))
                .background(Color.White)
                .fillMaxWidth()
                .clickable(
                    onClick = {
                        // Show the loading dialog while the point detail is fetched
                        isLoading = true
                        pointVm.getDetail(
                            lang,
                            point.contentId
                        ) {
                            // The flag is cleared before the activity starts, so the dialog is
                            // gone on the next recomposition rather than still showing when the
                            // user comes back.
                            isLoading = false
                            val intent = Intent(context, ScenicAreaDetail::class.java)
                            // putExtra only accepts the point as a Parcelable or Serializable, so
                            // TouristModel.Point must be one of these for this call to compile.
                            intent.putExtra("scenicArea", point)
                            context.startActivity(intent)
                        }
                    }
                )
            , contentAlignment = Alignment.TopStart
        ) {

            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .padding(15.dp)
            ) {

                Image(
                    painter = painterResource(id = R.drawable.icon_guide_spot),
                    contentDescription = "$title 示意圖",
                    modifier = Modifier
                        .size(20.dp)
                )

                // A 1.dp by 15.dp grey bar with 5.dp on each side acts as a vertical divider
                // between the icon and the name.
                Spacer(
                    modifier = Modifier
                        .padding(horizontal = 5.dp, vertical = 0.dp)
                        .width(1.dp)
                        .height(15.dp)
                        .background(Color(0xFFD7D7D7))
                )

                // weight(1f) gives the name all width the icons and distance do not use, and
                // pushes the distance to the end. Long names are cut to one line with an ellipsis.
                Text(
                    text = point.name,
                    color = Color(0xFF333333),
                    fontSize = 16.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    modifier = Modifier
                        .weight(1f)

                )
                // Without a known location there is no distance, so the whole distance group is
                // left out and the name fills the row.
                if (pointVm.location != null) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier
                            .padding(5.dp)
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.icon_find_tour),
                            contentDescription = "距離圖示",
                            modifier = Modifier.size(15.dp)
                        )
                        Text(
                            text = pointVm.getDistance(point),
                            fontSize = 12.sp,
                            color = Color(0xFF686868),
                            modifier = Modifier
                                .padding(start = 5.dp)

                        )
                    }
                }

            }
        }
        // The dialog is emitted after the card, only while the tapped item's flag is true.
        if (isLoading) {
            LoadingDialog()
        }
    }
}
