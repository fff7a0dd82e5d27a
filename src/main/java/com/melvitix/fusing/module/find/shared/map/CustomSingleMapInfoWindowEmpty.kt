/*
 * A no-op callback object for places that need a parameterless action.
 */
package com.melvitix.fusing.module.find.shared.map

/**
 * CustomSingleMapInfoWindowEmpty
 *
 * @description: 自定义Marker弹窗中的空回调
 */
internal object CustomSingleMapInfoWindowEmpty : () -> Unit {
    override operator fun invoke() {}
}
