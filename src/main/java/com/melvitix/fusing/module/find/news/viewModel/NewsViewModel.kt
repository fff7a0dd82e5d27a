/*
 * Builds a query from the current keyword and a given language, asks the injected INews repo for
 * the news list, and stores the result in Compose state so observing UI recomposes.
 */
package com.melvitix.fusing.module.find.news.viewModel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.melvitix.fusing.module.find.news.model.NewsModel
import com.melvitix.fusing.module.find.news.repo.INews
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * 活動列表
 */

@HiltViewModel
class NewsViewModel @Inject constructor
(
    private val repo: INews
) : ViewModel() {

    /**  關鍵字 */
    var keyword = ""

    /**  列表資料 */
    var items: List<NewsModel> by mutableStateOf(listOf())

    /**  取得列表資料
     * callback 結束後執行的callback
     */
    fun getData(lang: String, callback: (() -> Unit)? = null) {
        println("NewsData")
        // A fresh Param per call captures keyword as it is at call time.
        val param = NewsModel.Param()
        param.keyword = keyword
        param.lang = lang
        repo.getList(param) {
            items = it
            // Runs after items is replaced, so the callback sees the new list.
            callback?.invoke()

        }
    }
}
