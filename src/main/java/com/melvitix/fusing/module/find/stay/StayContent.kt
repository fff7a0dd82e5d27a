/*
 * Shows one stay record, passed in by the launching screen, as a Compose page. onCreate reads the
 * record from the intent, logs tracking and history, creates the speech helper and sets the
 * content. InitView stacks the scrolling sections, the toolbar and an image browser overlay in one
 * Box. Two remembered states, browser visibility and start index, are shared between Gallery and
 * the overlay. Every back path ends in one callback that returns the favorite id to the caller.
 */
package com.melvitix.fusing.module.find.stay

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.melvitix.fusing.enumeration.ImageSourceType
import com.melvitix.fusing.module.find.stay.model.StayModel
import com.melvitix.fusing.module.find.stay.viewModel.StayViewModel
import com.melvitix.fusing.util.TextToSpeechUtil
import com.melvitix.fusing.util.addHistory
import com.melvitix.fusing.util.compose.ImageBrowser
import com.melvitix.fusing.util.sendTracker
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class StayContent : BaseActivity() {

    //region 在 onCreate 里被赋值
    lateinit var model: StayModel
    private lateinit var ttsUtil: TextToSpeechUtil
    //endregion

    override fun onDestroy() {
        super.onDestroy()
        // The property is lateinit, so this needs onCreate to have reached its assignment.
        ttsUtil.onDestroy()
    }

    //region 严重和复杂渲染代码在这里!!!
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra makes this cast throw, since null cannot be cast to the non-null
        // StayModel. It must also run before the steps below, which all read model.
        model = intent.getSerializableExtra("model") as StayModel
        sendTracker("住宿", model.name)
        ttsUtil = TextToSpeechUtil(this)
        setContent {
            InitStatusBar()
            // The toolbar goes through the dispatcher rather than calling finish(), so it reaches
            // the callback below and returns the same result as the system back key.
            InitView { onBackPressedDispatcher.onBackPressed() }
        }
        addHistory(model.dataId, "Stay")

        // Enabled from the start, it consumes every back press, so the caller always gets
        // RESULT_OK with favoriteId.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val returnIntent = Intent()
                returnIntent.putExtra(
                    "favoriteId",
                    model.favoriteID
                )
                setResult(Activity.RESULT_OK, returnIntent)
                finish()
            }
        })
    }

    @Composable
    fun InitView(onBackPressed: () -> Unit) {
        val scrollState = rememberScrollState()
        val imageBrowserVisible = remember { mutableStateOf(false) }
        val currentImageIndex = remember { mutableStateOf(0) }

        Box(modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF7F7F7))
        ) {
            Column(modifier = Modifier
                .verticalScroll(scrollState)
                .padding(top = 40.dp)
            ) {
                Column(modifier = Modifier
                    .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                    .padding(start = 15.dp, end = 15.dp, top = 30.dp, bottom = 50.dp)
                ) {
                    TitleArea()
                    // The keys are remembered holders that never change, so the same lambda
                    // survives recomposition. A call with (true, 2) opens the browser on index 2.
                    Gallery(remember(imageBrowserVisible, currentImageIndex) {
                        { visible: Boolean, index: Int ->
                            imageBrowserVisible.value = visible
                            currentImageIndex.value = index
                        }
                    })
                    LinkArea()
                    DescriptionArea(model.intro)
                    Info()
                    OtherInfo()
                    Near()
                }
            }
            InitToolBar(onBackPressed)
            // imageBrowser 要显示要整个页面，所以要放在最后
            AnimatedVisibility(visible = imageBrowserVisible.value) {
                // Runs only while the overlay is shown, looking up the URLs by the record's
                // dataId.
                val pics = viewModel<StayViewModel>().getImageUrls(model.dataId)
                ImageBrowser(
                    ImageSourceType.URL,
                    pics,
                    currentImageIndex.value,
                    remember(imageBrowserVisible) { { imageBrowserVisible.value = false } }
                ).Show()
            }
        }
        // Prints on every recomposition of InitView.
        println("screenUpdate")
    }

    //endregion

}
