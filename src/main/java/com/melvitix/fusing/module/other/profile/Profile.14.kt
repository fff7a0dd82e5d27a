/*
 * Builds the clickable menu rows of the profile screen: trip map, recently viewed, share app and
 * praise. Each row reads the current Android context during composition and passes it to a factory
 * that returns the row's click handler. The first three rows share the MyInfoItem layout. The
 * recently viewed row also registers an activity result launcher, so the view model reloads its
 * data when the opened screen returns. The praise row draws its own card, with a divider and a
 * trailing link icon.
 */
package com.melvitix.fusing.module.other.profile

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R
import com.melvitix.fusing.module.base.BasePage

class Profile : BasePage() {

    /**
     * my trip map
     */
    @Composable
    private fun MyTravelMap() {
        val context = LocalContext.current
        // The context must be read here, inside composition, because LocalContext can only be read
        // from composable scope and the action factory needs it.
        MyInfoItem(R.drawable.icon_my_trip, stringResource(R.string.my_trip_map), myTravelMapAction(context))
    }

    /**
     * Recently Viewed
     */
    @Composable
    private fun RecentlyViewed() {
        val context = LocalContext.current
        // Refresh favorites and top attractions when the opened screen returns
        val launcher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult()
        ) {
            // The callback ignores the returned result, so both reloads run on every return,
            // including a cancelled one. getLang() is read when the callback fires, so a language
            // change made meanwhile is used.
            vm.getFavorites(getLang())
            vm.getTopAttractions(getLang())
        }
        // The launcher goes to the action factory along with the context, so the click can start
        // the screen through it and get the refresh callback above.
        MyInfoItem(
            R.drawable.icon_recently_viewed,
            stringResource(R.string.recently_viewed),
            recentlyViewedAction(context, launcher)
        )
    }

    /**
     * Share APP
     */
    @Composable
    private fun ShareAPP() {
        val context = LocalContext.current
        MyInfoItem(R.drawable.icon_share, stringResource(R.string.share_app), shareAppAction(context))
    }

    /**
     * Praise
     */
    @Composable
    private fun Praise() {
        val context = LocalContext.current
        // The description joins the localized praise label with a fixed suffix string, so only the
        // first part follows the app language.
        val outLinkContDesc = "${stringResource(R.string.praise)} 示意圖"
        // Modifier order shapes the card. The outer 5dp padding spaces it from its neighbours, the
        // shadow is drawn around the 25 percent rounded shape, the inner 4dp keeps the shadow
        // visible, and clickable after clip limits the ripple to the white rounded area.
        Box(
            modifier = Modifier
                .padding(
                    horizontal = 0.dp, vertical = 5.dp
                )
                .shadow(
                    elevation = 4.dp,
                    shape = RoundedCornerShape(
                        25
                    ),
                    ambientColor = Color(0x80000000),
                    spotColor = Color(0x40000000)
                )
                .padding(
                    4.dp
                )
                .clip(
                    RoundedCornerShape(
                        25
                    )
                )
                .background(
                    Color.White
                )
                .fillMaxWidth()
                .clickable(
                    onClick = praiseAction(context)
                )
        ) {
            Row(
                modifier = Modifier
                    .padding(
                        15.dp
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.icon_praise),
                    contentDescription = outLinkContDesc,
                    modifier = Modifier
                        .size(
                            20.dp
                        )
                )
                // The Spacer is a 1dp by 15dp grey divider with 5dp on each side, separating the
                // icon from the label.
                Spacer(
                    modifier = Modifier
                        .padding(
                            horizontal = 5.dp, vertical = 0.dp
                        )
                        .width(
                            1.dp
                        )
                        .height(
                            15.dp
                        )
                        .background(
                            Color(
                                0xFFD7D7D7
                            )
                        )
                )
                // weight(1f) gives the label all remaining width, which pushes the trailing link
                // icon to the right edge.
                Text(
                    stringResource(R.string.praise),
                    modifier = Modifier.weight(1f),
                    color = Color(
                        0xFF333333
                    ),
                    fontSize = 16.sp
                )
                // This description is a fixed string, not a string resource, so it does not change
                // with the app language.
                Image(
                    painter = painterResource(R.drawable.icon_out_link),
                    contentDescription = "外連示意圖",
                    modifier = Modifier
                        .size(
                            20.dp
                        )
                )
            }
        }
    }
}
