package com.melvitix.fusing.module.home.index.model

import java.io.Serializable

/**
 * BannerModel
 * <p>
 * 首页轮播图
 *
 */

class BannerModel : Serializable  {

    /**
     * 图片地址
     */
    var image: String = ""

    /**
     * 跳转地址
     */
    var url: String = ""
}
