/*
 * Shows the app's supported languages as a list and restarts the app in the one the user picks.
 * onCreate sends a tracking event, then sets the Compose content: the status bar, a toolbar, and a
 * scrollable column with one card per AppLanguage entry. Tapping a card stores that language's tag
 * under "locale"/"lang" with putLocalData. It then relaunches MainActivity on a new task and
 * cancels the notifications the app has posted. The stored tag is the only state this screen
 * writes.
 */
package com.melvitix.fusing.module.guide

import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.MainActivity
import com.melvitix.fusing.R
import com.melvitix.fusing.module.base.BaseActivity
import com.melvitix.fusing.util.putLocalData
import com.melvitix.fusing.util.sendTracker
import java.util.Locale

class Language: BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs every time onCreate runs, so the event is sent again whenever the activity is
        // recreated.
        sendTracker("語言版本" ,"列表")

        setContent {
            InitStatusBar()
            InitView()
        }
    }

    /**
     * 初始化主要佈局
     */
    @Composable
    private fun InitView() {
        // The scroll state is remembered, so the list keeps its position across recompositions.
        val state = rememberScrollState()

        Column() {
            // The toolbar sits outside the scrolling column, so it stays fixed while the language
            // list scrolls beneath it.
            InitToolBar()

            Column(modifier = Modifier
                .verticalScroll(state = state)
                .padding(horizontal = 15.dp, vertical = 0.dp)) {
                Spacer(modifier = Modifier.height(20.dp))
                // Cards appear in the enum's declaration order, so reordering the entries reorders
                // the list.
                AppLanguage.values().forEach { language ->
                    LanguageItem(item = language)
                }
            }
        }
    }

    /**
     * 初始化ToolBar
     */
    @Composable
    private fun InitToolBar() {
        val context = LocalContext.current

        // The clip below rounds only the bottom corners, so the toolbar stays square against the
        // top edge of the screen.
        val modifier = Modifier
            .background(Color.Transparent)
            .shadow(5.dp)

        Surface(
            modifier = modifier.clip(
                RoundedCornerShape(
                    topStart = 0.dp,
                    topEnd = 0.dp,
                    bottomEnd = 16.dp,
                    bottomStart = 16.dp
                )
            ),
        ) {
            // statusBarsPadding comes before height, so the bar's total height is the status-bar
            // inset plus 56dp.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .statusBarsPadding()
                    .height(56.dp)
            ) {
                Image(
                    painter = painterResource(
                        id = R.drawable.icon_back
                    ),
                    contentDescription = "返回",
                    modifier = Modifier
                        .padding(10.dp)
                        .size(30.dp)
                        .align(Alignment.CenterStart)
                        .clickable {
                            // Going back closes this screen without storing any language.
                            finish()
                        })
                Text(
                    text = context.getString(R.string.language_name),
                    modifier = Modifier.align(Alignment.Center),
                    fontSize = 18.sp
                )
            }
        }
    }

    /**
     * 語言項目
     */
    @Composable
    private fun LanguageItem(item: AppLanguage) {
        // Order matters here. The outer 5dp padding spaces the cards apart, and the inner 4dp
        // padding leaves room for the shadow. Clipping before the background and clickable keeps
        // both the white fill and the ripple inside the rounded shape. RoundedCornerShape(25)
        // means 25 percent of the shorter side.
        Box(modifier = Modifier
            .padding(horizontal = 0.dp, vertical = 5.dp)
            .shadow(
                elevation = 4.dp,
                shape = RoundedCornerShape(25),
                spotColor = Color(0x40000000),
                ambientColor = Color(0x80000000)
            )
            .padding(4.dp)
            .clip(RoundedCornerShape(25))
            .background(Color.White)
            .fillMaxWidth()
            .clickable {
                // Saves the locale as a BCP 47 tag. For example, TRADITIONAL_CHINESE is saved as
                // "zh-TW" and ENGLISH as "en".
                putLocalData("locale", "lang", item.resource.toLanguageTag())
                val intent = Intent(this@Language, MainActivity::class.java)
                // CLEAR_TASK together with NEW_TASK removes every existing activity in the task,
                // including this one. As a result, no screen built with the previous language
                // stays in the back stack.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                (this@Language.getSystemService(NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
            }) {
            Row(
                modifier = Modifier.padding(15.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // icon
                Image(
                    painter = painterResource(id = item.iconResourceId),
                    contentDescription = "${item.title} 示意圖",
                    modifier = Modifier
                        .size(20.dp)
                )
                // 分隔線
                Spacer(
                    modifier = Modifier
                        .padding(horizontal = 5.dp, vertical = 0.dp)
                        .width(1.dp)
                        .height(15.dp)
                        .background(color = Color(0XFFD7D7D7))
                )
                // title
                Text(text = item.title, color = Color(0XFF333333), fontSize = 16.sp)
            }
        }
    }

    /**
     * 當前 app 支援的語言
     */
    enum class AppLanguage(
        val title: String,
        val resource: Locale,
        val iconResourceId: Int,
        val trackName: String
    ) {
        /**
         * title is written in the language itself, so each entry is readable to someone who speaks
         * it. trackName is a fixed Chinese label.
         */
        ZH_TW("繁體中文", Locale.TRADITIONAL_CHINESE, R.drawable.icon_lang_zhtw, "繁體中文"),
        EN("English", Locale.ENGLISH, R.drawable.icon_lang_en, "英文"),
        JA("日本語", Locale.JAPANESE, R.drawable.icon_lang_ja, "日文"),
        KO("한국어", Locale.KOREAN, R.drawable.icon_lang_ko, "韓文"),
        /**
         * These locales are built from a bare language code with an empty country, because Locale
         * has no constants for them.
         */
        IN("Bahasa Indonesia", Locale("in", ""), R.drawable.icon_lang_id, "印尼文"),
        TH("ไทย", Locale("th", ""), R.drawable.icon_lang_th, "泰文"),
        VI("Việt Nam", Locale("vi", ""), R.drawable.icon_lang_vi, "越南文"),
    }
}
