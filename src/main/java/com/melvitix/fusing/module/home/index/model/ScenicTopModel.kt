package com.melvitix.fusing.module.home.index.model

import java.io.Serializable

/**
 * ScenicTopModel
 * <p>
 * 热门景区收藏榜
 */
class ScenicTopModel : Serializable {
    /**
     * 景点id
     */
    var id = 0

    /**
     * 景点名字
     */
    var name: String = ""

    /**
     * 景点图片
     */
    var image: String = ""

    /**
     * 是否收藏
     */
    var isFavorite = false

}
