package com.melvitix.fusing.module.home.index.model

/**
 * HowToPlayModel
 * <p>
 * 首页-如何玩
 *
 */
data class HowToPlayModel(
    /**
     * 图片资源ID
     */
    var imageResourceId: Int,
    /**
     * 标题资源ID
     */
    var titleResourceId: Int,
    /**
     * 点击事件
     */
    var clickAction :() -> Unit,

)
