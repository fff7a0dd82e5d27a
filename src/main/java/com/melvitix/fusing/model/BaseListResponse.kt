/*
 * Generic list reply: success flag, message, count and a non-null item list.
 */
package com.melvitix.fusing.model

class BaseListResponse<T> {
    var success: Boolean = false
    var msg: String = ""
    var dataCount: Int = 0
    var data: List<T> = mutableListOf()
}
