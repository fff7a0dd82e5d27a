/*
 * Shows one shop or food entry passed in by the caller, logs a tracker event and a history entry
 * for it, and holds a text-to-speech helper for the screen's lifetime. Leaving through the view's
 * callback or the back button finishes with RESULT_OK carrying the entry's favoriteID.
 */
package com.melvitix.fusing.module.find.shop

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import com.melvitix.fusing.module.find.shop.model.ShopModel
import com.melvitix.fusing.util.TextToSpeechUtil
import com.melvitix.fusing.util.addHistory
import com.melvitix.fusing.util.sendTracker
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ShopContent : Hilt_ShopContent() {
    /**
     * Created in onCreate and released in onDestroy.
     */
    private lateinit var ttsUtil: TextToSpeechUtil
    private var isFood = false
    lateinit var model: ShopModel

    override fun onDestroy() {
        super.onDestroy()
        ttsUtil.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The caller must put a ShopModel under "model", or this cast throws.
        model = intent.getSerializableExtra("model") as ShopModel
        isFood = intent.getBooleanExtra("isFood", false)

        // isFood picks both the tracker category and the history type, "Food" or "Shop".
        if (isFood){
            sendTracker("美食", model.name)
        }else{
            sendTracker("購物", model.name)
        }

        ttsUtil = TextToSpeechUtil(this)
        setContent {
            InitStatusBar()
            InitView(){
                val intent = Intent()
                intent.putExtra("favoriteId", model.favoriteID)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }

        // 添加到歷史訪問列表中
        addHistory(model.dataId, if (isFood) "Food" else "Shop")

        // Back press is handled here so the caller still gets favoriteId with RESULT_OK.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val intent = Intent()
                intent.putExtra("favoriteId", model.favoriteID)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })
    }
}
