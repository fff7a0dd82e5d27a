/*
 * Turns the end of a bitmap download into one of two callbacks. The Ref that loadBitmap fills
 * decides success; otherwise the Throwable, or a generic one, goes to onError.
 */
package com.melvitix.fusing.module.find.shared.map

import android.graphics.Bitmap
import kotlin.jvm.internal.Ref

internal class UrlToBitmapCallback(
    private val bitmap: Ref.ObjectRef<Bitmap?>,
    private val onError: (Throwable) -> Unit,
    private val onSuccess: (Bitmap) -> Unit,
) : (Throwable?) -> Unit {
    override fun invoke(t: Throwable?) {
        // The bitmap is checked first, so a filled Ref counts as success even when a Throwable is
        // also passed.
        if (bitmap.element != null) {
            onSuccess.invoke(bitmap.element!!)
        }else if (t != null) {
            onError.invoke(t)
        }else{
            onError.invoke(Throwable("Undefined Error"))
        }
    }
}
