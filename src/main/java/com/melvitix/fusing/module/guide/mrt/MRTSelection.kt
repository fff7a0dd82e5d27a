/*
 * Shows a two-column grid of metro stations handed in by the caller and returns the one the user
 * taps. onCreate reads the station list from the launching intent and lays the screen out edge to
 * edge. It installs a back handler that becomes the single exit path for a pick. A tap stores the
 * station in selectedStation and then triggers back, so the handler can put that station into the
 * activity result before finishing.
 */
@file:Suppress("DEPRECATION_ERROR") // rememberRipple is an error-level deprecation in material-ripple 1.7
package com.melvitix.fusing.module.guide.mrt

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import com.melvitix.fusing.R
import com.melvitix.fusing.module.guide.mrt.model.MRTModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MRTSelection: Hilt_MRTSelection(){
    /**
     * Filled once in onCreate before setContent, so the grid can read it without a null check.
     */
    private lateinit var stations: List<MRTModel.Station>
    /**
     * Stays null until a cell is tapped. The back handler only sets a result when this is
     * non-null.
     */
    var selectedStation: MRTModel.Station? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Drawing behind the system bars is why the toolbar adds statusBarsPadding and the column
        // adds navigationBarsPadding.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // The caller must put a serializable List of stations under "stations". If that extra is
        // absent or of another type, this unchecked cast throws.
        stations = intent.getSerializableExtra("stations") as List<MRTModel.Station>
        setContent {
            InitStatusBar()
            InitView()
            // Always enabled, so it catches both the system back gesture and the onBackPressed
            // call made after a tap. With no station chosen, no result is set and the activity
            // finishes with the platform's default cancelled result. Otherwise the station goes
            // back under the "target" key with RESULT_OK.
            BackHandler(true){
                selectedStation?.let {
                    val intent = Intent()
                    intent.putExtra("target", it)
                    setResult(Activity.RESULT_OK, intent)
                }
                finish()
            }
        }

    }

    /**
     * Builds the toolbar and, below it, the grid of station cells. Each cell feeds its station
     * into the shared click lambda.
     */
    @Composable
    private fun InitView(){
        // Picking a station stores it and goes back, which returns it as the result
        val keywordButtonClickEvent: (MRTModel.Station) -> Unit = {
            selectedStation = it
            onBackPressedDispatcher.onBackPressed()
        }
        Column(
            modifier = Modifier.navigationBarsPadding()
        ) {
            InitToolBar()
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                contentPadding = PaddingValues(15.dp),
                verticalArrangement = Arrangement.spacedBy(5.dp),
                horizontalArrangement = Arrangement.spacedBy(5.dp)
            ) {
                // One grid item per station, in list order. An empty list leaves only the toolbar.
                stations.forEach { station ->
                    item(contentType = "content") {
                        // Rounded white card with a soft shadow. The ripple is unbounded, so it
                        // can spread past the card's rounded edge.
                        Box(
                            contentAlignment = Alignment.Center,
                            modifier = Modifier
                                .clip(RoundedCornerShape(20))
                                .padding(4.dp)
                                .shadow(
                                    elevation = 4.dp,
                                    shape = RoundedCornerShape(20),
                                    ambientColor = Color(0x80000000),
                                    spotColor = Color(0x40000000)
                                )
                                .background(Color.White)
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = rememberRipple(bounded = false, color = Color.Black)
                                ) {
                                    // Sets selectedStation and then dispatches back. The order
                                    // matters because the back handler reads the field when it
                                    // runs.
                                    keywordButtonClickEvent(station)
                                }
                        ) {
                            // The label is the id and the name joined by one space, so a station
                            // with id A and name B reads "A B".
                            Text(
                                text = "${station.id} ${station.name}",
                                color = Color(42, 42, 42),
                                fontSize = 16.sp,
                                modifier = Modifier.padding(15.dp)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Top bar with rounded bottom corners and white at alpha 230 of 255, so grid content scrolling
     * under it stays faintly visible.
     */
    @Composable
    private fun InitToolBar(){
        Surface (
            shape = RoundedCornerShape(
                topStart = 0.dp, topEnd = 0.dp,
                bottomEnd = 16.dp, bottomStart = 16.dp
            ),
            modifier = Modifier.fillMaxWidth(),
            color = Color(255, 255, 255, 230),
            elevation = 2.dp
        ) {
            Column {
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .statusBarsPadding()
                    .height(56.dp)){
                    Image(
                        painter = painterResource(id = R.drawable.icon_back),
                        contentDescription = "返回",
                        modifier = Modifier
                            .padding(10.dp)
                            .size(30.dp)
                            .align(Alignment.CenterStart)
                            .clickable {
                                // Calls finish directly instead of going through the back handler,
                                // so this icon never sets a result.
                                finish()
                            }
                    )
                    // The title is centred and limited to 45% of the bar width, with an ellipsis,
                    // so long text cannot run under the back icon.
                    Text(text = "選擇出發地",
                        color = Color(42,42,42),
                        fontSize = 16.sp,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .fillMaxWidth(0.45f),
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis
                    )


                }
            }
        }
    }
}
