/*
 * Pager page renderer: each invocation uses the page index both to pick the URL from imageUrls and
 * to report that index through onClick with visible set to true. The click handler is remembered
 * per onClick and page pair, so it is rebuilt only when one of them changes. The composable body
 * then runs against the composer that the pager supplies.
 */
package com.melvitix.fusing.module.find.shop

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melvitix.fusing.util.compose.DefaultImage
import com.melvitix.fusing.util.compose.DefaultImageType

/**
 * 圖庫分頁器中單一頁面的內容：預設圖片上疊加網路圖片，點擊時通知呼叫端。
 */
@OptIn(ExperimentalFoundationApi::class)
internal class GalleryViewPageContent(
    /**
     * 點擊圖片事件，參數為是否顯示圖片瀏覽器與圖片索引。
     */
    private val onClick: ((Boolean, Int) -> Unit)?,
    /**
     * 呼叫端的變更旗標。
     */
    private val dirty: Int,
    /**
     * 建立圖片請求使用的 [Context]。
     */
    private val context: Context,
    /**
     * 要顯示的圖片網址列表。
     */
    private val imageUrls: List<String>,
) : (PagerScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        pagerScope: PagerScope,
        page: Int,
        composer: Composer,
        dirty1: Int,
    ) {
        // The page index must lie within imageUrls, or the lookup below throws
        // IndexOutOfBoundsException.
        val pageContent: @Composable () -> Unit = {
            val onPageClick: () -> Unit = remember(onClick, page) { { onClick?.invoke(true, page) } }
            val view = Modifier.clickable(onClick = onPageClick)
            Box(modifier = view) {
                // Drawn first so it stays visible beneath the network image while that loads or if
                // it fails.
                DefaultImage(type = DefaultImageType.W4H3)
                // Crossfade fades the loaded image in over the placeholder; Crop fills the box and
                // trims any overflow while keeping the aspect ratio.
                AsyncImage(
                    model = ImageRequest.Builder(context = context)
                        .data(data = imageUrls[page])
                        .crossfade(true)
                        .build(),
                    modifier = Modifier.fillMaxSize(),
                    contentDescription = "Banner",
                    contentScale = ContentScale.Crop
                )
            }
        }
        // 以呼叫端傳入的 Composer 執行頁面內容
        @Suppress("UNCHECKED_CAST")
        (pageContent as (Composer, Int) -> Unit).invoke(composer, 0)
    }

}
