/*
 * Declares the update operations: reading and recording the local version per language, an
 * asynchronous version check, and one suspending update step per data kind that reports through a
 * listener.
 */
package com.melvitix.fusing.module.guide.update.repo

import kotlinx.coroutines.Deferred

interface IUpdate {
    fun getLocalDbVersion(lang: String): String

    fun updateLocalDbVersion(lang: String)

    /**
     * Suspends to start the check, then returns a Deferred that callers await to get the
     * CheckResult.
     */
    suspend fun checkUpdateAsync(lang: String): Deferred<CheckResult>

    suspend fun updateCategory(lang: String, listener: UpdateStatusListener)

    suspend fun updateArea(lang: String, listener: UpdateStatusListener)

    suspend fun updateScenic(lang: String, listener: UpdateStatusListener)

    suspend fun updateTrail(lang: String, listener: UpdateStatusListener)

    suspend fun updateNavPoint(lang: String, listener: UpdateStatusListener)

    suspend fun updateShop(lang: String, listener: UpdateStatusListener)

    suspend fun updateStay(lang: String, listener: UpdateStatusListener)
}
