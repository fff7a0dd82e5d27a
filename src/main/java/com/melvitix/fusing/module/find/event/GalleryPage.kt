/*
 * Renders one carousel page as a clickable box that layers a default 4:3 placeholder under an
 * image loaded asynchronously from imageUrls[page]. A click goes through a remembered
 * GalleryPageClickAction, which forwards (true, page) to onClick. When onClick is an
 * ImageBrowserChangeAction, that opens the image browser at the tapped image. The page index must
 * lie within imageUrls.
 */
package com.melvitix.fusing.module.find.event

import android.content.Context

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale

import coil.compose.AsyncImage
import coil.request.ImageRequest

import com.melvitix.fusing.util.compose.DefaultImage
import com.melvitix.fusing.util.compose.DefaultImageType

/**
 * 輪播圖單張圖片[GalleryPage]
 * @property context Context
 * @property onClick ((Boolean, Int) -> Unit)?
 * @property imageUrls List<String>
 * @constructor
 */
class GalleryPage(
    private val context: Context,
    private val onClick: ((Boolean, Int) -> Unit)?,
    private val imageUrls: List<String>,
) {

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun PagerScope.Content(page: Int) {
        // Remembered per (onClick, page), so each page keeps one handler until either value
        // changes.
        val onPageClick = remember(onClick, page) { GalleryPageClickAction(onClick, page) }
        Box(
            modifier = Modifier.clickable(onClick = onPageClick),
            contentAlignment = Alignment.TopStart,
        ) {
            // Drawn first, so the placeholder stays visible underneath while the image loads or if
            // loading fails.
            DefaultImage(type = DefaultImageType.W4H3)
            // Crop scaling fills the whole box, and crossfade blends the image in once it loads;
            // an out-of-range page throws on the list lookup.
            AsyncImage(
                model = ImageRequest.Builder(context = context).data(data = imageUrls[page]).crossfade(true).build(),
                contentDescription = "Banner",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        }
    }
}
