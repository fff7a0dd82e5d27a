/*
 * Shows a scenic spot's detail screen in Compose from a ScenicModel passed in the launching
 * Intent. It logs analytics and history for that spot and holds a text-to-speech helper for the
 * activity's lifetime. Every back action returns the model's favourite id as an OK result.
 */
package com.melvitix.fusing.module.find.scenic

import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.melvitix.fusing.module.find.scenic.model.ScenicModel
import com.melvitix.fusing.module.find.scenic.viewModel.ScenicViewModel
import com.melvitix.fusing.util.TextToSpeechUtil
import com.melvitix.fusing.util.addHistory
import com.melvitix.fusing.util.sendTracker
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ScenicContent : PrefBaseActivity() {
    val vm: ScenicViewModel by viewModels()
    lateinit var model: ScenicModel

    private lateinit var ttsUtil: TextToSpeechUtil

    override fun onDestroy() {
        super.onDestroy()
        ttsUtil.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the "model" extra is missing or is not a ScenicModel.
        model = intent.getSerializableExtra("model") as ScenicModel
        // Analytics
        sendTracker("景點", model.name)

        // 初始化
        ttsUtil = TextToSpeechUtil(this)
        setContent {
            InitStatusBar()
            // The in-view back button goes through the dispatcher so it reaches the result-setting
            // callback registered below.
            InitView(onBackPressed = { onBackPressedDispatcher.onBackPressed() })
        }

        addHistory(model.dataId, "Scenic")

        // Returns the favourite id to the caller when leaving the screen
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // An enabled callback consumes the back event, so this code must call finish itself.
            override fun handleOnBackPressed() {
                val intent = Intent()
                intent.putExtra("favoriteId", model.favoriteID)
                setResult(RESULT_OK, intent)
                finish()
            }
        })

        vm.setLang(getLang())
    }

}
