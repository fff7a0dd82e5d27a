/*
 * Shows one redeemed exchange item as a full-screen Compose page, reading the item from the
 * launching Intent and asking the view model for the user's points. onCreate stores the item in
 * `model` before `setContent`, and every composable reads that field, so the field must be
 * assigned first. The body stacks a toolbar, cover image, title, optional barcode, a clock with a
 * countdown, and a button. The button opens a confirmation dialog whose confirm action closes the
 * activity. The only state kept across recompositions is the countdown value and the dialog flag,
 * both held with `remember`.
 */
package com.melvitix.fusing.module.other.exchange

import android.graphics.Bitmap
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
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.material.Divider
import androidx.compose.material.Surface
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
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.core.view.WindowCompat
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melvitix.fusing.R
import com.melvitix.fusing.module.other.exchange.model.ExchangeModel
import com.melvitix.fusing.module.other.exchange.viewModel.ExchangeViewModel
import com.melvitix.fusing.util.openBrowser
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

@AndroidEntryPoint
class ExchangeCountDown : Hilt_ExchangeCountDown() {

    /**
     * Assigned once in onCreate and read by Banner, Info and BarCode during composition, so it
     * must be set before `setContent` runs.
     */
    private lateinit var model: ExchangeModel
    private val vm: ExchangeViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With this set to false the content draws behind the system bars, which is why the layout
        // adds its own status-bar and navigation-bar padding.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // The extra must be present: casting a null result to the non-null `ExchangeModel` throws,
        // and the activity fails to start.
        model = intent.getSerializableExtra("model") as ExchangeModel
        // Requested before composition starts; the toolbar shows `vm.point` through `toString()`
        // when it composes.
        vm.getPoint(getLang())

