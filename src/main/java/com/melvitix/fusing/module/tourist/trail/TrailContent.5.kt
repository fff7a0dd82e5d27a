/*
 * Builds the trail detail screen's row of three equal-width tappable icons: driving directions to
 * the trail's departure point in the maps app, a GPX file obtained through the view model, and the
 * route page opened in a browser. LinkArea reads `model` and `vm`, which come from the base class,
 * inside each click handler. Values are therefore taken at tap time, not when the row is composed.
 * Each handler ends by starting an activity or handing off to a helper with this component as
 * context.
 */
package com.melvitix.fusing.module.tourist.trail

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R
import com.melvitix.fusing.module.tourist.trail.viewModel.TrailViewModel
import com.melvitix.fusing.util.openBrowser
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt needs this annotation to inject dependencies into the class, including the view model the
 * GPX handler uses.
 */
@AndroidEntryPoint
class TrailContent : CommonDetailCompose<TrailViewModel,Bundle>() {

    /**
     * Each of the three columns gets weight 1f, so they split the row's width equally after its
     * 20dp horizontal padding. Each column is clickable as a whole, covering both icon and label.
     */
    @Composable
    private fun LinkArea(){
        val context = LocalContext.current

        //連結區域
        Row(
            modifier =  Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, 0.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            //導航
            Column(
                modifier =  Modifier
                    .weight(1f)
                    .padding(15.dp)
                    .align(Alignment.CenterVertically)
                    .clickable {
                        val loc = String.format(
                            "http://maps.google.com/maps?daddr=%s, %s&dirflg=r",
                            model.departureLatitude,
                            model.departureLongitude
                        )
                        val uri = Uri.parse(loc)
                        // ACTION_VIEW carries the maps URI built above, and startActivity is
                        // called immediately on tap.
                        startActivity(Intent(Intent.ACTION_VIEW, uri).apply {
                            // Naming the package and activity makes this an explicit intent. It
                            // goes only to that maps activity and is never offered to other apps
                            // that handle the URI.
                            setClassName(
                                "com.google.android.apps.maps",
                                "com.google.android.maps.MapsActivity"
                            )
                        })
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ){
                // Image
                Image(painter = painterResource(id = R.drawable.icon_btn_navigation),
                    contentDescription = "導航",
                    modifier = Modifier.size(50.dp)
                )
                // The navigation label comes from a string resource, so it follows the app's
                // resources and locale.
                Text(text = stringResource(R.string.navigation),
                    color = Color(0xFF333333),
                    fontSize = 12.sp
                )
            }

            //GPX圖
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(15.dp)
                    .align(Alignment.CenterVertically)
                    .clickable {
                        // getGpxFile gets this component and the current model and returns an
                        // Intent through the callback, which is then started. When the callback
                        // runs, or whether it runs at all, is up to the view model.
                        vm.getGpxFile(this@TrailContent, model) { intent ->
                            startActivity(intent)
                        }
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ){
                // Image
                Image(painter = painterResource(id = R.drawable.icon_btn_gpx),
                    contentDescription = "GPX圖",
                    modifier = Modifier.size(50.dp)
                )
                // This label is a literal, unlike the navigation label, so it stays the same
                // across locales.
                Text(text = "GPX圖",
                    color = Color(0xFF333333),
                    fontSize = 12.sp
                )
            }

            //路線
            Column(
                modifier =  Modifier
                    .weight(1f)
                    .padding(15.dp)
                    .align(Alignment.CenterVertically)
                    .clickable {
                        // model.mapUrl goes to openBrowser unchanged, with no check or encoding
                        // here.
                        openBrowser(this@TrailContent, model.mapUrl)
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ){
                // Image
                Image(painter = painterResource(id = R.drawable.icon_guide_menu_tour),
                    contentDescription = "路線",
                    modifier = Modifier.size(50.dp)
                )
                // The route label is also a literal. It matches the icon's contentDescription
                // above.
                Text(text = "路線",
                    color = Color(0xFF333333),
                    fontSize = 12.sp
                )
            }
        }
    }

}
