/*
 * Shows one shop's detail screen. The shop model is read from the launching intent, its name
 * becomes the title, and the content is a scrolling list with a row of action buttons followed by
 * the basic-info area. The phone button appears only when the model's tel is non-empty, so the row
 * holds three equal-width buttons when there is a number and two otherwise. Calling goes through a
 * CALL_PHONE permission check and a confirmation dialog whose callback also records a tracker
 * event. Navigation opens a map screen with the same model, and voice toggles reading the intro
 * aloud through ttsUtil.
 */
package com.melvitix.fusing.module.find.shop

import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.melvitix.fusing.R
import com.melvitix.fusing.util.TextToSpeechUtil
import com.melvitix.fusing.util.compose.CallAlertDialog
import com.melvitix.fusing.util.sendTracker
import com.google.accompanist.permissions.PermissionRequired
import com.google.accompanist.permissions.rememberPermissionState
import dagger.hilt.android.AndroidEntryPoint

/**
 * 商店內容
 *
 */
@AndroidEntryPoint
class ShopContent : BaseCustomComposeActivity<ShopModel>() {

    /**
     * Text-to-speech helper driven by the voice button. Because it is lateinit, it must be
     * assigned before that button is first clicked.
     */
    private lateinit var ttsUtil: TextToSpeechUtil

    // 是否為美食店家
    var isFood = false

    /**
     * Reads the shop passed under BaseKey.MODEL_KEY. A missing extra yields null through the
     * nullable cast, while an extra of another type throws ClassCastException.
     */
    override fun initModel(): ShopModel? {
        return intent.getSerializableExtra(BaseKey.MODEL_KEY) as ShopModel?
    }

    /**
     * The screen title is the shop's name.
     */
    override fun initTitle(): String {
        return getModel().name
    }

    /**
     * Adds no behaviour and returns whatever the parent's back handling returns.
     */
    override fun backScreen(navController: NavController): String {
        return super.backScreen(navController)
    }

    @Composable
    override fun setContent(mainViewMode: MainViewModel) {

        // Outer column fills the screen so the list below can claim all remaining height through
        // weight.
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // weight(1f) lets the list take the column's leftover height and scroll within it.
            // Items render in order: an empty item, the action buttons, then the basic-info area.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            ) {
                item {
                }
                item {
                    LinkArea()
                }
                item {
                    BasicArea()
                }
            }
        }
    }

}
