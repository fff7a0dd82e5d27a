/*
 * Shows the detail screen for one redeemable item, which arrives in the launching intent as an
 * ExchangeModel, and lets the user redeem it with points. onCreate reads the model once into a
 * field and builds the Compose tree, and every composable below reads that field directly. The
 * point balance comes from ExchangeViewModel, which onResume asks to reload. InitView stacks a
 * toolbar showing the balance, a scrolling column of Banner, Info, BarCode and Link, and a
 * floating redeem button that either starts ExchangeConfirm, whose RESULT_OK closes this screen,
 * or opens MessageDialog when the balance is too low. The model's exchanged flag and remaining
 * count decide the badge colours, the grey overlay, the deadline notice and whether the button
 * exists at all.
 */
package com.melvitix.fusing.module.other.exchange

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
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
import com.melvitix.fusing.util.sendTracker
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt entry point, so the ExchangeViewModel obtained through viewModels() can be built with
 * injected dependencies.
 */
@AndroidEntryPoint
class ExchangeCouponContent : Hilt_ExchangeCouponContent() {
    /**
     * Set in onCreate before setContent, so every composable may read it; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var model: ExchangeModel
    /**
     * Scoped to this activity and survives configuration changes; its point value is the balance
     * compared against the item cost.
     */
    internal val vm: ExchangeViewModel by viewModels()

    /**
     * Runs after onCreate and again whenever the user returns, for example after ExchangeConfirm
     * comes back without RESULT_OK, so the balance shown is reloaded each time.
     */
    override fun onResume() {
        super.onResume()
        vm.getPoint(getLang())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw behind the system bars, which is why the layout adds
        // navigationBarsPadding and statusBarsPadding itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Precondition: the starter must put a Serializable ExchangeModel under "model"; if it is
        // absent, the null result fails the non-null cast and onCreate throws.
        model = intent.getSerializableExtra("model") as ExchangeModel
        // Sends the fixed category string and this item's title to sendTracker once per creation,
        // not on every resume.
        sendTracker("線上好康", model.title)
        setContent {
            InitStatusBar()
            InitView()
            InitLocation()
        }
    }

