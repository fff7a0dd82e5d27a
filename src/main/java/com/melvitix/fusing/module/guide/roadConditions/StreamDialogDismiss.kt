/*
 * Wraps an optional dismiss callback, and invoking it does nothing when the callback is null.
 */
package com.melvitix.fusing.module.guide.roadConditions

/**
 * 情況 (串流) 對話框視圖模型。
 * @property onDismiss 關閉對話框時的回呼
 */
internal class StreamDialogDismiss(
    private  val onDismiss: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        onDismiss?.invoke()
    }
}
