/*
 * Declares news lookups in two styles: asynchronous calls that report through callbacks, and a
 * suspending list call that returns the result directly.
 */
package com.melvitix.fusing.module.find.news.repo

import com.melvitix.fusing.module.find.news.model.NewsModel
import java.io.IOException

interface INews {
    fun getList(param: NewsModel.Param, callback: (List<NewsModel>) -> Unit)
    fun getTop10(lang: String, callback: (List<NewsModel>) -> Unit)

    /**
     * The result may be null, and network errors surface as IOException.
     */
    @Throws(IOException::class)
    suspend fun getList(param: NewsModel.Param): List<NewsModel>?
}
