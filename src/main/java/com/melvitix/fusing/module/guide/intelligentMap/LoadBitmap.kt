/*
 * Loads an image from a URL with Coil and hands the decoded bitmap back through the Ref.ObjectRef
 * holder instead of returning it. On an error result it cancels the calling coroutine scope, so
 * the caller must check the holder or handle cancellation.
 */
package com.melvitix.fusing.module.guide.intelligentMap

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import coil.ImageLoader
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

internal suspend fun CoroutineScope.loadBitmap(context: Context, imageURL: String, bitmap: Ref.ObjectRef<Bitmap?>) {
    val loader = ImageLoader(context)
    val request = ImageRequest.Builder(context = context)
        .data(imageURL)
        .allowHardware(false) // 避免 hardware Bitmap
        .build()
    val result = loader.execute(request = request)
    when(result) {
        is SuccessResult -> {
            val successResult: SuccessResult = result
            val drawable = successResult.drawable
            // The cast assumes Coil produced a BitmapDrawable; any other drawable type throws
            // ClassCastException.
            bitmap.element = (drawable as BitmapDrawable).bitmap
        }
        is ErrorResult -> {
            val errorResult: ErrorResult = result
            // The cancellation message falls back to "ErrorResult" when the throwable has no
            // localized message.
            cancel(message = errorResult.throwable.localizedMessage ?: "ErrorResult", cause = errorResult.throwable)
        }
    }
}
