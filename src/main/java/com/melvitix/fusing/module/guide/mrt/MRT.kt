/*
 * An activity where the user picks a start and an end metro station and searches their timetable.
 * Station data and alert info are requested from the view model on creation. Each station field
 * opens MRTSelection for a result and writes the chosen station back into the view model. The
 * search button reads both stations from the view model and opens MRTTimetable only when both are
 * set. Below the button, one title and description block is listed for each alert.
 */
package com.melvitix.fusing.module.guide.mrt

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R
import com.melvitix.fusing.module.guide.mrt.model.MRTModel
import com.melvitix.fusing.module.guide.mrt.viewModel.MRTViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable

/**
 * 捷運: 起訖站 (MRTSelection) → 時刻表 (MRTTimetable), 營運狀況
 */
@AndroidEntryPoint
class MRT : Hilt_MRT() {
    /**
     * Resolved lazily through the activity's store and the factory from
     * Hilt_MRT.getDefaultViewModelProviderFactory. The same instance, with the chosen source and
     * destination, is returned again after a configuration change recreates the activity.
     */
    private val vm: MRTViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both requests run on every onCreate, including re-creation, and use the same language
        // string. The view model is created here, on first access, not at construction.
        vm.getMRTStations(getLang())
        vm.getAlertInfo(getLang())
        // The UI reads everything it shows from vm, so the selection fields, search button and
        // alert list all act on the state filled in by the two calls above.
        setContent {
            InitStatusBar()
            InitView()
        }
    }

    @Composable
    private fun InitView() {
        Column(modifier = Modifier.fillMaxSize().background(Color(247, 247, 247))) {
            // statusBarsPadding pushes the 56dp header below the status bar, so the back icon and
            // title are not drawn under it.
            Box(modifier = Modifier.fillMaxWidth().statusBarsPadding().height(56.dp)) {
                // Tapping the back icon only finishes this activity; no selection is handed back
                // to the caller.
                Image(
                    painter = painterResource(R.drawable.icon_back),
                    contentDescription = "返回",
                    modifier = Modifier.padding(10.dp).size(30.dp).align(Alignment.CenterStart).clickable { finish() }
                )
                Text(text = "捷運", modifier = Modifier.align(Alignment.Center), color = Color(0xFF2A2A2A), fontSize = 16.sp)
            }
            // The prompt and title are hard-coded strings, while the field hints come from string
            // resources.
            Text(text = "請選擇您的起迄站", modifier = Modifier.padding(15.dp), color = Color(0xFF2A2A2A), fontSize = 16.sp)
            // The field shows vm.source, or the my_location hint while it is null. The lambda is
            // the only place a picked start station is stored.
            StationField("起", vm.source, stringResource(R.string.my_location)) { vm.source = it }
            // Same wiring as the start field, but it reads and writes vm.destination.
            StationField("迄", vm.destination, stringResource(R.string.key_in_the_destination)) { vm.destination = it }
            // The click handler copies both stations into locals so that the null checks
            // smart-cast. If either station is still null, the tap does nothing.
            Button(
                onClick = {
                    val source = vm.source
                    val destination = vm.destination
                    if (source != null && destination != null) {
                        // Both stations are cast to Serializable for the extras, so
                        // MRTModel.Station must implement it or the cast throws. The receiving
                        // activity has to read the same "startStation" and "endStation" keys.
                        startActivity(Intent(this@MRT, MRTTimetable::class.java)
                            .putExtra("startStation", source as Serializable)
                            .putExtra("endStation", destination as Serializable))
                    }
                },
                modifier = Modifier.align(Alignment.CenterHorizontally).padding(10.dp),
                shape = RoundedCornerShape(percent = 100),
                colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFFF33699))
            ) {
                // White label on the pink pill-shaped button set through
                // ButtonDefaults.buttonColors.
                Text(text = "搜尋", color = Color.White)
            }
            // One block is drawn for each alert, in list order. An empty list draws nothing below
            // the search button.
            vm.alertInfo.forEach { alert ->
                Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp, vertical = 5.dp)) {
                    // The title is drawn above the description, in a larger, darker font.
                    Text(text = alert.title, color = Color(0xFF333333), fontSize = 16.sp)
                    Text(text = alert.description, color = Color(0xFF666666), fontSize = 14.sp)
                }
            }
        }
    }

    /**
     * 站點欄位: 點擊開啟 MRTSelection, 以 "target" 取回所選站點
     */
    @Composable
    private fun StationField(label: String, station: MRTModel.Station?, hint: String, onSelected: (MRTModel.Station) -> Unit) {
        // Only a result whose data carries a "target" extra calls onSelected. If the picker closes
        // without data, for example after a back press, the lambda gets null and the shown station
        // stays as it was.
        val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            (result.data?.getSerializableExtra("target") as MRTModel.Station?)?.let(onSelected)
        }
        Row(modifier = Modifier.padding(horizontal = 15.dp, vertical = 5.dp), verticalAlignment = Alignment.CenterVertically) {
            // Pink label, either 起 or 迄, to the left of the rounded field.
            Text(text = label, color = Color(0xFFF33699), fontSize = 16.sp)
            // The text is grey hint text while station is null and dark once a station is chosen,
            // so users can tell an empty field from a filled one.
            Text(
                text = station?.name ?: hint,
                modifier = Modifier.padding(start = 15.dp).fillMaxWidth()
                    .border(1.dp, Color(0xFFE7E7E7), RoundedCornerShape(30.dp))
                    .clip(RoundedCornerShape(30.dp))
                    .background(Color(0xFFF7F7F7))
                    .clickable {
                        // A new ArrayList is built from vm.mrtStations because the extra must be
                        // Serializable. If stations have not loaded yet, the picker receives an
                        // empty list.
                        launcher.launch(Intent(this@MRT, MRTSelection::class.java).putExtra("stations", ArrayList(vm.mrtStations) as Serializable))
                    }
                    .padding(horizontal = 15.dp, vertical = 5.dp),
                color = if (station == null) Color(0xFF999999) else Color(0xFF363636),
                fontSize = 18.sp
            )
        }
    }
}
