/*
 * Shows the stops of one bus route for a chosen direction and keeps them refreshed. The activity
 * reads a BusModel.Routing from its intent, gives its route name to BusStopViewModel and starts
 * the first stop load before composing. The screen has a toolbar with a two-way direction switch,
 * and below it a lazy list of stop rows. The view model's list, direction and showAlertDialog
 * fields decide what is drawn. A coroutine in the toolbar advances a thin progress bar and calls
 * getStop again each time the bar fills, and each row gets its status text, colour and font size
 * from the view model through a callback.
 */
package com.melvitix.fusing.module.guide.bus

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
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
import androidx.compose.material.AlertDialog
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import com.melvitix.fusing.R
import com.melvitix.fusing.module.guide.bus.enumeration.BusDirection
import com.melvitix.fusing.module.guide.bus.model.BusModel
import com.melvitix.fusing.module.guide.bus.viewModel.BusStopViewModel
import com.melvitix.fusing.util.sendTracker
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay

/**
 * Hilt generates the base class, and that base class lets viewModels() supply the injected
 * BusStopViewModel, so the annotation and the base class must stay together.
 */
@AndroidEntryPoint
class BusStop : Hilt_BusStop() {
    /**
     * Route passed in by the caller. It stays null when the intent has no "model" extra, so every
     * later read goes through safe calls.
     */
    private var model: BusModel.Routing? = null
    /**
     * Activity-scoped view model, so the stop list, the selected direction and the dialog flag
     * outlive recomposition and configuration changes.
     */
    private val vm by viewModels<BusStopViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw behind the system bars. The status and navigation bar paddings in the
        // composables below keep the controls clear of those bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // The nullable cast accepts a missing extra but throws if the extra holds some other type.
        model = intent.getSerializableExtra("model") as BusModel.Routing?
        val name = model?.routeName.orEmpty()
        // Records the screen view under a fixed label with the route name, which is empty when no
        // route was passed.
        sendTracker("搭公車", name)
        // The route name is assigned before the first getStop call, so the first load already has
        // it.
        vm.routeName = model?.routeName.orEmpty()
        // NearBusStopRouting opens the direction of the route that stops there
        (intent.getSerializableExtra("direction") as BusDirection?)?.let { vm.direction = it.typeCode }
        vm.getStop()
        setContent {
            InitStatusBar()
            InitView()
        }
    }

    @Composable
    private fun InitView() {
        // Grey backdrop for the whole screen, with navigationBarsPadding because the window is
        // edge to edge.
        Column(
            modifier = Modifier.background(Color(247, 247, 247)).navigationBarsPadding(),
            verticalArrangement = Arrangement.Top
        ) {
            InitToolBar()
            // weight(1f) gives the list all the height left under the toolbar.
            LazyColumn(
                modifier = Modifier.padding(horizontal = 10.dp, vertical = 0.dp).weight(1f),
                contentPadding = PaddingValues(horizontal = 0.dp, vertical = 10.dp)
            ){
               // Adds one item per stop, each followed by a divider. The items have no key, so
               // Compose matches them by position when the list changes.
               vm.list.forEach {
                   item(contentType = "Item") {
                       StopItem(it)
                       Divider(color = Color(231, 231, 231))
                   }
               }
            }
            // Dismissing the dialog and pressing its button both clear the flag and close the
            // activity, so the dialog always ends the screen.
            if (vm.showAlertDialog) {
                AlertDialog(
                    onDismissRequest = {
                        vm.showAlertDialog = false
                        finish()
                    },
                    confirmButton = {
                        Button(
                            onClick = {
                                vm.showAlertDialog = false
                                finish()
                            },
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = Color(243, 54, 153),
                                contentColor = Color.White
                            )
                        ) {
                            Text(
                                text = stringResource(R.string.back)
                            )
                        }
                    },
                    title = {
                        Text(text = "請注意",
                            color = Color.Black)
                    },
                )
            }
        }
    }

    @Composable
    private fun InitToolBar() {
        // Progress counter that runs from 0 to 300, one step per tick, and sets the bar width.
        val offsetX = remember { mutableStateOf(0f) }

        Box(
            Modifier.statusBarsPadding().fillMaxWidth().clip(
                RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomEnd = 16.dp, bottomStart = 16.dp)
            ).background(Color.White),
            contentAlignment = Alignment.TopStart
        ) {

            // Bar width is offsetX/300 of the toolbar width, drawn along its bottom edge. For
            // example, a value of 150 gives half width.
            Spacer(
                Modifier.fillMaxWidth(offsetX.value / 300f * 1f).height(2.dp)
                    .align(Alignment.BottomStart)
                    .animateContentSize()
                    .background(Color(243, 54, 153))
            )

            Column {
                Box(
                    Modifier.fillMaxWidth().statusBarsPadding().height(56.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Image(
                        painter = painterResource(R.drawable.icon_back),
                        contentDescription = "返回",
                        modifier = Modifier.padding(10.dp).size(30.dp)
                            .align(Alignment.CenterStart)
                            .clickable {
                                finish()
                            }
                    )
                    Text(
                        modifier = Modifier.align(Alignment.Center).fillMaxWidth(0.45f),
                        text = stringResource(R.string.take_bus),
                        color = Color(42, 42, 42),
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis
                    )
                    Image(
                        painter = painterResource(R.drawable.icon_location),
                        contentDescription = "地圖圖示",
                        modifier = Modifier
                            .padding(horizontal = 15.dp, vertical = 0.dp).size(24.dp)
                            .align(Alignment.CenterEnd)
                            .clickable {
                                // Opens the map with the same route and the currently selected
                                // direction code, under the keys routeModel and direction.
                                val intent = Intent(this@BusStop, BusMap::class.java)
                                intent.putExtra("routeModel", model)
                                intent.putExtra("direction", vm.direction)
                                this@BusStop.startActivity(intent)
                            }
                    )
                }
                DirectionType()
            }
        }
        // Ticks every 100 ms; the stops are reloaded each time the progress bar fills up
        LaunchedEffect(Unit) {
            // At 100 ms per step, 300 steps give a reload roughly every 30 seconds. The loop ends
            // only when the effect is cancelled because the toolbar leaves composition.
            while (true) {
                // The exact float comparison works because adding 1f from 0f keeps whole numbers
                // exact. On reaching 300 the counter resets to 0 and is then incremented, so after
                // each reload the bar restarts at 1.
                if (offsetX.value == 300f) {
                    offsetX.value = 0f
                    vm.getStop()
                }
                offsetX.value += 1f
                delay(100)
            }
        }
    }

    @Composable
    private fun DirectionType() {
        // Grey pill-shaped track. The inner 2 dp padding leaves a gap around the selected white
        // pill.
        val modifier = Modifier
            .padding(horizontal = 15.dp, vertical = 5.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(100))
            .background(Color(247, 247, 247))
            .padding(2.dp)

        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // FORWORD is labelled with the route's destination and BACK with its departure. Equal
            // weights split the row in half.
            DirectionTypeItem(
                Modifier.weight(1f), BusDirection.FORWORD, "往 ${model?.destination}"
            )
            DirectionTypeItem(
                Modifier.weight(1f), BusDirection.BACK, "往 ${model?.departure}"
            )
        }
    }

    @Composable
    private fun DirectionTypeItem(
        modifier: Modifier = Modifier,
        direction: BusDirection = BusDirection.FORWORD,
        name: String = "往 --",
    ) {
        val mod = Modifier.then(modifier)

        // Local extension that gives the selected item a clipped, shadowed white pill and returns
        // the modifier unchanged otherwise.
        fun Modifier.changeStyle(select: Boolean): Modifier {
            return if (select) {
                this.then(
                    Modifier
                        .clip(RoundedCornerShape(100)).padding(2.dp)
                        .shadow(
                            elevation = 2.dp,
                            shape = RoundedCornerShape(100)
                        ).background(Color.White)
                )
            } else {
                this
            }
        }

        // Selection is read from the view model, so the highlight follows vm.direction wherever
        // that value changes.
        val select = vm.direction == direction.typeCode
        Box(
            modifier = mod
                .changeStyle(select)
                .clickable {
                    // Stores the direction code and then reloads the stops. Tapping the item that
                    // is already selected still triggers a reload.
                    vm.direction = direction.typeCode
                    vm.getStop()
                }.then(modifier),
            contentAlignment = Alignment.Center
        ) {
            Text(
                modifier = Modifier.padding(5.dp),
                text = name,
                color = if (select) Color(243, 54, 153) else Color(42, 42, 42),
                fontSize = 14.sp,
            )
        }
    }

    @Composable
    fun StopItem(stop: BusModel.Stop = BusModel.Stop()) {
        Box(
            modifier = Modifier.fillMaxWidth().height(60.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Faint track icon drawn at the row's end, behind the row contents.
            Icon(
                painter = painterResource(R.drawable.icon_bus_line),
                contentDescription = "公車提示線",
                modifier = Modifier.fillMaxHeight().aspectRatio(0.96666666f).align(Alignment.CenterEnd),
                tint = Color(237, 237, 237)
            )
            // Per-row status state. Until the callback fills it, the row has a white border, empty
            // text and a font size of 0.
            val color = remember { mutableStateOf(Color.White) }
            val status = remember { mutableStateOf("") }
            val size = remember { mutableStateOf(0) }
            // Runs on every composition of the row. The callback writes the text, colour and font
            // size into the remembered states, and that triggers recomposition.
            vm.getStatus(stop) { statusString: String, color1: Color, int: Int ->
                status.value = statusString
                color.value = color1
                size.value = int
            }
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Card(
                    shape = RoundedCornerShape(100),
                    border = BorderStroke(1.dp, color = color.value),
                    modifier = Modifier.padding(10.dp).width(70.dp).fillMaxHeight()
                ) {
                    Box(
                        Modifier.fillMaxSize(),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Text(
                            modifier = Modifier.align(Alignment.Center),
                            text = buildAnnotatedString {
                                // Text containing 分 shows everything except its last character at
                                // size.value sp, and the last character at 13 sp. For example,
                                // "5分" renders "5" at the large size and the final character
                                // small.
                                if (status.value.contains("分")) {
                                    append(status.value.dropLast(1))
                                    val smallStyle = SpanStyle(
                                        fontSize = 13.sp
                                    )
                                    withStyle(smallStyle) {
                                        append(status.value.last())
                                    }
                                } else {
                                    append(status.value)
                                }
                            },
                            color = color.value,
                            fontSize = size.value.sp,
                        )
                    }
                }

                Text(
                    modifier = Modifier.weight(1f),
                    text = stop.name,
                    color = Color(56, 56, 56),
                    fontSize = 16.sp,
                )
                // The bus-number chip appears only when a number is set and estimateTime is at
                // most 60. An empty number or an estimateTime of 61 hides it.
                if (stop.busNumber.length>0 && stop.estimateTime <= 60){
                    Text(
                        modifier = Modifier.clip(RoundedCornerShape(100)).background(Color(243, 54, 153)).padding(horizontal = 15.dp, vertical = 5.dp),
                        text = stop.busNumber,
                        color = Color(255,255,255),
                        fontSize = 12.sp,
                    )
                }
            }
        }
    }
}