        setContent {
            InitStatusBar()
            InitView()
            InitLocation()
        }
    }

    @Composable
    private fun InitView() {
        Column(
            modifier =
                Modifier
                    .background(Color(0xFFF7F7F7))
                    .navigationBarsPadding()
        ) {
            InitToolBar()
            // `weight(1f)` gives this column all height left under the toolbar inside the outer
            // column.
            Column(
                modifier =
                    Modifier
                        .padding(horizontal = 10.dp, vertical = 0.dp)
                        .weight(1f)
            ) {
                Banner()
                Info()
                BarCode()
                CountDown()
                ButtonArea()
            }
        }
    }

    @Composable
    private fun InitToolBar() {
        // The white fill uses alpha 230 of 255, so it is slightly translucent, and only the bottom
        // corners are rounded.
        Surface(
            modifier =
                Modifier
                    .statusBarsPadding()
                    .fillMaxWidth(),
            shape =
                RoundedCornerShape(
                    topStart = 0.dp,
                    topEnd = 0.dp,
                    bottomEnd = 16.dp,
                    bottomStart = 16.dp
                ),
            color = Color(255, 255, 255, 230)
        ) {
            Column {
                Box(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .statusBarsPadding()
                            .height(56.dp)
                ) {
                    Image(
                        painter = painterResource(R.drawable.icon_back),
                        contentDescription = "返回",
                        modifier =
                            Modifier
                                .padding(10.dp)
                                .size(30.dp)
                                .align(Alignment.CenterStart)
                                .clickable {
                                    // The back icon simply finishes the activity, with no result
                                    // set.
                                    finish()
                                }
                    )
                    // The title takes 45% of the toolbar width and is centered, so it cannot run
                    // into the back icon or the points badge, and long text ends in an ellipsis.
                    Text(
                        text = "兌換內容",
                        modifier =
                            Modifier
                                .align(Alignment.Center)
                                .fillMaxWidth(0.45f),
                        color = Color(0xFF2A2A2A),
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis
                    )
                    Row(
                        modifier =
                            Modifier
                                .padding(end = 10.dp)
                                .align(Alignment.CenterEnd)
                                .clip(RoundedCornerShape(100))
                                .background(Color(0xFFEAEAEA))
                                .padding(5.dp)
                    ) {
                        Text(
                            text = vm.point.toString(),
                            modifier =
                                Modifier
                                    .padding(horizontal = 5.dp, vertical = 0.dp),
                            color = Color(0xFFF33699),
                            fontSize = 16.sp
                        )
                        Box(
                            modifier =
                                Modifier
                                    .clip(RoundedCornerShape(100))
                                    .background(Color(0xFFFFFFFF))
                        ) {
                            Image(
                                painter = painterResource(R.drawable.icon_coin),
                                contentDescription = "點數示意圖",
                                modifier =
                                    Modifier
                                        .size(22.dp)
                            )
                        }
                    }
                }
            }
        }
    }

    @Composable
    private fun Banner() {
        val ratio = 16f / 9f
        val radius = 15.dp

        // The 16:9 ratio fixes the height from the padded width. For example, a 340 dp wide box
        // gets about 191 dp of height. The shadow is applied before the background and clip so
        // that it follows the rounded outline.
        Box(
            modifier =
                Modifier
                    .padding(top = 15.dp)
                    .fillMaxWidth()
                    .aspectRatio(ratio)
                    .shadow(2.dp, RoundedCornerShape(radius))
                    .background(Color(0xFFFFFFFF))
                    .clip(RoundedCornerShape(radius))
        ) {
            // The same default drawable is shown while loading and when the request fails, so a
            // missing `imageCover` still fills the frame.
            AsyncImage(
                model =
                    ImageRequest
                        .Builder(context = this@ExchangeCountDown)
                        .data(model.imageCover)
                        .placeholder(R.drawable.default_image_4x3)
                        .error(R.drawable.default_image_4x3)
                        .crossfade(true)
                        .build(),
                contentDescription = "Banner",
                modifier =
                    Modifier
                        .fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }
    }

    @Composable
    private fun Info() {
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = model.title,
                color = Color(0xFF2A2A2A),
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            // The tint uses the Int color constructor with alpha 26 of 255, about 10% opacity, so
            // the pink reads as a pale band behind the notice.
            Row(
                modifier =
                    Modifier
                        .padding(horizontal = 0.dp, vertical = 15.dp)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(25))
                        .background(Color(255, 0, 84, 26))
                        .padding(10.dp)
            ) {
                Image(
                    painter = painterResource(R.drawable.icon_attention),
                    contentDescription = "提醒事項示意圖",
                    modifier = Modifier.size(20.dp),
                    colorFilter = ColorFilter.tint(Color(0xFFF33699))
                )
                Spacer(Modifier.width(10.dp))
                Text(
                    text = "快把這頁秀給櫃檯服務人員看！",
                    color = Color(0xFFF33699),
                    fontSize = 16.sp
                )
            }
        }
    }

    @Composable
    private fun BarCode() {
        // When there is no barcode text, nothing is drawn at all and the countdown follows the
        // info block directly.
        if (model.barcode.isEmpty()) return

        val width = 500
        val height = 150
        // The bitmap is built again on every composition of BarCode, because it is not remembered.
        // Each build costs 500 × 150 = 75,000 `setPixel` calls.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val bitMatrixWriter = MultiFormatWriter()

        try {
            // CODE_128 is encoded at exactly the bitmap size, so the matrix and bitmap indices
            // line up one to one.
            val bitMatrix: BitMatrix = bitMatrixWriter.encode(model.barcode, BarcodeFormat.CODE_128, width, height)
            for (x in 0 until width) {
                for (y in 0 until height) {
                    // A set module becomes a black pixel and every other pixel becomes white,
                    // which gives the barcode an opaque white background.
                    bitmap.setPixel(x, y, if (bitMatrix[x, y]) Color.Black.toArgb() else Color.White.toArgb())
                }
            }
        } catch (_: Exception) {
        }

        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .clickable {
                        // Tapping the barcode block does nothing unless `barcodeUrl` has text;
                        // otherwise the URL goes to `openBrowser`.
                        if (model.barcodeUrl.isNotEmpty()) {
                            openBrowser(this@ExchangeCountDown, model.barcodeUrl)
                        }
                    },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                bitmap = bitmap.asImageBitmap(),
                contentDescription = "條碼(${model.barcode})"
            )
            Text(
                text = model.barcode,
                color = Color(0xFF2A2A2A),
                fontSize = 16.sp
            )
        }
    }

    @Composable
    private fun CountDown() {
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 0.dp, vertical = 15.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(Color(0xFFEAEAEA))
                    .padding(horizontal = 0.dp, vertical = 25.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The time is read only when CountDown composes. The per-second state changes are read
            // inside Counter, so they refresh Counter but not this timestamp.
            val currentDateTime = LocalDateTime.now()
            val formatter = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss")
            val formattedDateTime = currentDateTime.format(formatter)

            Text(
                text = formattedDateTime,
                color = Color(0xFF000000),
                fontSize = 20.sp
            )

            Counter()
        }
    }

    @Composable
    private fun Counter() {
        // The count is in seconds: 60 × 30 = 1800 shows as 30:00. Because `remember` is not saved
        // state, the count starts over at 1800 whenever the activity is recreated.
        val count = remember { mutableStateOf(60 * 30) }

        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column {
                Image(
                    painter = painterResource(R.drawable.icon_clock),
                    contentDescription = "時間示意圖",
                    modifier = Modifier.size(17.dp)
                )
                Text(
                    text = "倒數計時",
                    color = Color(0xFF444444),
                    fontSize = 16.sp
                )
            }

            Spacer(Modifier.width(10.dp))

            // Integer division and remainder split the seconds into minutes and seconds. For
            // example, 125 gives mm = 2 and ss = 5, which formats as "02:05".
            val mm = count.value / 60
            val ss = count.value % 60

            // Minutes are padded to at least two digits, but they are not capped; the count never
            // exceeds 1800, so at most "30:00" is shown.
            Text(
                text = String.format("%02d:%02d", mm, ss),
                color = Color(0xFFF33699),
                fontSize = 46.sp
            )
        }

        // Keyed on Unit, the loop starts once when Counter enters composition and is cancelled
        // when it leaves, so it runs for as long as the page is shown.
        LaunchedEffect(Unit) {
            while (true) {
                delay(1000)
                // On reaching zero the count is reset to 60 rather than stopped, so after 30:00
                // runs out the display cycles through 01:00 down to 00:00 forever.
                if (count.value == 0) count.value = 60 else count.value--
            }
        }
    }

    @Composable
    private fun ButtonArea() {
        // True while the dialog is open. The button itself stays enabled, and the flag is what
        // shows or hides MessageDialog below.
        val disabled = remember { mutableStateOf(false) }

        // A click only opens the confirmation dialog; nothing is sent and nothing is closed until
        // confirm is pressed there.
        Button(
            onClick = {
                disabled.value = true
            },
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(5.dp),
            shape = RoundedCornerShape(25),
            colors =
                ButtonDefaults.buttonColors(
                    backgroundColor = Color(0xFFF33699)
                ),
            contentPadding =
                PaddingValues(
                    horizontal = 0.dp,
                    vertical = 15.dp
                )
        ) {
            Text(
                text = "已使用完畢"
            )
        }

        if (disabled.value) {
            // Every way of closing the dialog resets the flag through this lambda, so the button
            // can open the dialog again.
            MessageDialog(onDismiss = { disabled.value = false })
        }
    }

    @Composable
    private fun MessageDialog(onDismiss: () -> Unit) {
        // A back press or a tap outside the dialog reaches `onDismissRequest` and closes it the
        // same way cancel does.
        Dialog(
            onDismissRequest = onDismiss
        ) {
            Box(
                modifier =
                    Modifier
                        .clip(RoundedCornerShape(16.dp))
                        .background(Color.White)
            ) {
                Column(
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier.padding(horizontal = 40.dp, vertical = 30.dp)
                ) {
                    Text(
                        text = "已使用完畢",
                        fontSize = 24.sp
                    )

                    // The padding-only spacers add 20 dp of vertical space each: 10 dp above and
                    // 10 dp below.
                    Spacer(modifier = Modifier.padding(vertical = 10.dp))

                    Text(
                        text = "再次提醒您，快把這頁拿給店家服務人員。",
                        fontSize = 16.sp,
                        lineHeight = 26.sp,
                        textAlign = TextAlign.Center
                    )

                    Spacer(modifier = Modifier.padding(vertical = 10.dp))

                    Row(
                        horizontalArrangement = Arrangement.spacedBy(15.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier.padding(top = 10.dp)
                    ) {
                        // Cancel and confirm each take half of the row through `weight(1f)`, with
                        // a 40 dp divider between them.
                        Text(
                            text = getString(R.string.cancel),
                            color = Color(0xFFF33699),
                            fontSize = 20.sp,
                            modifier =
                                Modifier
                                    .weight(1f)
                                    .clickable {
                                        // Cancel only clears the flag held by ButtonArea and
                                        // leaves the page open.
                                        onDismiss()
                                    },
                            textAlign = TextAlign.Center
                        )

                        Divider(
                            modifier =
                                Modifier
                                    .height(40.dp)
                                    .width(1.dp)
                        )

                        Text(
                            text = getString(R.string.confirm),
                            color = Color(0xFFF33699),
                            fontSize = 20.sp,
                            modifier =
                                Modifier
                                    .weight(1f)
                                    .clickable {
                                        // The dialog flag is cleared before `finish()`, so the
                                        // activity closes with the dialog already marked as
                                        // dismissed.
                                        onDismiss()
                                        finish()
                                    },
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }
    }
}
