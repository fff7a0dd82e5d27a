/*
 * Turns the outcome of a bitmap load into exactly one callback: onSuccess when the shared
 * reference holds a bitmap, and otherwise onError.
 */
package com.melvitix.fusing.module.tourist.trail

import android.graphics.Bitmap
import kotlin.jvm.internal.Ref

internal class TrailMapUrlToBitmapCallback(
    private val bitmap: Ref.ObjectRef<Bitmap>,
    private val onError: (Throwable) -> Unit,
    private val onSuccess: (Bitmap) -> Unit
) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        // A loaded bitmap wins even if a throwable is passed, and a null throwable with no bitmap
        // falls back to a generic error.
        bitmap.element?.let {
            onSuccess(it)
        } ?: throwable?.let {
            onError(it)
        } ?: onError(Throwable("Undefined Error"))
    }
}
