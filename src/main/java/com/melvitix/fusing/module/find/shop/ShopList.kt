/*
 * Shows the shopping activity screen. onCreate sends a tracking event, runs initLocation, copies
 * the resulting location into the shared Shop, and only then sets the Compose content. That
 * content is the status bar, then Shop's own view pushed down 56dp, with a white toolbar drawn
 * over it. The toolbar has a back icon that closes the activity and a centred title.
 */
package com.melvitix.fusing.module.find.shop

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R
import com.melvitix.fusing.module.base.BaseActivity
import com.melvitix.fusing.util.sendTracker
import dagger.hilt.android.AndroidEntryPoint

/**
 * @description: 购物活动
 */
@AndroidEntryPoint
class ShopList : Hilt_ShopList() {
    /**
     * Created once per activity instance. onCreate gives it the location, and InitView renders its
     * content, so both work on the same object.
     */
    val shop = Shop()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //埋点
        sendTracker("购物", "列表")
        //初始化定位
        initLocation()
        // This runs before setContent, so the location is already stored on shop when
        // shop.InitView is first composed.
        shop.location = location
        setContent {
            InitStatusBar()
            InitView()
        }
    }

    /**
     * 初始化所有View
     */
    @Composable
    private fun InitView() {
        // Box stacks its children in order. InitToolBar comes after the Column, so the toolbar is
        // drawn on top of the list.
        Box {
            Column {
                //占位 56dp
                Spacer(modifier = Modifier.height(56.dp))
                // The 56dp Spacer above matches the toolbar height, so the first part of Shop's
                // view starts below the overlaid toolbar and is not hidden behind it.
                shop.InitView()
            }
            InitToolBar()
        }
    }

    /**
     * 构建头部的工具栏
     */
    @Composable
    private fun InitToolBar() {
        // The shadow is applied to the full 56dp strip. The Surface then clips it with only the
        // bottom corners rounded to 16dp, which gives the toolbar a tab shape.
        val modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .statusBarsPadding()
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
            color = Color.White
        ) {
            Box {
                // The icon box is 40dp with 7dp padding on each side, leaving 40 − 2×7 = 26dp for
                // the drawable. Tapping it calls finish().
                Image(
                    painter = painterResource(id = R.drawable.icon_back),
                    contentDescription = "返回",
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .size(40.dp)
                        .padding(7.dp)
                        .align(alignment = Alignment.CenterStart)
                        .clickable { finish() }
                )
                // The title fills the width and is centred, and a title too long for one line ends
                // in an ellipsis.
                Text(
                    text = stringResource(id = R.string.shop_title),
                    modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxWidth(),
                    fontSize = 18.sp,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis
                )

            }
        }
    }
}
