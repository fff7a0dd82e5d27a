/*
 * Forwards an info-window tap to baseMap.onMapInfoClick with the marker's untyped tag, which may
 * be null.
 */
package com.melvitix.fusing.module.find.shared.map

import com.google.android.gms.maps.model.Marker

/**
 * InitMultiDataMapInfoClick
 *
 * @description: 多数据类型地图(MultiDataMap)的InfoWindow点击事件
 */
class InitMultiDataMapInfoClick(
    private val baseMap: BaseMap
) : (Marker) -> Unit {
    override operator fun invoke(marker: Marker) {
        baseMap.onMapInfoClick(marker.tag)
    }
}
