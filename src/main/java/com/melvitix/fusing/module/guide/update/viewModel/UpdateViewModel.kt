/*
 * Updates locally stored guide data for one language. It asks the repository whether the local
 * database is outdated and, if so, pulls each data category in turn. Each category has an Int
 * progress LiveData fed by its listener and a Compose state that changes from IS_LAST_VERSION to
 * NEED_UPDATE when the run starts, then to ERROR or back to IS_LAST_VERSION. Every category
 * completion reruns one shared check over all seven states. When all of them read IS_LAST_VERSION,
 * the stored version is bumped and the caller's callback runs.
 */
package com.melvitix.fusing.module.guide.update.viewModel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvitix.fusing.module.guide.update.repo.CheckResult
import com.melvitix.fusing.module.guide.update.repo.IUpdate
import com.melvitix.fusing.module.guide.update.repo.UpdateStatusListener
import javax.inject.Inject
import kotlinx.coroutines.launch

class UpdateViewModel @Inject constructor(private val repo: IUpdate) : ViewModel() {

    /**
     * Overall outcome: checkUpdate sets it from the repository, and checkUpdateComplete sets it
     * back to IS_LAST_VERSION once every category state reads IS_LAST_VERSION.
     */
    val checkResult = MutableLiveData<CheckResult>()

    /**
     * Holds the latest progress each category's onSuccess reports, passed through unchanged from
     * the repository.
     */
    val scenicProgress = MutableLiveData<Int>()
    val shopProgress = MutableLiveData<Int>()
    val stayProgress = MutableLiveData<Int>()
    val categoryProgress = MutableLiveData<Int>()
    val navPointProgress = MutableLiveData<Int>()
    val areaProgress = MutableLiveData<Int>()
    val trailProgress = MutableLiveData<Int>()

    /**
     * The default IS_LAST_VERSION means idle, and it is also the value the completion check waits
     * for, so a category that never starts never holds the check back.
     */
    var scenicResult by mutableStateOf(CheckResult.IS_LAST_VERSION)
    var shopResult by mutableStateOf(CheckResult.IS_LAST_VERSION)
    var stayResult by mutableStateOf(CheckResult.IS_LAST_VERSION)
    var categoryResult by mutableStateOf(CheckResult.IS_LAST_VERSION)
    var navPointResult by mutableStateOf(CheckResult.IS_LAST_VERSION)
    var areaResult by mutableStateOf(CheckResult.IS_LAST_VERSION)

    //仅在繁体(zh-tw)时更新
    var trailResult by mutableStateOf(CheckResult.IS_LAST_VERSION)

    /**
     * 获取本地数据库的版本号
     * @param lang 语言代码，如 zh-tw
     */
    fun getLocalDbVersion(lang: String): String {
        return repo.getLocalDbVersion(lang)
    }

    /**
     * 检查当前地区数据库是否为最新版本
     */
    suspend fun checkUpdate(lang: String) {
        // Deferred.await suspends until the repository answers and rethrows a failure, so a failed
        // check leaves checkResult unchanged and the exception propagates out of runUpdate.
        checkResult.value = repo.checkUpdateAsync(lang).await()
    }

    //检查更新，需要更新时依次更新各类数据
    suspend fun runUpdate(lang: String, callback: () -> Unit) {
        checkUpdate(lang)

        // Any other result returns without starting pulls or calling callback.
        if (checkResult.value == CheckResult.NEED_UPDATE) {
            scenicResult = CheckResult.NEED_UPDATE
            shopResult = CheckResult.NEED_UPDATE
            stayResult = CheckResult.NEED_UPDATE
            categoryResult = CheckResult.NEED_UPDATE
            areaResult = CheckResult.NEED_UPDATE
            navPointResult = CheckResult.NEED_UPDATE
            if (lang == "zh-tw") trailResult = CheckResult.NEED_UPDATE
            // The pulls run one after another in a single coroutine tied to the ViewModel.
            // runUpdate returns right after launching it, without waiting for any pull to end.
            viewModelScope.launch {
                // Every state was marked NEED_UPDATE above, so the completion check fails until
                // each category reports onCompleted. The Throwable from onFailure is dropped and
                // only ERROR is recorded, which keeps the check false for the rest of the run.
                updateScenic(
                    lang,
                    { scenicResult = CheckResult.ERROR },
                    {
                        scenicResult = CheckResult.IS_LAST_VERSION
                        checkUpdateComplete(lang, callback)
                    }
                )

                updateShop(
                    lang,
                    { shopResult = CheckResult.ERROR },
                    {
                        shopResult = CheckResult.IS_LAST_VERSION
                        checkUpdateComplete(lang, callback)
                    }
                )

                updateStay(
                    lang,
                    { stayResult = CheckResult.ERROR },
                    {
                        stayResult = CheckResult.IS_LAST_VERSION
                        checkUpdateComplete(lang, callback)
                    }
                )

                updateCategory(
                    lang,
                    { categoryResult = CheckResult.ERROR },
                    {
                        categoryResult = CheckResult.IS_LAST_VERSION
                        checkUpdateComplete(lang, callback)
                    }
                )

                // Area is pulled before navPoint, which is not the order the fields are declared
                // in.
                updateArea(
                    lang,
                    { areaResult = CheckResult.ERROR },
                    {
                        areaResult = CheckResult.IS_LAST_VERSION
                        checkUpdateComplete(lang, callback)
                    }
                )

                updateNavPoint(
                    lang,
                    { navPointResult = CheckResult.ERROR },
                    {
                        navPointResult = CheckResult.IS_LAST_VERSION
                        checkUpdateComplete(lang, callback)
                    }
                )
                // Example: for lang "en" this branch is skipped and trailResult keeps
                // IS_LAST_VERSION. The check run on navPoint's completion then passes as long as
                // the other six states are IS_LAST_VERSION.
                if (lang == "zh-tw") {
                    updateTrail(
                        lang,
                        { trailResult = CheckResult.ERROR },
                        {
                            trailResult = CheckResult.IS_LAST_VERSION
                            checkUpdateComplete(lang, callback)
                        }
                    )
                }
            }
        }
    }

