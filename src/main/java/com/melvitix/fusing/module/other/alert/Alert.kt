/*
 * Shows disaster alerts from AlertViewModel as a Compose list inside an activity, with a toolbar
 * for going back and for marking every alert as read. onCreate logs a tracker event and builds the
 * UI once, while onResume reloads the data through vm.getAll() every time the screen comes to the
 * front. Each row reads its AlertModel's isCheck flag to pick unread or read styling, and tapping
 * a row opens AlertContent with that model. The mark-all control opens a confirm dialog that calls
 * setAllCheck and then getAll on the same view model, so the list and the dialog share that one
 * view model as their state.
 */
package com.melvitix.fusing.module.other.alert

import android.content.Intent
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R
import com.melvitix.fusing.module.other.alert.model.AlertModel
import com.melvitix.fusing.module.other.alert.viewModel.AlertViewModel
import com.melvitix.fusing.util.sendTracker
import com.melvitix.fusing.util.timeLogFormat
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class Alert: Hilt_Alert() {
    /**
     * The viewModels delegate creates the view model lazily on first access and scopes it to this
     * activity, so it outlives configuration changes and the list is not lost on rotation.
     */
    private val vm by viewModels<AlertViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs in onCreate, so the event is sent once per activity creation, not on every
        // return to the screen.
        sendTracker("災害預警", "列表")
        setContent {
            InitStatusBar()
            InitView()
        }
    }


    override fun onResume() {
        super.onResume()
        // The reload happens here rather than in onCreate, so any change made while another screen
        // was on top is fetched again whenever this activity resumes, including the first time it
        // starts.
        vm.getAll()
    }

    @Composable
    private fun InitView() {

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            InitToolBar()
            // The list state is remembered so the scroll position survives recomposition when the
            // list contents change.
            val state = rememberLazyListState()

            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp, vertical = 10.dp),
                state = state,
                contentPadding = PaddingValues(horizontal = 0.dp, vertical = 5.dp)
            ) {
                // Rows are built by index from vm.list at composition time, so the item count and
                // the items come from the same list read.
                items(vm.list.size) { index ->
                    ItemView(vm.list[index])
                }
            }
        }
    }

    @Composable
    private fun InitToolBar() {
        val context = LocalContext.current
        // The shadow is applied before the clip, so the rounded bottom corners set on the Surface
        // below are cut from an already shadowed layer.
        val modifier = Modifier
            .background(Color.Transparent)
            .shadow(5.dp)

        Surface(
            modifier = modifier
                .clip(
                    shape = RoundedCornerShape(bottomStart = 16.dp, bottomEnd = 16.dp)
                ),
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .statusBarsPadding()
                    .height(56.dp)
            ) {
                Image(
                    painter = painterResource(id = R.drawable.icon_back),
                    contentDescription = "返回",
                    modifier = Modifier
                        .padding(10.dp)
                        .size(30.dp)
                        .align(Alignment.CenterStart)
                        .clickable {
                            this@Alert.finish()
                        }
                )
                Text(
                    text = context.getString(R.string.profile_alert),
                    modifier = Modifier
                        .align(Alignment.Center),
                    fontSize = 18.sp
                )

                // This flag controls the dialog and is local to the toolbar. A tap on the icon
                // sets it to true, and both dialog buttons and an outside dismiss set it back to
                // false.
                val state = remember { mutableStateOf(false) }
                Image(
                    painter = painterResource(id = R.drawable.icon_set_checked),
                    contentDescription = "標示為已讀按鈕",
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(horizontal = 20.dp, vertical = 0.dp)
                        .size(24.dp)
                        .clickable {
                            state.value = true
                        }
                )

                // The dialog is composed only while the flag is true, so clearing the flag is what
                // removes it from the screen.
                if (state.value) {
                    SetAllCheckedAlert {
                        state.value = false
                    }
                }
            }
        }
    }

    @Composable
    private fun ItemView(model: AlertModel) {
        val context = LocalContext.current
        // The remembered state is overwritten from model.isCheck on every recomposition, so it
        // always mirrors the model rather than keeping a local toggle.
        val state = remember { mutableStateOf(false) }
        state.value = model.isCheck

        val modifier = Modifier
            .padding(5.dp)
            .shadow(2.dp, RoundedCornerShape(15), ambientColor = Color(0x80000000), spotColor = Color(0x40000000))
            .clip(RoundedCornerShape(15))
            .background(Color.White)

        Row(
            modifier = modifier
                .padding(10.dp)
                .fillMaxWidth()
                .clickable {
                    val intent = Intent(context, AlertContent::class.java)
                    // The whole model travels as an extra, which needs AlertModel to fit one of
                    // putExtra's Serializable or Parcelable overloads. AlertContent receives it
                    // under the key "model".
                    intent.putExtra("model", model)
                    context.startActivity(intent)
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            // Unread alerts (isCheck false) get a pink tint on the icon and a bold title. Read
            // alerts (isCheck true) get no filter and the default weight, so the drawable shows in
            // its own colours.
            val filter = if (!state.value) {
                ColorFilter.tint(Color(0xf3, 0x36, 0x99))
            } else {
                null
            }

            Image(
                painter = painterResource(id = R.drawable.icon_attention),
                contentDescription = "災害示警示意圖",
                modifier = Modifier
                    .padding(horizontal = 0.dp, vertical = 3.dp)
                    .size(20.dp),
                colorFilter = filter
            )

            // This Spacer is drawn as a 1 dp wide, 20 dp tall grey bar that divides the icon from
            // the text column.
            Spacer(
                modifier = Modifier
                    .padding(horizontal = 10.dp, vertical = 3.dp)
                    .height(20.dp)
                    .width(1.dp)
                    .background(Color(215, 215, 215))
            )

            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The description is capped at two lines with an ellipsis, so long alerts keep
                // every row about the same height.
                Text(
                    text = model.description,
                    color = Color(0xff444444),
                    fontSize = 17.sp,
                    fontWeight = if (!state.value) {
                        FontWeight.Bold
                    } else {
                        null
                    },
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )

                Row(
                    modifier = Modifier.padding(top = 10.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The timestamp is parsed with the pattern yyyy-MM-dd'T'HH:mm:ss, so
                    // date_created must be in that ISO-like form, for example 2023-09-01T08:00:00.
                    // The text fills the row width and is right-aligned.
                    Text(
                        text = timeLogFormat(model.date_created, context, "yyyy-MM-dd'T'HH:mm:ss"),
                        modifier = Modifier.fillMaxWidth(),
                        color = Color(0xff686868),
                        fontSize = 12.sp,
                        textAlign = TextAlign.End,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        }
    }


    @Preview(showBackground = true, backgroundColor = 0xFFF0F0F0)
    @Composable
    private fun ItemViewPreview() {
        // The preview builds a bare AlertModel whose isCheck keeps its default, so it renders
        // whatever styling that default selects.
        val model = AlertModel()
        model.description = "測試測試測試"
        model.date_expires = "2023-09-01 08:00:00"

        ItemView(model = model)
    }

    @Composable
    fun SetAllCheckedAlert(onDismiss: () -> Unit) {
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                Button(
                    onClick = {
                        vm.setAllCheck()
                        vm.getAll()
                        onDismiss()
                    }
                )
                {

                }
            },
            dismissButton = {
                Button(
                    onClick = { onDismiss() }
                )
                {

                }
            },
            title = {

            },
            text = {

            }
        )
    }
}
