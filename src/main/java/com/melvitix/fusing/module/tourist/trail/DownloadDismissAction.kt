/*
 * Wraps a dismiss callback in a no-argument lambda that only forwards the call.
 */
package com.melvitix.fusing.module.tourist.trail

private fun DownloadDismissAction(onDismiss: () -> Unit) = { onDismiss() }//关闭