    /**
     * Runs after each category's onCompleted. Nothing happens until all seven states read
     * IS_LAST_VERSION at the same time.
     */
    private fun checkUpdateComplete(lang: String, callback: () -> Unit) {
        if (scenicResult == CheckResult.IS_LAST_VERSION &&
            shopResult == CheckResult.IS_LAST_VERSION &&
            stayResult == CheckResult.IS_LAST_VERSION &&
            categoryResult == CheckResult.IS_LAST_VERSION &&
            areaResult == CheckResult.IS_LAST_VERSION &&
            navPointResult == CheckResult.IS_LAST_VERSION &&
            trailResult == CheckResult.IS_LAST_VERSION
        ) {
            checkResult.value = CheckResult.IS_LAST_VERSION
            // The local version is written before callback runs. If any category ends in ERROR,
            // runUpdate never reaches this call.
            completeUpdate(lang)
            callback()
        }
    }

    /**
     * 所有接口数据更新成功后调用，更新本地数据库版本号
     */
    fun completeUpdate(lang: String) {
        repo.updateLocalDbVersion(lang)
    }

    /**
     * Adapts the repository listener to plain lambdas: onSuccess writes progress to
     * scenicProgress, and onFailure and onCompleted forward to the given callbacks.
     */
    suspend fun updateScenic(lang: String, failure: (Throwable) -> Unit, completed: () -> Unit) {
        repo.updateScenic(lang, object : UpdateStatusListener {
            override fun onSuccess(progress: Int) {
                // The LiveData value setter must be called on the main thread, so the repository
                // has to invoke this listener there.
                scenicProgress.value = progress
            }

            override fun onFailure(t: Throwable) {
                failure(t)
            }

            override fun onCompleted() {
                completed()
            }

        })
    }

    /**
     * Uses the same adapter as updateScenic and writes progress to shopProgress.
     */
    suspend fun updateShop(lang: String, failure: (Throwable) -> Unit, completed: () -> Unit) {
        repo.updateShop(lang, object : UpdateStatusListener {
            override fun onSuccess(progress: Int) {
                shopProgress.value = progress
            }

            override fun onFailure(t: Throwable) {
                failure(t)
            }

            override fun onCompleted() {
                completed()
            }

        })
    }

    /**
     * Uses the same adapter and writes progress to stayProgress.
     */
    suspend fun updateStay(lang: String, failure: (Throwable) -> Unit, completed: () -> Unit) {
        repo.updateStay(lang, object : UpdateStatusListener {
            override fun onSuccess(progress: Int) {
                stayProgress.value = progress
            }

            override fun onFailure(t: Throwable) {
                failure(t)
            }

            override fun onCompleted() {
                completed()
            }

        })
    }

    /**
     * Uses the same adapter and writes progress to categoryProgress.
     */
    suspend fun updateCategory(lang: String, failure: (Throwable) -> Unit, completed: () -> Unit) {
        repo.updateCategory(lang, object : UpdateStatusListener {
            override fun onSuccess(progress: Int) {
                categoryProgress.value = progress
            }

            override fun onFailure(t: Throwable) {
                failure(t)
            }

            override fun onCompleted() {
                completed()
            }

        })
    }

    /**
     * Uses the same adapter and writes progress to navPointProgress.
     */
    suspend fun updateNavPoint(lang: String, failure: (Throwable) -> Unit, completed: () -> Unit) {
        repo.updateNavPoint(lang, object : UpdateStatusListener {
            override fun onSuccess(progress: Int) {
                navPointProgress.value = progress
            }

            override fun onFailure(t: Throwable) {
                failure(t)
            }

            override fun onCompleted() {
                completed()
            }

        })
    }

    /**
     * Uses the same adapter and writes progress to areaProgress.
     */
    suspend fun updateArea(lang: String, failure: (Throwable) -> Unit, completed: () -> Unit) {
        repo.updateArea(lang, object : UpdateStatusListener {
            override fun onSuccess(progress: Int) {
                areaProgress.value = progress
            }

            override fun onFailure(t: Throwable) {
                failure(t)
            }

            override fun onCompleted() {
                completed()
            }

        })
    }

    /**
     * Uses the same adapter and writes progress to trailProgress. runUpdate calls it only when
     * lang is "zh-tw".
     */
    suspend fun updateTrail(lang: String, failure: (Throwable) -> Unit, completed: () -> Unit) {
        repo.updateTrail(lang, object : UpdateStatusListener {
            override fun onSuccess(progress: Int) {
                trailProgress.value = progress
            }

            override fun onFailure(t: Throwable) {
                failure(t)
            }

            override fun onCompleted() {
                completed()
            }

        })
    }

}
