/*
 * Lets the user pick one station from a list handed in by the launching screen and returns it as
 * the activity result. onCreate reads the "stations" extra and then builds the Compose screen: a
 * toolbar above a two-column grid with one card per station. Tapping a card stores the station in
 * selectedStation and dispatches a back press, so the BackHandler is the one path that puts the
 * choice under "target" with RESULT_OK. The toolbar icon calls finish directly and sets no result.
 */
@file:Suppress("DEPRECATION_ERROR") // rememberRipple is an error-level deprecation in material-ripple 1.7
package com.melvitix.fusing.module.guide.highrail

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
import androidx.compose.foundation.layout.Spacer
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
import com.melvitix.fusing.module.guide.highrail.model.HighRailModel.Station
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class HighRailSelection : Hilt_HighRailSelection() {

	/**
	 * Assigned in onCreate before setContent, because the grid reads it during composition.
	 */
	private lateinit var stations: List<Station>
	/**
	 * Stays null until a card is tapped; the BackHandler reads it to decide whether to set a
	 * result.
	 */
	@JvmField var selectedStation: Station? = null


	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Content is drawn behind the system bars, which is why the toolbar adds statusBarsPadding
		// and the outer column adds navigationBarsPadding.
		WindowCompat.setDecorFitsSystemWindows(window, false)
		// The extra must be present: a null fails the cast to a non-null List and stops onCreate.
		@Suppress("Deprecation")
		stations = intent.getSerializableExtra("stations") as List<Station>


		setContent {
			InitStatusBar()
			InitView()
			// Because it is always enabled, both hardware back presses and the dispatch from a
			// card tap end here. With nothing selected, the activity finishes with no result.
			BackHandler(
				enabled = true,
				onBack = {
					// Return the chosen station, if any, to the caller
					selectedStation?.let { station ->
						val intent = Intent()
						intent.putExtra("target", station)
						setResult(RESULT_OK, intent)
					}
					finish()
				}
			)
		}
	}

	@Composable
	private fun InitView() {
		// The station must be stored before onBackPressed, because the BackHandler runs from that
		// dispatch and reads selectedStation at that moment.
		fun keywordButtonClickEvent(station: Station) {
			selectedStation = station
			onBackPressedDispatcher.onBackPressed()
		}

		Column(modifier = Modifier.navigationBarsPadding()) {
			InitToolBar()

			Column(modifier = Modifier.padding(vertical = 0.dp, horizontal = 15.dp)) {
				Spacer(modifier = Modifier.height(15.dp))

				LazyVerticalGrid(
					columns = GridCells.Fixed(2),
					verticalArrangement = Arrangement.spacedBy(5.dp),
					horizontalArrangement = Arrangement.spacedBy(5.dp),
				) {
					// Adds one item per station in list order with no key, so items are identified
					// by their position.
					stations.forEach {
						item(contentType = "content") {
							// Remembered per item, so each card keeps its own interaction state
							// across recompositions.
							val interactionSource = remember { MutableInteractionSource() }
							Box(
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
										interactionSource = interactionSource,
										indication = rememberRipple(
											bounded = false,
											color = Color.Black
										),
										onClick = { keywordButtonClickEvent(it) }
									),
								contentAlignment = Alignment.Center,
								content = {
									Text(
										color = Color(42, 42, 42),
										fontSize = 16.sp,
										text = it.name,
										modifier = Modifier.padding(15.dp)
									)
								}
							)
						}
					}
				}
			}
		}
	}

	@Composable
	private fun InitToolBar() {
		// Finishing here skips the BackHandler, so the caller gets no "target" extra.
		fun onClick() {
			finish()
		}

		Surface(
			modifier = Modifier.fillMaxWidth(),
			elevation = 2.dp,
			color = Color(255, 255, 255, 230),
			shape = RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomEnd = 16.dp, bottomStart = 16.dp)
		) {
			Column {
				// statusBarsPadding is applied before height, so the bar is 56dp tall below the
				// status bar inset rather than 56dp in total.
				Box(
					modifier = Modifier
						.fillMaxWidth()
						.statusBarsPadding()
						.height(56.dp),
					content = {

						Image(
							painter = painterResource(R.drawable.icon_back),
							contentDescription = "返回",
							modifier = Modifier
								.padding(10.dp)
								.size(30.dp)
								.align(Alignment.CenterStart)
								.clickable(onClick = { onClick() })
						)

						Text(
							text = "選擇出發地",
							color = Color(42, 42, 42),
							fontSize = 16.sp,
							textAlign = TextAlign.Center,
							overflow = TextOverflow.Ellipsis,
							modifier = Modifier
								.align(Alignment.Center)
								.fillMaxWidth(fraction = 0.45f)
						)
					}
				)
			}
		}
	}
}
