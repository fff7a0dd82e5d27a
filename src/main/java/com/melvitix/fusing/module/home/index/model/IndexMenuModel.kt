package com.melvitix.fusing.module.home.index.model

/**
 * IndexMenuModel
 * <p>
 * 首页的菜单模型
 *
 */
data class IndexMenuModel (

    /**
     * 图标资源ID
     */
    var iconResourceId: Int,
    /**
     * 标题
     */
    var title: String,
    /**
     * 点击事件
     */
    var clickAction :() -> Unit,

)
