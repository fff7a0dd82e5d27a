/*
 * Shows a route-planning screen where the user picks a starting point and a destination, asks for
 * a route, and then reviews and confirms its steps. SearchArea opens RoutePlanSelection for each
 * end and reads the result back. It turns that result into a label held in local Compose state and
 * a coordinate string stored in the view model's source or destination. submit then
 * calls vm.getRoute, and ResultArea lists vm.route's steps and offers a button that opens the
 * route in Google Maps (ResultAreaDirections). The view model is the shared state between the picker results, the
 * request and the result list.
 */
package com.melvitix.fusing.module.guide.routePlan

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import com.melvitix.fusing.R
import com.melvitix.fusing.module.guide.routePlan.model.RoutePlanModel
import com.melvitix.fusing.module.guide.routePlan.viewModel.RoutePlanViewModel
import com.melvitix.fusing.util.sendTracker
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt-injected activity; the view model is obtained through the generated Hilt_RoutePlan base, so
 * the annotation and that superclass must stay paired.
 */
@AndroidEntryPoint
class RoutePlan : Hilt_RoutePlan() {
    /**
     * One view model per activity instance, shared by every composable below; it holds the chosen
     * source and destination coordinates and the fetched route.
     */
    internal val vm : RoutePlanViewModel by viewModels()

