/*
 * Shared Compose widgets: a page indicator, a placeholder image darkened by a gradient, a dialog
 * that places a phone call, a small loading dialog, a column grid layout and a GIF player built on
 * Coil. The composables share no state. The two dialogs report every way of closing through
 * callbacks, so the caller decides when to stop showing them.
 */
package com.melvitix.fusing.util.compose

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import coil.request.onAnimationEnd
import coil.request.repeatCount
import coil.size.Size
import com.melvitix.fusing.R

/**
 * 自定義元件
 */
@Composable
fun CustomDotsIndicator(
  pageCount: Int,
  currentPage: Int,
  selectedColor: Color = Color.White,
  unselectedColor: Color = Color.LightGray,
  dotSize: Dp = 5.dp,
  spacing: Dp = 5.dp,
  modifier: Modifier = Modifier,
) {
  // Arrangement.spacedBy puts `spacing` only between neighbouring dots, not before the first or
  // after the last.
  Row(
    verticalAlignment = Alignment.Top,
    modifier = modifier,
    horizontalArrangement = Arrangement.spacedBy(spacing)
  ) {
    // A pageCount of zero or less draws nothing, and a currentPage outside 0 until pageCount
    // leaves every dot unselected.
    for (i in 0 until pageCount) {
      val color = if (i == currentPage) selectedColor else unselectedColor
      // The current dot is twice as wide: with the default 5.dp it becomes a 10.dp by 5.dp pill,
      // while the others stay 5.dp circles.
      val width = if (i == currentPage) (2 * dotSize) else dotSize
      Box(
        modifier = Modifier
          .height(dotSize)
          .width(width)
          .background(
            color = color,
            shape = CircleShape
          )
      )
    }
  }
}

/**
 * Each value maps to exactly one placeholder drawable in DefaultImage's when expression.
 */
enum class DefaultImageType {
  SQUARE, W16H9, W4H3, W3H4, BANNER
}

@Composable
fun DefaultImage(modifier: Modifier = Modifier, type: DefaultImageType = DefaultImageType.W16H9) {
  Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
    // ContentScale.Crop fills the box, cutting off the drawable's edges when the box ratio differs
    // from the drawable's.
    Image(
      painter = painterResource(
        when(type) {
          DefaultImageType.SQUARE -> R.drawable.default_image_square
          DefaultImageType.W16H9 -> R.drawable.default_image_16x9
          DefaultImageType.W4H3 -> R.drawable.default_image_4x3
          DefaultImageType.W3H4 -> R.drawable.default_image_3x4
          DefaultImageType.BANNER -> R.drawable.default_image_banner
        }
      ),
      contentDescription = "預設圖",
      modifier = Modifier.fillMaxSize(),
      contentScale = ContentScale.Crop,
    )
    // The gradient runs from transparent at the top to black at the bottom and is drawn after the
    // image, so it darkens the image's lower part.
    val brush = Brush.verticalGradient(listOf(Color.Transparent, Color.Black))
    Canvas(modifier = Modifier.fillMaxSize()) {
      drawRect(brush = brush)
    }
  }
}

@Composable
fun CallAlertDialog(context: Context, tel: String, onFinish: (Boolean) -> Unit) {
  // Keyed on onFinish, the same dismiss lambda is reused across recompositions until the callback
  // changes.
  val onDismiss = remember(onFinish) { { onFinish(false) } }
  // Every exit reports false, including the confirm button. ACTION_CALL dials at once and needs
  // the CALL_PHONE permission. startActivity runs before onFinish, so if it throws, onFinish is
  // never reached.
  AlertDialog(
    onDismissRequest = onDismiss,
    confirmButton = {
      Button(onClick = {
        val intent = Intent(Intent.ACTION_CALL).apply { data = Uri.parse("tel:$tel") }
        context.startActivity(intent)
        onFinish(false)
      }) { Text(stringResource(id = R.string.confirm)) }
    },
    dismissButton = { Button(onClick = { onFinish(false) }) { Text(text = stringResource(id = R.string.cancel)) } },
    title = { Text(stringResource(R.string.make_a_call)) },
    text = { Text(stringResource(id = R.string.make_a_call_content, tel)) }
  )
}

