/*
 * Downloads an image with Coil and stores it in a shared bitmap reference for the caller to read.
 * On failure it cancels the calling scope with the load error as cause, so the caller gets a
 * cancellation instead of a value.
 */
package com.melvitix.fusing.module.tourist.trail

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

internal suspend fun CoroutineScope.loadBitmap(
    context: Context,
    imageURL: String,
    bitmap: Ref.ObjectRef<Bitmap>
) {
    val loader = ImageLoader(context)
    val request = ImageRequest.Builder(context)
        .data(imageURL)
        .allowHardware(false)
        .build()
    val result = loader.execute(request)
    when (result) {
        is SuccessResult -> bitmap.element = (result.drawable as BitmapDrawable).bitmap
        is ErrorResult -> this.cancel(result.throwable.localizedMessage ?: "ErrorResult", result.throwable)
    }
}