    /**
     * Sets up tracking, edge-to-edge drawing and the initial destination before composing, so the
     * view model already holds a destination when the UI first reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sendTracker("去哪裡")
        // Content is drawn behind the system bars from here on, which is why the layout adds
        // statusBarsPadding and navigationBarsPadding itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // A missing "destination" extra becomes an empty string rather than null. The destination
        // text box still starts empty, because SearchArea keeps its own label state that only
        // picker results fill.
        vm.destination = intent.getStringExtra("destination")?:""

        setContent {
            InitStatusBar()
            InitView()
            // Whatever InitLocation reports through this callback is stored as the source, which
            // is the value used when the user never picks a starting point.
            InitLocation(OnCreateLocationListener(this))
        }
    }

    @Composable
    private fun InitView() {
        // Vertical stack of toolbar, hint text, search inputs and results; the navigation-bar
        // padding keeps the bottom of the result list clear of the system bar.
        Column(modifier = Modifier
            .background(Color.White)
            .fillMaxSize()
            .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            InitToolBar()
            Text(
                text = stringResource(R.string.route_plan_hint),
                modifier = Modifier.padding(15.dp),
                color = Color(0xFF2A2A2A),
                fontSize = 16.sp
            )
            SearchArea()
            ResultArea()
        }
        InitLocation()
    }

    @Composable
    private fun InitToolBar() {
        // Rounded-bottom, slightly translucent white bar (alpha 230 of 255) that sits below the
        // status bar.
        Surface(modifier = Modifier
            .statusBarsPadding()
            .fillMaxWidth(),
            shape = RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomEnd = 16.dp, bottomStart = 16.dp),
            color = Color(255, 255, 255, 230)
        ) {
            Box(modifier = Modifier
                .statusBarsPadding()
                .height(56.dp)) {
                Image(painter = painterResource(id = R.drawable.icon_back),
                    contentDescription = "返回",
                    modifier = Modifier
                        .padding(10.dp)
                        .size(30.dp)
                        .align(Alignment.CenterStart)
                        .clickable {
                            // The back icon simply closes the activity; no result is returned to
                            // the caller.
                            finish()
                        }
                )
                // Limited to 45% of the width and ellipsized, so a long title stays centered and
                // cannot run under the back icon.
                Text(text = stringResource(R.string.where_to_go),
                    modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxWidth(0.45f),
                    color = Color(0xFF2A2A2A),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }

    @Composable
    private fun SearchArea() {
        // Labels shown in the two input boxes. They are local Compose state, separate from the
        // coordinates kept in the view model, and writing them recomposes the boxes.
        val source = remember { mutableStateOf("") }
        val destination = remember { mutableStateOf("") }

        // Hot spots and transport entries are fetched from the view model on every recomposition;
        // the result handlers below look the returned keyword up in these lists.
        val fav = vm.getHotSpot(this)
        val bus = vm.getTransport(this)

        // Picker results: the returned keyword is a latLng of a hot spot or transport entry, or
        // typed text; its name is shown and the keyword is stored in the view model.
        val sourceLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult(), SearchAreaSourceLauncher(fav, bus, this, source))
        val destinationLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult(), SearchAreaDestinationLauncher(fav, bus, this, destination))

        // The two input rows are stacked in a Box so the dotted connector image can be overlaid
        // between their leading icons.
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Box {
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    Row(
                        modifier = Modifier
                            .padding(horizontal = 15.dp, vertical = 5.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Draws the starting-point marker. The 18dp size minus 3dp padding on each
                        // side leaves a 12dp canvas, so the radius is 4dp, the inner dot has a
                        // radius of 3dp (3/4 of 4) and the ring stroke is 1dp (4/4).
                        Canvas(modifier = Modifier
                            .size(18.dp)
                            .padding(3.dp)) {
                            val radius = size.minDimension / 3
                            val cx = size.width / 2f
                            val cy = size.height / 2f
                            val circle1 = Path().apply {
                                addArc(
                                    Rect(
                                        cx - (3f / 4f) * radius,
                                        cy - (3f / 4f) * radius,
                                        cx + (3f / 4f) * radius,
                                        cy + (3f / 4f) * radius
                                    ),
                                    0f, 360f
                                )
                            }
                            val circle2 = Path().apply {
                                addArc(
                                    Rect(
                                        cx - radius,
                                        cy - radius,
                                        cx + radius,
                                        cy + radius
                                    ),
                                    0f, 360f
                                )
                            }
                            val circle3 = Path().apply {
                                addArc(
                                    Rect(
                                        cx - radius,
                                        cy - radius,
                                        cx + radius,
                                        cy + radius
                                    ),
                                    0f, 360f
                                )
                            }
                            // Draw order matters: white fill first as a backdrop, then the gray
                            // inner dot, then the gray ring on top. circle2 and circle3 share the
                            // same bounds, so the ring outlines the white disc.
                            drawPath(circle3, Color.White, style = Fill)
                            drawPath(circle1, Color.Gray, style = Fill)
                            drawPath(circle2, Color.Gray, style = Stroke(radius / 4, join = StrokeJoin.Round))
                        }
                        // Clip comes before background so the gray fill follows the 30dp rounded
                        // shape. Clickable comes after the inner padding, so the whole pill,
                        // including its padding, opens the picker titled for the source.
                        Box(modifier = Modifier
                            .padding(start = 15.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                            .fillMaxWidth()
                            .border(1.dp, Color(0xFFE7E7E7), RoundedCornerShape(30.dp))
                            .clip(RoundedCornerShape(30.dp))
                            .background(Color(0xFFF7F7F7))
                            .padding(horizontal = 15.dp, vertical = 5.dp)
                            .clickable {
                                val intent = Intent(this@RoutePlan, RoutePlanSelection::class.java)
                                intent.putExtra("title", getString(R.string.route_plan_source))
                                sourceLauncher.launch(intent)
                            }
                        ) {
                            // The placeholder and the actual label are both drawn in the same Box.
                            // When the label is empty, the placeholder shows and the empty Text
                            // above it draws nothing visible.
                            if (source.sourceText().isEmpty()) {
                                Text(
                                    text = stringResource(R.string.my_location),
                                    color = Color(0xFF999999),
                                    fontSize = 14.sp
                                )
                            }
                            Text(
                                text = source.sourceText(),
                                color = Color(0xFF363636),
                                fontSize = 14.sp
                            )
                        }
                    }
                    Row(
                        modifier = Modifier
                            .padding(horizontal = 15.dp, vertical = 5.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(painter = painterResource(R.drawable.icon_location),
                            contentDescription = "目的地示意圖",
                            modifier = Modifier.size(18.dp)
                        )
                        // Same pill as the source box, but it launches the picker with the
                        // destination title and the destination launcher.
                        Box(modifier = Modifier
                            .padding(start = 15.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                            .fillMaxWidth()
                            .border(1.dp, Color(0xFFE7E7E7), RoundedCornerShape(30.dp))
                            .clip(RoundedCornerShape(30.dp))
                            .background(Color(0xFFF7F7F7))
                            .padding(horizontal = 15.dp, vertical = 5.dp)
                            .clickable {
                                val intent = Intent(this@RoutePlan, RoutePlanSelection::class.java)
                                intent.putExtra("title", getString(R.string.route_plan_destination))
                                destinationLauncher.launch(intent)
                            }
                        ){
                            if (destination.destinationText().isEmpty()) {
                                Text(
                                    text = stringResource(R.string.key_in_the_destination),
                                    color = Color(0xFF999999),
                                    fontSize = 14.sp
                                )
                            }
                            Text(
                                text = destination.destinationText(),
                                color = Color(0xFF363636),
                                fontSize = 14.sp
                            )
                        }
                    }
                }
                // Dotted connector between the two row icons. It is 4dp wide with an aspect ratio
                // of 4/11, so it is 11dp tall. The 21.55dp start inset puts its center at 23.55dp,
                // close to the 24dp icon center (15dp row padding plus 9dp half of the 18dp icon).
                Image(painter = painterResource(R.drawable.icon_vdot3),
                    contentDescription = "路線示意圖",
                    modifier = Modifier
                        .padding(start = 21.55.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                        .width(4.dp)
                        .aspectRatio(4f / 11f)
                        .align(Alignment.CenterStart)
                )
            }
            // Requests a route from whatever source and destination the view model holds at that
            // moment; the on-screen labels are not read.
            Button(onClick = {
                submit()
            },
                modifier = Modifier.padding(0.dp, 10.dp),
                elevation = ButtonDefaults.elevation(0.dp),
                shape = RoundedCornerShape(100),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color(243, 54, 153)
                )
            ) {
                Text(
                    text = stringResource(R.string.route_plan_submit),
                    color = Color.White,
                    fontSize = 16.sp
                )
            }
        }
    }

    /**
     * These four extensions only read or write the state's value. The source and destination pairs
     * behave identically; the names just make the call sites say which box they touch.
     */
    private fun MutableState<String>.sourceText(): String {
        return this.value
    }