@Composable
fun LoadingDialog(onDismiss: (() -> Unit)? = null) {
  // With a null onDismiss, back presses and outside taps do nothing, and the dialog stays until
  // the caller stops composing it.
  val onDismissRequest = remember<() -> Unit>(onDismiss) { { onDismiss?.invoke() } }
  Dialog(
    onDismissRequest = onDismissRequest,
    properties = DialogProperties(usePlatformDefaultWidth = false)
  ) {
    // usePlatformDefaultWidth = false lets this fixed 100.dp box set the dialog's size. The 15.dp
    // padding leaves 70.dp for the indeterminate bar.
    Box(
      Modifier
        .size(100.dp)
        .background(MaterialTheme.colors.background.copy(alpha = .7f), shape = RoundedCornerShape(5.dp))
        .padding(15.dp),
    ) {
      LinearProgressIndicator(modifier = Modifier.fillMaxSize())
    }
  }
}

@Composable
fun VerticalGrid(modifier: Modifier = Modifier, columns: Int = 2, content: @Composable () -> Unit) {
  Layout(
    modifier = modifier,
    content = content
  ) { measurables, constraints ->
    val colWidth = constraints.maxWidth / columns

    // Every child is forced to exactly colWidth by integer division. For example, 1081 px across 2
    // columns gives 540 each and leaves 1 px unused. columns must be at least 1.
    val itemConstraints = constraints.copy(minWidth = colWidth, maxWidth = colWidth)
    val placeables = measurables.map { measurable ->
      measurable.measure(itemConstraints)
    }

    // Children are dealt round-robin, so with 2 columns, indices 0, 2, 4 go to column 0 and 1, 3,
    // 5 go to column 1. Each column's height is the sum of its children's heights.
    val colHeights = Array(columns) { 0 }
    placeables.forEachIndexed { index, placeable ->
      val columnIndex = index % columns
      colHeights[columnIndex] += placeable.height
    }

    val maxHeight = colHeights.maxOrNull() ?: constraints.minHeight

    // The height is capped at constraints.maxHeight, so any content taller than that is placed
    // past the bottom edge and is not scrolled.
    layout(
      width = constraints.maxWidth,
      height = maxHeight.coerceAtMost(constraints.maxHeight)
    ) {
      // These running offsets repeat the sums from colHeights. With child heights 100 and 80 in
      // column 0, the second child lands at y = 100.
      val offsets = Array(columns) { 0 }
      placeables.forEachIndexed { index, placeable ->
        val column = index % columns
        // placeRelative mirrors x in right-to-left layouts, so column 0 then sits at the right.
        placeable.placeRelative(
          x = column * colWidth,
          y = offsets[column]
        )
        offsets[column] += placeable.height
      }
    }
  }
}

@Composable
fun ImageGif(modifier: Modifier = Modifier, @DrawableRes gifRes: Int, repeatCount: Int = 0, onAnimationEnd: (() -> Unit)? = null) {
  val context = LocalContext.current
  // ImageDecoderDecoder decodes animated images through the platform ImageDecoder, which is
  // available from API 28.
  val imageLoader =
    ImageLoader.Builder(context).components { add(ImageDecoderDecoder.Factory()) }.build()
  // Size.ORIGINAL decodes the GIF at its own pixel size rather than at the composable's bounds.
  // The default repeatCount of 0 plays the GIF once, after which onAnimationEnd fires.
  Image(
    painter = rememberAsyncImagePainter(
      model = ImageRequest.Builder(context).data(gifRes).apply<ImageRequest.Builder>(block = {
        size(Size.ORIGINAL)
      }).repeatCount(repeatCount).onAnimationEnd(onAnimationEnd).build(), imageLoader = imageLoader
    ),
    modifier = modifier,
    contentDescription = null,
  )
}
