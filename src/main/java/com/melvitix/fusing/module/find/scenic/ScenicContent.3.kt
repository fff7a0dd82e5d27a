/*
 * Hilt-injected Android component that builds the Compose UI for a scenic screen. A toolbar
 * surface switches between a white, shadowed panel with rounded bottom corners and a transparent
 * one. A state holder drives that switch from the scroll position of a lazy list. A small
 * row-and-box container wraps any composable slot.
 */
package com.melvitix.fusing.module.find.scenic

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import dagger.hilt.android.AndroidEntryPoint

/**
 * The annotation requires extending the generated Hilt_ScenicContent base class.
 */
@AndroidEntryPoint
class ScenicContent : Hilt_ScenicContent() {

  @Composable
  private fun InitToolBar(hideToolbarBg: Boolean, onBackPressed: () -> Unit) {
    val context = LocalContext.current
    Surface(
      modifier = Modifier
        .fillMaxWidth()
        .height(56.dp)
        .statusBarsPadding()
        .run { if (!hideToolbarBg) shadow(5.dp).clip(RoundedCornerShape(0.dp, 0.dp, 16.dp, 16.dp)) else this },
      color = if (hideToolbarBg) Color.Transparent else Color.White
    ) {
      InitToolBarContent(hideToolbarBg) {
        onBackPressed.invoke()
      }
    }
  }

  @Composable
  private fun InitView() {

    var isClickSearch by rememberSaveable {
      mutableStateOf(false)
    }
    var isCloseAnimMap by rememberSaveable {
      mutableStateOf(false)
    }
    var selected by rememberSaveable {
      mutableStateOf(0)
    }
    var lastpoi by rememberSaveable {
      mutableStateOf("")
    }
    var hideToolbarBg by rememberSaveable {
      mutableStateOf(false)
    }
    val localDensity = LocalDensity.current
    val scrollState = rememberLazyListState()
    // derivedStateOf reads only the boolean, so readers recompute only when it flips: index 0
    // gives false and indexes 1 or 3 give true.
    val firstVisibleItem by remember {
      derivedStateOf {
        scrollState.firstVisibleItemIndex > 0
      }
    }
    // The toolbar background hides as soon as the first list item scrolls off the top.
    hideToolbarBg = firstVisibleItem
  }

  @Composable
  fun Container(
    modifier: Modifier,
    modifierInner: Modifier,
    shape: Shape = RoundedCornerShape(0.dp, 8.dp, 8.dp, 8.dp),
    text: @Composable () -> Unit
  ) {
    // The outer modifier styles the Row, and modifierInner styles the Box holding the text slot.
    Row(
      modifier = modifier
    ) {
      Box(
        modifierInner
      ) {
        text.invoke()
      }
    }
  }
}
