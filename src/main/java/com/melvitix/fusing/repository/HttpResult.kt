/*
 * Sealed result type holding either returned data or the thrown exception.
 */
package com.melvitix.fusing.repository

sealed class HttpResult<T> {
    class Success<T : Any>(val data: T): HttpResult<T>()
    class Error(val exception: Throwable): HttpResult<Nothing>()
}
