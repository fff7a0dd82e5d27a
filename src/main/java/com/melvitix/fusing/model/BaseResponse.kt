/*
 * Generic single-item reply; data stays null until it is assigned.
 */
package com.melvitix.fusing.model

class BaseResponse<T> {
    var data: T? = null
    var dataCount: Int = 0
    var success: Boolean = false
    var msg: String = ""
}