    @Composable
    private fun InitView() {
        // Registered during composition so the result callback survives recomposition; only
        // RESULT_OK closes this screen, and any other result leaves it open with the balance
        // reloaded by onResume.
        val launcher = rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                finish()
            }
        }
        // navigationBarsPadding keeps the bottom button above the gesture or navigation bar now
        // that decor fitting is off.
        Column(
            Modifier
                .background(Color(247, 247, 247))
                .navigationBarsPadding()
        ) {
            InitToolBar()
            // weight(1f) gives the box all the height left under the toolbar, so the button
            // aligned to BottomCenter sits at the screen bottom and overlays the scrolling
            // content.
            Box(Modifier
                .weight(1f)
                .padding(horizontal = 10.dp, vertical = 0.dp))
            {
                // Only this inner column scrolls, so the toolbar and the redeem button stay fixed.
                Column(Modifier.verticalScroll(rememberScrollState())) {

                    Banner()
                    Info()
                    BarCode()
                    Link()

                }
                // The button exists only while the item is not yet exchanged and remaining is any
                // value other than 0; negative values still show it.
                if (!model.exchanged) {
                    if (model.remaining != 0) {
                        // Remembered at this spot in the tree, so the flag is lost whenever the
                        // button branch leaves composition.
                        val showDialog = remember { mutableStateOf(false) }
                        Button(
                            modifier = Modifier
                                .padding(10.dp)
                                .align(Alignment.BottomCenter),
                            onClick = {
                                if (model.point <= vm.point) {
                                    launcher.launch(Intent(this@ExchangeCouponContent, ExchangeConfirm::class.java).apply {
                                        // Passes the same model on, so the confirm screen receives
                                        // the item under the same "model" key this screen reads.
                                        putExtra("model", model)
                                    })
                                } else {
                                    showDialog.value = true
                                }
                            }, shape = RoundedCornerShape(50), colors = ButtonDefaults.buttonColors(backgroundColor = Color(243, 54, 153, 255))
                        ) {
                            Text(
                                "立即兌換",
                                Modifier.padding(0.dp, 10.dp),
                                Color.White,
                                20.sp,
                            )
                        }
                        // The dialog is composed only while the flag is true; dismissing it clears
                        // the flag and removes it.
                        if(showDialog.value) {
                            MessageDialog(
                                onDismiss = remember(showDialog) { { showDialog.value = false } }
                            )
                        }

                    }

                }
            }
        }
    }



    @Composable
    private fun InitToolBar() {
        // Surface with only the bottom corners rounded at 16dp and a white fill at alpha 230,
        // slightly translucent over the content beneath.
        Surface(
            Modifier
                .statusBarsPadding()
                .fillMaxWidth(),

            RoundedCornerShape(0.dp, 0.dp, 16.dp, 16.dp),
            Color(255, 255, 255, 230),
        ) {
            Column {
                Box(Modifier
                    .fillMaxWidth()
                    .statusBarsPadding()
                    .height(56.dp)) {

                    // The back icon closes the activity directly with no result, which is separate
                    // from the confirm flow.
                    Image(
                        painterResource(R.drawable.icon_back),
                        "返回",
                        Modifier
                            .padding(10.dp)
                            .size(30.dp)
                            .align(Alignment.CenterStart)
                            .clickable(onClick = { finish() }),
                    )


                    Text(
                        "兌換內容",
                        Modifier
                            .align(Alignment.Center)
                            .fillMaxWidth(0.45f),
                        Color(42, 42, 42),
                        16.sp,

                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                    )

                    // Pill showing the current balance; the clip at 100 percent corners makes the
                    // ends fully round before the background is painted.
                    Row(
                        Modifier
                            .padding(end = 10.dp)
                            .align(Alignment.CenterEnd)
                            .clip(RoundedCornerShape(100))
                            .background(Color(234, 234, 234, 255))
                            .padding(5.dp)
                    ) {
                        // Read from the view model on each composition, so it shows whatever
                        // balance getPoint last stored.
                        Text(
                            vm.point.toString(),
                            Modifier.padding(5.dp,0.dp),
                            Color(243, 54, 153, 255),
                            16.sp
                        )
                        // A corner size of 100 percent turns the box into a circle around the coin
                        // icon.
                        val cornerSize = 100
                        Box(
                            Modifier
                                .clip(RoundedCornerShape(cornerSize))
                                .background(Color.White) ,
                        ) {
                            Image(
                                painterResource(R.drawable.icon_coin),
                                "點數示意圖",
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

        // Order matters: the shadow is drawn with the rounded shape, then the white background,
        // then the clip, so the image inside gets rounded corners.
        Box(
            Modifier
                .padding(top = 15.dp)
                .fillMaxWidth()
                .aspectRatio(16 / 9f)
                .shadow(2.dp, RoundedCornerShape(15.dp))
                .background(Color.White)
                .clip(RoundedCornerShape(15.dp))
        ) {
            // The placeholder shows while loading and the error image shows if the cover fails to
            // load; Crop fills the 16:9 box and trims any overflow.
            AsyncImage(
                model = ImageRequest.Builder(this@ExchangeCouponContent)
                    .data(model.imageCover)
                    .placeholder(R.drawable.default_image_16x9)
                    .error(R.drawable.default_image_16x9)
                    .crossfade(true)
                    .build(),
                contentDescription = "Banner",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // Cost badge in the banner's bottom-right corner, 40dp wide, built from two stacked
            // circles and a label.
            Box(
                Modifier
                    .align(Alignment.BottomEnd)
                    .padding(10.dp)
                    .size(40.dp),
                contentAlignment = Alignment.Center
            ) {
                // Outer circle. Light pink when the item is still available, light grey when sold
                // out or already exchanged.
                Spacer(
                    Modifier
                        .fillMaxSize()
                        .clip(RoundedCornerShape(100))
                        .background(
                            if (!model.exchanged) {
                                if (model.remaining != 0) Color(239, 179, 211, 255) else Color(215, 215, 215, 255)
                            } else {
                                Color(215, 215, 215, 255)
                            }
                        )
                )
                // Inner circle inset 3dp, leaving a 3dp ring of the outer colour: strong pink when
                // available, dark grey otherwise.
                Spacer(Modifier
                    .fillMaxSize()
                    .padding(3.dp)
                    .clip(RoundedCornerShape(100))
                    .background(
                        if (!model.exchanged) {
                            if (model.remaining != 0) Color(243, 54, 153, 255) else Color(104, 104, 104, 255)
                        } else {
                            Color(104, 104, 104, 255)
                        }
                    )
                )
                // Example: a cost of 150 reads "-150".
                Text(
                    "-${model.point}",
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight(500)
                )
            }
            // Grey overlay over the whole banner when the item is no longer available
            if (!model.exchanged) {
                // A black fill with alpha 26, about 10 percent, dims the banner when stock is 0;
                // the else branch applies the same overlay to every exchanged item.
                if (model.remaining == 0) {
                    Spacer(
                        Modifier
                            .fillMaxSize()
                            .background(Color(0, 0, 0, 26))
                    )
                }
            } else {
                Spacer(
                    Modifier
                        .fillMaxSize()
                        .background(Color(0, 0, 0, 26))
                )
            }
        }

    }

    @SuppressLint("UnrememberedMutableInteractionSource")
    @Composable
    private fun Info() {

        Column(Modifier
            .fillMaxWidth()
            .padding(0.dp, 10.dp),
            horizontalAlignment = Alignment.CenterHorizontally)
        {
            // Title and description are centred by the column's horizontal alignment and have no
            // line limit.
            Text(
                model.title,
                color = Color(42, 42, 42, 255),
                fontSize = 22.sp,
            )
            Text(
                model.description,
                modifier = Modifier,
                color = Color(42, 42, 42, 255),
                fontSize = 17.sp,
            )
            // The deadline notice needs both a non-empty effectiveTime and an item that is not
            // exchanged; once exchanged it is hidden.
            if (model.effectiveTime.isNotEmpty()) {
                if (!model.exchanged) {
                    Row(
                        Modifier
                            .padding(0.dp, 15.dp)
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(25))
                            .background(Color(255, 0, 84, 26))
                            .padding(10.dp))
                    {
                        Image(
                            painterResource(R.drawable.icon_attention),
                            "提醒事項示意圖",
                            Modifier.size(20.dp),
                            colorFilter = ColorFilter.tint(Color(243, 54, 153, 255))
                        )
                        Spacer(modifier = Modifier.width(10.dp))
                        // The deadline label and the time sit on two lines because of the embedded
                        // newline.
                        Text(
                            text = "兌換期限\n" + model.effectiveTime,
                            fontSize = 16.sp,
                            color = Color(243, 54, 153, 255),
                        )
                    }
                }
            }

        }

    }

    @SuppressLint("UnrememberedMutableInteractionSource")
    @Composable
    private fun BarCode() {
        // The serial row appears only for a non-empty barcode; BarCode can render this row, the
        // URL row below, both or neither.
        if (model.barcode.isNotEmpty()) {
            Box(Modifier
                .padding(0.dp, 5.dp)
                .shadow(4.dp, RoundedCornerShape(25), true, Color(0x80000000), Color(0x40000000))
                .padding(4.dp)
                .clip(RoundedCornerShape(25))
                .background(Color.White)
                .fillMaxWidth()
                .clickable {
                    // Tapping copies the raw barcode text to the system clipboard as plain text
                    // with a null label, then confirms with a short toast.
                    val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText(null, model.barcode))
                    Toast
                        .makeText(
                            this@ExchangeCouponContent,
                            "序號已複製",
                            Toast.LENGTH_SHORT
                        )
                        .show()
                }
            ) {
                Row(Modifier.padding(15.dp), verticalAlignment = Alignment.CenterVertically) {
                    Image(
                        painterResource(R.drawable.icon_copy),
                        "複製序號示意圖",
                        Modifier.size(20.dp)
                    )
                    Spacer(
                        modifier = Modifier
                            .padding(5.dp, 0.dp)
                            .width(1.dp)
                            .height(15.dp)
                            .background(Color(0xffd7d7d7)))
                    Text(
                        text = model.barcode,
                        fontSize = 16.sp,
                        color = Color(0xff333333),
                    )
                }
            }
        }
        // Independent of the barcode check; a non-empty barcodeUrl adds a row that opens the
        // address through openBrowser.
        if (model.barcodeUrl.isNotEmpty()) {
            Box(Modifier
                .padding(0.dp, 5.dp)
                .shadow(4.dp, RoundedCornerShape(25), true, Color(0x80000000), Color(0x40000000))
                .padding(4.dp)
                .clip(RoundedCornerShape(25))
                .background(Color.White)
                .fillMaxWidth()
                .clickable {
                    // Passes the activity as the context and the stored address unchanged.
                    openBrowser(this@ExchangeCouponContent, model.barcodeUrl)

                }
            ) {
                Row(Modifier.padding(15.dp), verticalAlignment = Alignment.CenterVertically) {
                    Image(
                        painterResource(R.drawable.icon_out_link),
                        "連結示意圖",
                        Modifier.size(20.dp)
                    )
                    Spacer(
                        modifier = Modifier
                            .padding(5.dp, 0.dp)
                            .width(1.dp)
                            .height(15.dp)
                            .background(Color(0xffd7d7d7)))
                    Text(
                        text = "兌換網址",
                        fontSize = 16.sp,
                        color = Color(0xff333333),
                    )
                }
            }
        }
    }

    @Composable
    private fun Link() {
        // The section depends only on urlText; url is not checked, so an empty url still produces
        // a tappable row.
        if (model.urlText.isNotEmpty()) {
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(0.dp, 15.dp),
            ) {
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(bottom = 10.dp), verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        "使用通路",
                        Modifier.weight(1f),
                        color = Color(42, 42, 42, 255),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                LinkItem(
                    model.urlText, model.url
                )
            }
        }
    }

    /**
     * Card with a link icon, a 1dp divider and the label; tapping anywhere on it calls openBrowser
     * with the given url.
     */
    @SuppressLint("UnrememberedMutableInteractionSource")
    @Composable
    private fun LinkItem(
        text: String,
        url: String,
    ) {
        Box(Modifier
            .padding(0.dp, 5.dp)
            .shadow(4.dp, RoundedCornerShape(25), true, Color(0x80000000), Color(0x40000000))
            .padding(4.dp)
            .clip(RoundedCornerShape(25))
            .background(Color.White)
            .fillMaxWidth()
            .clickable {
                openBrowser(this@ExchangeCouponContent, url)
            }
        ) {
            Row(Modifier.padding(15.dp), verticalAlignment = Alignment.CenterVertically) {
                Image(
                    painterResource(R.drawable.icon_out_link),
                    "$text 示意圖",
                    Modifier.size(20.dp)
                )
                Spacer(
                    modifier = Modifier
                        .padding(5.dp, 0.dp)
                        .width(1.dp)
                        .height(15.dp)
                        .background(Color(0xffd7d7d7)))
                Text(
                    text = text,
                    fontSize = 16.sp,
                    color = Color(0xff333333),
                )
            }
        }

    }

    /**
     * Shown when the balance is below the item cost; onDismiss clears the caller's flag, which
     * removes the dialog from composition.
     */
    @Composable
    private fun MessageDialog(
        onDismiss: () -> Unit,
    ){
        // A tap outside or the back key calls onDismiss through onDismissRequest.
        Dialog(onDismissRequest = onDismiss) {
            // IntrinsicSize.Min sizes the card's height to the smallest height its content needs.
            Card(modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .padding(16.dp),
                shape = RoundedCornerShape(16.dp)
            ) {
               // Hands the activity and the same dismiss callback to
               // ExchangeCouponMessageDialogContent, which fills the card.
               ExchangeCouponMessageDialogContent(
                   this@ExchangeCouponContent,
                   onDismiss,
               )
            }
        }
    }

}
