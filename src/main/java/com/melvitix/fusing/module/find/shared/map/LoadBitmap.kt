/*
 * Downloads an image URL with Coil into a software bitmap and writes it into the caller's Ref,
 * where UrlToBitmapCallback later reads it. A failed request cancels the receiving coroutine scope
 * with the error as its cause and leaves the Ref unchanged.
 */
package com.melvitix.fusing.module.find.shared.map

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

// 下載圖片 URL
internal suspend fun CoroutineScope.loadBitmap(
    context: Context,
    imageURL: String,
    bitmap: Ref.ObjectRef<Bitmap?>
) {
    // A new ImageLoader is created on every call, so downloads share no loader.
    val loader = ImageLoader(context)

    // Turning off hardware bitmaps keeps the result a software Bitmap whose pixels can be read or
    // drawn onto a Canvas.
    val request = ImageRequest.Builder(context)
        .data(imageURL)
        .allowHardware(false)
        .build()

    when (val result = loader.execute(request)) {
        is SuccessResult -> {
            // The cast assumes Coil decoded the image into a BitmapDrawable; any other drawable
            // type throws here.
            bitmap.element = (result.drawable as BitmapDrawable).bitmap
        }
        is ErrorResult -> cancel(result.throwable.localizedMessage?:"ErrorResult", result.throwable)
    }
}