    private fun MutableState<String>.setSourceText(string: String) {
        this.value = string
    }

    private fun MutableState<String>.destinationText(): String {
        return this.value
    }

    private fun MutableState<String>.setDestinationText(string: String) {
        this.value = string
    }

    /**
     * Result list plus a confirm button that floats at the bottom of the same Box.
     */
    @Composable
    private fun ResultArea() {
        Box {
            // The 80dp bottom padding lets the last step scroll above the overlaid select button
            // instead of staying hidden behind it. Each step of vm.route becomes one lazy item,
            // and a null route or null steps yields an empty list.
            LazyColumn(contentPadding = PaddingValues(bottom = 80.dp)) {
                vm.route?.steps?.forEach {
                    item {
                        ResultItem(item = it)
                    }
                }
            }
            // The select button appears only when the route has at least one step. Capturing the
            // route in a local val gives the click handler a non-null reference.
            if (vm.route?.steps?.isNotEmpty() == true) {
                val route = vm.route!!
                Button(onClick = {
                    ResultAreaDirections(route, this@RoutePlan)()
                },
                    modifier = Modifier
                        .padding(0.dp, 10.dp)
                        .align(Alignment.BottomCenter),
                    elevation = ButtonDefaults.elevation(0.dp),
                    shape = RoundedCornerShape(100),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color(243, 54, 153)
                    )
                ) {
                    Text(
                        text = stringResource(R.string.route_plan_select),
                        color = Color.White,
                        fontSize = 16.sp
                    )
                }
            }
        }
    }

    @Composable
    internal fun ResultItem(item: RoutePlanModel.Leg.Step) {
        Row(
            modifier = Modifier.padding(15.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Only the travel mode "TRANSIT" gets the bus icon; every other mode, including null,
            // shows the walking icon.
            Image(painter = painterResource(if (item.travelMode == "TRANSIT") R.drawable.icon_route_plan_bus else R.drawable.icon_route_plan_walking),
                contentDescription = "交通工具示意圖",
                modifier = Modifier.size(40.dp)
            )
            Spacer(modifier = Modifier.width(10.dp))
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Text(
                    text = item.instructions,
                    modifier = Modifier.fillMaxWidth(),
                    color = Color(0xFF383838),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.width(5.dp))
                // A step with transitDetail uses the format with a stop count (numStops, 0 when
                // null); otherwise it uses the plain duration and distance format. Missing
                // duration or distance text is passed as an empty string.
                Text(
                    text = item.transitDetail?.let {
                        stringResource(
                            R.string.arrival_predict_with_stop,
                            item.duration?.text?:"",
                            item.distance?.text?:"",
                            item.transitDetail?.numStops ?: 0
                        )
                    }?: stringResource(R.string.arrival_predict, item.duration?.text?:"", item.distance?.text?:""),
                    modifier = Modifier.fillMaxWidth(),
                    color = Color(0xFF383838),
                    fontSize = 13.sp
                )
            }
        }
    }

    /**
     * Builds the request parameters with only the UI language from resources; the endpoints reach
     * the view model separately, through the picker results and the location callback.
     */
    internal fun submit() {
        val param = RoutePlanModel.Param()
        param.lang = getString(R.string.language)
        vm.getRoute(
            this,
            param
        )
    }
}
