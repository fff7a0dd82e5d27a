/*
 * Shows the viewing places of one seasonal flower, whose detail FlowerContent passes as the "model"
 * extra, as markers on a full-screen map under a toolbar. Tapping a marker shows a card with the
 * place, its dates and a button that hands the directions to Google Maps.
 */
package com.melvitix.fusing.module.tourist.flower

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.melvitix.fusing.R
import com.melvitix.fusing.module.tourist.flower.model.FlowerModel
import com.melvitix.fusing.util.sendTracker
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

/**
 * Extends Hilt_FlowerMap, whose context-available listener injects this activity; nothing in this
 * class is injected, so the screen depends only on the intent extra.
 */
@AndroidEntryPoint
class FlowerMap : Hilt_FlowerMap() {
    /**
     * Assigned in onCreate before setContent; InitView and Card read it during composition, so
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var model: FlowerModel.Detail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast to a non-null type throws if the "model" extra is missing or holds another
        // type, so onCreate fails without a FlowerModel.Detail.
        model = intent.getSerializableExtra("model") as FlowerModel.Detail
        // Runs on every onCreate, so a recreated activity, for example after rotation, logs again
        // with the same name.
        sendTracker("四季花況", model.name, "地圖")
        setContent {
            InitStatusBar()
            InitView()
        }
    }

    /**
     * Needs at least one viewing place: the camera starts on the first one.
     */
    @Composable
    private fun InitView() {
        // A null status list becomes empty: no markers are drawn, and that same empty list still
        // goes to the camera factory.
        val items = model.status ?: arrayListOf()
        // Plain remember, not rememberSaveable, so after recreation the card is gone while the
        // camera position comes back. Only marker taps set it, so once a card shows, tapping
        // another marker swaps it and nothing here hides it.
        var selected by remember { mutableStateOf<FlowerModel.Status?>(null) }
        // The factory runs only when there is no saved state; on recreation
        // CameraPositionState.Saver restores the last camera position instead.
        val cameraPositionState = rememberSaveable(saver = CameraPositionState.Saver, init = FlowerMapCameraStateFactory(items))
        Box(Modifier.fillMaxSize()) {
            // Box children are drawn in order, so the toolbar and the card sit on top of the map.
            GoogleMap(modifier = Modifier.fillMaxSize(), cameraPositionState = cameraPositionState) {
                items.forEach {
                    // remember(it) keeps one MarkerState per place across recompositions.
                    // Returning false from onClick keeps the default marker behaviour, the title
                    // window and camera move, while the card opens.
                    Marker(
                        state = remember(it) { MarkerState(LatLng(it.latitude, it.longitude)) },
                        title = it.title,
                        onClick = { _ -> selected = it; false }
                    )
                }
            }
            // background comes before statusBarsPadding and height after it, so the white bar
            // reaches under the status bar and is that inset plus 56dp tall.
            Box(Modifier.fillMaxWidth().background(Color.White).statusBarsPadding().height(56.dp)) {
                // clickable follows padding and size, so only the 30dp icon reacts to taps, not
                // its 10dp margin.
                Image(painterResource(R.drawable.icon_back), "返回",
                    Modifier.padding(10.dp).size(30.dp).align(Alignment.CenterStart).clickable { finish() })
                Text(model.name, Modifier.align(Alignment.Center), Color(0xFF2A2A2A), 16.sp)
            }
            // Card is the Box's last child, so it draws above both the map and the toolbar.
            selected?.let { Card(it, Modifier.align(Alignment.BottomCenter)) }
        }
    }

    @Composable
    private fun Card(status: FlowerModel.Status, modifier: Modifier) {
        // The navigation-bar inset and the outer 15dp stay transparent; clip comes before
        // background so the white fill is rounded, and the second 15dp insets the text inside the
        // panel.
        Column(
            modifier.navigationBarsPadding().padding(15.dp).fillMaxWidth().clip(RoundedCornerShape(16.dp))
                .background(Color.White).padding(15.dp)
        ) {
            Text(status.title, color = Color(0xFF444444), fontSize = 17.sp)
            Text(status.location, color = Color(0xFF686868), fontSize = 12.sp)
            // Dates are shown as stored, joined by " ~ ".
            Text("${status.dateBegin} ~ ${status.dateEnd}", color = Color(0xFF686868), fontSize = 12.sp)
            // Locale.US keeps '.' as the decimal mark whatever the device locale; %f prints six
            // decimals, so 25.033 and 121.5654 become daddr=25.033000, 121.565400.
            // RoundedCornerShape(100) means 100 percent, which gives a pill shape.
            Button(
                onClick = {
                    val uri = String.format(Locale.US, "http://maps.google.com/maps?daddr=%f, %f", status.latitude, status.longitude)
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
                },
                modifier = Modifier.padding(top = 10.dp),
                shape = RoundedCornerShape(100),
                colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFFF33699)),
                contentPadding = PaddingValues(horizontal = 20.dp, vertical = 5.dp),
                content = ComposableSingletonsFlowerMapKt.navigateButtonContent
            )
        }
    }
}
