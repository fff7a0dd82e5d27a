/*
 * Shows one "prepare" entry of a backpacker route (getting here, consume), which BackpackerContent
 * passes as the "model" extra: a toolbar with a back button and the entry's title, then the
 * entry's HTML description in a scrolling column.
 */
package com.melvitix.fusing.module.tourist.backpacker.page

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R
import com.melvitix.fusing.module.tourist.backpacker.model.BackpackerModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt_BackpackerIntro is the base, and the context listener it registers injects this activity
 * during super.onCreate.
 */
@AndroidEntryPoint
class BackpackerIntro : Hilt_BackpackerIntro() {

    /**
     * Assigned in onCreate before setContent; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var model: BackpackerModel.IntroItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An absent extra, or one of another type, makes this cast throw before anything is shown.
        model = intent.getSerializableExtra("model") as BackpackerModel.IntroItem
        setContent {
            InitStatusBar()
            // The Column itself does not scroll, so the toolbar stays fixed and only the
            // description below it scrolls.
            Column {
                Box(modifier = Modifier.fillMaxWidth().height(56.dp)) {
                    // padding(7) sits between size(40) and clickable, so the icon is 40 − 2 × 7 =
                    // 26dp and only that inner square responds to taps.
                    Image(
                        painter = painterResource(id = R.drawable.icon_back),
                        contentDescription = "返回",
                        modifier = Modifier.padding(start = 10.dp).size(40.dp).padding(7.dp)
                            .align(Alignment.CenterStart).clickable { finish() }
                    )
                    // Centred across the whole bar, with no width limit or line cap.
                    Text(
                        text = model.title,
                        modifier = Modifier.align(Alignment.Center),
                        color = Color(0x33, 0x33, 0x33),
                        fontSize = 18.sp
                    )
                }
                // verticalScroll comes before padding, so the 15dp padding scrolls with the text;
                // the description is parsed as HTML into styled text.
                Text(
                    text = AnnotatedString.fromHtml(model.description),
                    modifier = Modifier.verticalScroll(rememberScrollState()).padding(15.dp),
                    color = Color(51, 51, 51),
                    fontSize = 17.sp
                )
            }
        }
    }
}
