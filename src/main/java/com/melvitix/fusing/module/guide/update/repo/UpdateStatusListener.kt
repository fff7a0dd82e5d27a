/*
 * Callback through which an update step reports progress, failure and completion.
 */
package com.melvitix.fusing.module.guide.update.repo

interface UpdateStatusListener {
    fun onSuccess(progress: Int)

    fun onFailure(t: Throwable)

    fun onCompleted()
}
