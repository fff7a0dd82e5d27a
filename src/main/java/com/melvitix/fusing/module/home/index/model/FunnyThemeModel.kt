package com.melvitix.fusing.module.home.index.model

/**
 * FunnyThemeModel
 * <p>
 * 首页-给你一个有趣的主题
 *
 */
data class FunnyThemeModel(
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
