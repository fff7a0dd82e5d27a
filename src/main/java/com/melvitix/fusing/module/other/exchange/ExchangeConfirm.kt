/*
 * Shows a confirmation screen for redeeming an exchange item for coins, built with Compose inside
 * an activity. onCreate reads the item and an optional store from the launching intent, calls
 * getPoint, then composes the status bar, the main view and the location setup. InitView holds the
 * error-dialog state and passes its setter down through ButtonArea into the confirmation dialog,
 * so a failed submission shows as a MessageDialog at the top level. Info, ButtonArea and Link
 * branch on model.type: on-site items get a countdown notice and a directions button, while
 * coupons get a usage notice and an outbound link.
 */
package com.melvitix.fusing.module.other.exchange

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Surface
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
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.core.view.WindowCompat
import com.melvitix.fusing.R
import com.melvitix.fusing.module.other.exchange.enumerate.ExchangeType
import com.melvitix.fusing.module.other.exchange.model.ExchangeModel
import com.melvitix.fusing.module.other.exchange.viewModel.ExchangeViewModel
import com.melvitix.fusing.util.openBrowser
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

/**
 * The composables read model and storeModel directly rather than taking them as parameters, so
 * both must be assigned in onCreate before setContent runs.
 */
@AndroidEntryPoint
class ExchangeConfirm: Hilt_ExchangeConfirm() {
	internal val vm by viewModels<ExchangeViewModel>()

	/**
	 * Assigned from the "model" extra, which the launching intent must supply as a serializable
	 * ExchangeModel, since the cast does not accept null.
	 */
	internal lateinit var model: ExchangeModel

	/**
	 * Stays null when the intent has no "store" extra, and Info then omits the store title.
	 */
	internal var storeModel: ExchangeModel.Store? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// With edge-to-edge drawing the app must pad for the system bars itself, which is why the
		// toolbar uses statusBarsPadding and the root column uses navigationBarsPadding.
		WindowCompat.setDecorFitsSystemWindows(window, false)

		model = intent.getSerializableExtra("model") as ExchangeModel

		storeModel = intent.getSerializableExtra("store") as ExchangeModel.Store?

		vm.getPoint(getLang())

