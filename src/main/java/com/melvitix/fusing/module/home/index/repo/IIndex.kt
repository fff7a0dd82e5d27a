/*
 * Declares the home screen's data source, where each call takes a language code and delivers its
 * list to a callback instead of returning it.
 */
package com.melvitix.fusing.module.home.index.repo

import com.melvitix.fusing.model.GreetingModel
import com.melvitix.fusing.module.home.index.model.BannerModel
import com.melvitix.fusing.module.home.index.model.ScenicTopModel

/**
 * IndexRepository implements this, and IndexModule binds it.
 */
interface IIndex {

    // get banner
    // 遊客中心 - 廣告看板
    fun getBanner(lang: String, onSuccess: (List<BannerModel>) -> Unit)

    // get greeting
    // 首頁取得附近的祝福語
    fun getGreeting(lang: String,latitude: Double, longitude: Double, callback: (List<GreetingModel>) -> Unit)

    // 熱門景點
    fun getScenicTop10(lang: String, callback: (List<ScenicTopModel>) -> Unit)

}
