/*
 * Completion callback that routes a load result, sending a set bitmap to onSuccess and otherwise
 * sending the error to onError.
 */
package com.melvitix.fusing.module.guide.intelligentMap

import android.graphics.Bitmap
import kotlin.jvm.internal.Ref

internal class IntelligentMapBitmapLoadCompletion(private val bitmap: Ref.ObjectRef<Bitmap?>, private val onError: (Throwable) -> Unit,
                private val onSuccess: (Bitmap) -> Unit,) : ((Throwable?) -> Unit) {
    override fun invoke(error: Throwable?) {
        // With no bitmap and no error, onError gets a generic Throwable, so exactly one callback
        // runs.
        bitmap.element?.run { onSuccess(this) } ?: error?.run { onError(this) } ?: onError(Throwable("Undefined Error"))
    }



}