		// The three composables are emitted in this order, after the point request has already
		// been issued.
		setContent {
			InitStatusBar()
			InitView()
			InitLocation()
		}
	}

	@Composable
	private fun InitView() {
		// isShowError and errorMessage live here, above ButtonArea, so an error reported from
		// inside the confirmation dialog outlives that dialog and is shown by MessageDialog below.
		var isShowError by remember {
			mutableStateOf(false)
		}

		var errorMessage by remember {
			mutableStateOf("")
		}

		// Sets the message and raises the flag together, while dismissing only clears the flag, so
		// the last message stays in errorMessage until it is replaced.
		val submitErrorHandler: (String) -> Unit = {
			isShowError = true
			errorMessage = it
		}

		val dismissMessageDialog: () -> Unit = {
			isShowError = false
		}

		Column(
			modifier = Modifier
				.background(Color(247, 247, 247))
				.navigationBarsPadding(),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start
		) {
			InitToolBar()
			// weight(1f) lets this inner column take all the height left under the toolbar, within
			// 10dp side margins.
			Column(
				modifier = Modifier
					.padding(horizontal = 10.dp, vertical = 0.dp)
					.weight(1f),
				verticalArrangement = Arrangement.Top,
				horizontalAlignment = Alignment.Start
			) {
				Info()
				ButtonArea(onSubmitError = submitErrorHandler)
				Link()
			}
		}

		// The message dialog is emitted after the column so it appears above the page, and its
		// title is always the fixed text "Oops".
		if (isShowError) {
			MessageDialog("Oops", errorMessage, dismissMessageDialog)
		}
	}

	@Composable
	private fun InitToolBar() {
		// The background is white at alpha 230 of 255, about 90% opaque, with only the bottom
		// corners rounded.
		Surface(
			modifier = Modifier
				.statusBarsPadding()
				.fillMaxWidth(),
			shape = RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomStart = 16.dp, bottomEnd = 16.dp),
			color = Color(255, 255, 255, 230)
		) {
			Column {

				Box(
					modifier = Modifier
						.fillMaxWidth()
						.statusBarsPadding()
						.height(56.dp),
					contentAlignment = Alignment.TopStart
				) {
					Image(
						painter = painterResource(id = R.drawable.icon_back),
						contentDescription = "返回",
						modifier = Modifier
							.padding(10.dp)
							.size(30.dp)
							.align(Alignment.CenterStart)
							.clickable { finish() })

					// Limiting the title to 45% of the bar width keeps the centered text clear of
					// the back icon on the left and the point chip on the right, and longer titles
					// end with an ellipsis.
					Text(
						modifier = Modifier
							.align(Alignment.Center)
							.fillMaxWidth(0.45F),
						text = "兌換內容",
						color = Color(42, 42, 42),
						fontSize = 16.sp,
						textAlign = TextAlign.Center,
						overflow = TextOverflow.Ellipsis
					)

					// Modifier order matters here: the outer end padding places the chip, clip and
					// background draw the grey pill, and the inner 5dp padding spaces the balance
					// and coin icon from its edge.
					Row(
						modifier = Modifier
							.padding(end = 10.dp)
							.align(Alignment.CenterEnd)
							.clip(RoundedCornerShape(100))
							.background(Color(234, 234, 234, 255))
							.padding(5.dp),
						horizontalArrangement = Arrangement.Start,
						verticalAlignment = Alignment.Top
					) {
						Text(
							modifier = Modifier
								.padding(horizontal = 5.dp, vertical = 0.dp),
							text = vm.point.toString(),
							color = Color(243, 54, 153, 255),
							fontSize = 16.sp
						)

						Box(
							modifier = Modifier
								.clip(RoundedCornerShape(100))
								.background(Color.White),
							contentAlignment = Alignment.TopStart
						) {
							Image(
								painter = painterResource(id = R.drawable.icon_coin),
								contentDescription = "點數示意圖",
								modifier = Modifier.size(22.dp)
							)
						}
					}
				}
			}
		}
	}

	@Composable
	private fun Info() {
		Column(
			modifier = Modifier
				.fillMaxWidth()
				.padding(10.dp),
			verticalArrangement = Arrangement.spacedBy(10.dp),
			horizontalAlignment = Alignment.CenterHorizontally
		) {
			// Only the deduction phrase containing model.point is styled pink, while the text
			// before and after it keeps the color passed below.
			Text(
				text = buildAnnotatedString {
					append("你確定要")
					withStyle(
						style = SpanStyle(color = Color(243, 54, 153, 255))
					) {
						append("扣除 ${model.point} 金幣")
					}
					append("兌換?")
				},
				color = Color(68, 68, 68),
				fontSize = 17.sp
			)

			// The store name line appears only when a store was passed in the intent.
			if (storeModel != null) {
				Text(
					text = storeModel!!.title,
					color = Color(68, 68, 68),
					fontSize = 18.sp,
					textAlign = TextAlign.Center
				)
			}
			
			Text(
				text = model.title,
				color = Color(42, 42, 42),
				fontSize = 22.sp,
				textAlign = TextAlign.Center,
				fontWeight = FontWeight.Bold
			)

			// The mission restriction line is skipped when primaryMissionName is empty.
			if (model.primaryMissionName.isNotEmpty()) {
                Text(
                    text = "任務限定：${model.primaryMissionName}",
                    color = Color(68, 68, 68),
                    fontSize = 18.sp,
                    textAlign = TextAlign.Center
                )
            }
		}

		// On-site redemptions add a grey panel that states the 30-minute window for showing the
		// screen at the counter.
		if (model.type == ExchangeType.OnSite.typeCode) {
			Column(
				modifier =
				Modifier
					.fillMaxWidth()
					.padding(horizontal = 0.dp, vertical = 15.dp)
					.clip(RoundedCornerShape(16.dp))
					.background(Color(234, 234, 234, 255))
					.padding(horizontal = 0.dp, vertical = 25.dp),
				verticalArrangement = Arrangement.spacedBy(10.dp),
				horizontalAlignment = Alignment.CenterHorizontally
			) {
				Text(
					text = "您必須在",
					color = Color.Black,
					fontSize = 16.sp,
					textAlign = TextAlign.Center,
					fontWeight = FontWeight.Bold
				)

				Text(
					text = "30分鐘",
					color = Color(243, 54, 153, 255),
					fontSize = 46.sp,
					textAlign = TextAlign.Center,
					fontWeight = FontWeight.Bold
				)

				Text(
					text = "向兌換地點櫃台服務人員出示",
					color = Color.Black,
					fontSize = 16.sp,
					textAlign = TextAlign.Center,
					fontWeight = FontWeight.Bold
				)
			}
		}


		// The background alpha 0x1A is 26 of 255, roughly 10% opacity, which gives a faint tint
		// behind the notice.
		Row(
			modifier = Modifier
				.padding(horizontal = 0.dp, vertical = 15.dp)
				.fillMaxWidth()
				.clip(RoundedCornerShape(25))
				.background(Color(255, 0, 84, 0x1A))
				.padding(10.dp),
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.Top
		) {
			Image(
				painterResource(R.drawable.icon_attention),
				"提醒事項示意圖",
				modifier = Modifier.size(20.dp),
				colorFilter = ColorFilter.tint(Color(243, 54, 153, 255))
			)

			Spacer(Modifier.width(10.dp))

			// Types other than Coupon and OnSite fall through to the empty string, so the row
			// still shows the attention icon but no text.
			Text(
				text = when (model.type) {
					ExchangeType.Coupon.typeCode -> "每組兌換序號只能使用一次，並且獎項下架後將無法查詢兌換序號，兌換後請將序號記錄下來或是盡早使用"
					ExchangeType.OnSite.typeCode -> "按下兌換後即會開始倒數\n所以要先找到櫃台服務人員唷"
					else -> ""
				},
				color = Color(243, 54, 153, 255),
				fontSize = 16.sp
			)
		}
	}

	@Composable
	private fun ButtonArea(onSubmitError: (String) -> Unit) {
		// Pressing confirm only raises this flag. The redemption step is left to
		// ExchangeConfirmButtonAreaCard, which receives the flag, the activity and the error
		// callback.
		val isShowDialog = remember {
			mutableStateOf(false)
		}

		Button(
			modifier = Modifier
				.fillMaxWidth()
				.padding(5.dp),
			onClick = { isShowDialog.value = true },
			shape = RoundedCornerShape(25),
			colors = ButtonDefaults.buttonColors(backgroundColor = Color(243, 54, 153, 255)),
			contentPadding = PaddingValues(horizontal = 0.dp, vertical = 15.dp)
		) {
			Text("確認兌換", color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
		}

		if (model.type == ExchangeType.OnSite.typeCode) {
			// Builds a directions URL that uses the position from getLocation as the start and the
			// store coordinates as the destination, then targets a fixed maps package and activity
			// by class name. The destination uses %f, which prints six decimals, so a latitude of
			// 25.033 becomes "25.033000".
			Button(
				modifier = Modifier
					.fillMaxWidth()
					.padding(5.dp),
				onClick = {

					val url = String.format(
						Locale.US,
						"http://maps.google.com/maps?saddr=%s, %s&daddr=%f, %f",
						getLocation()!!.latitude, getLocation()!!.longitude,
						storeModel?.latitude, storeModel?.longitude
					)

					val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
					intent.setClassName(
						"com.google.android.apps.maps",
						"com.google.android.maps.MapsActivity"
					)
					startActivity(intent)
				},
				shape = RoundedCornerShape(25),
				colors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
				contentPadding = PaddingValues(horizontal = 0.dp, vertical = 15.dp)
			) {
				Text(text = "前往兌換地點", color = Color.Black, fontSize = 18.sp, fontWeight = FontWeight.Bold)
			}
		}

		if (isShowDialog.value) {
			// Tapping outside or pressing back closes the dialog through onDismissRequest, and the
			// content can also close it by passing false to the setter.
			Dialog(onDismissRequest = { isShowDialog.value = false }) {
				ExchangeConfirmButtonAreaCard(isShowDialog, this@ExchangeConfirm, onSubmitError)()
			}
		}
	}

	@Composable
	private fun Link() {
		// The link section appears only for coupons whose urlText is non-empty. It then passes
		// urlText to LinkItem as the label and url as the target.
		if (model.type == ExchangeType.Coupon.typeCode) {
			if (model.urlText.isNotEmpty()) {
				Column(
					modifier = Modifier
						.fillMaxWidth()
						.padding(horizontal = 0.dp, vertical = 15.dp),
					verticalArrangement = Arrangement.Top,
					horizontalAlignment = Alignment.Start
				) {
					Row(
						modifier = Modifier
							.fillMaxWidth()
							.padding(bottom = 10.dp),
						horizontalArrangement = Arrangement.Start,
						verticalAlignment = Alignment.CenterVertically
					) {
						Text(
							modifier = Modifier.weight(1F),
							text = "使用通路",
							color = Color(42, 42, 42),
							fontSize = 20.sp,
							fontWeight = FontWeight.Bold
						)
					}

					LinkItem(model.urlText, model.url)
				}
			}
		}
	}

	@Composable
	private fun LinkItem(text: String, url: String) {
		// The shadow is applied to the outer bounds before the 4dp inset, so the white rounded
		// card sits inside its shadow. clickable comes after clip, so the touch ripple follows the
		// rounded corners.
		Box(
			modifier = Modifier
				.padding(horizontal = 0.dp, vertical = 5.dp)
				.shadow(elevation = 4.dp, shape = RoundedCornerShape(25), ambientColor = Color(0x80000000), spotColor = Color(0x40000000))
				.padding(4.dp)
				.clip(RoundedCornerShape(25))
				.background(Color.White)
				.fillMaxWidth()
				.clickable {
					// Tapping the card hands url to openBrowser, with this activity as the first
					// argument.
					openBrowser(
						this@ExchangeConfirm,
						url
					)

				},
			contentAlignment = Alignment.TopStart
		) {
			Row(
				modifier = Modifier.padding(15.dp),
				horizontalArrangement = Arrangement.Start,
				verticalAlignment = Alignment.CenterVertically
			) {
				Image(
					painter = painterResource(id = R.drawable.icon_out_link),
					contentDescription = "$text 示意圖",
					modifier = Modifier.size(20.dp)
				)

				Spacer(
					Modifier
						.padding(horizontal = 5.dp, vertical = 0.dp)
						.width(1.dp)
						.height(15.dp)
						.background(Color(0xFFD7D7D7))
				)

				Text(
					text = text,
					color = Color(0xFF333333),
					fontSize = 16.sp
				)
			}
		}
	}

	/**
	 * Wraps ExchangeConfirmMessageDialogCard in a Dialog, and the same onDismiss closes it both from outside
	 * taps and from inside the content.
	 */
	@Composable
	private fun MessageDialog(title: String, message: String, onDismiss: () -> Unit) {
		Dialog(onDismissRequest = onDismiss) {
			ExchangeConfirmMessageDialogCard(title, message, onDismiss)()
		}
	}
}
