/*
 * Defines the content of a search button as a composable row lambda held in a single object, so
 * every use shares one instance.
 */
package com.melvitix.fusing.module.find.shared.sort

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melvitix.fusing.R

/** Content of the search button: a white search icon followed by the search label. */
@Suppress("FunctionName", "RedundantVisibilityModifier")
internal object SortSearchButtonSingleton {

  /**
   * Draws a 20 dp search icon tinted white with no content description, then the localized search
   * label at 15 sp, padded 5 dp from the icon; the label is read from the current context during
   * composition.
   */
  internal val searchButtonContent: @Composable RowScope.() -> Unit = {
    Image(
      painterResource(R.drawable.icon_search),
      "",
      modifier = Modifier.size(20.dp),
      colorFilter = ColorFilter.tint(Color.White)
    )
    Text(
      LocalContext.current.getString(R.string.search), fontSize = 15.sp,
      color = Color.White,
      modifier = Modifier.padding(start = 5.dp)
    )
  }
}
