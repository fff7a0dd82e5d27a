/*
 * Lists the kinds of log entries: beacon, GPS and content.
 */
package com.melvitix.fusing.util

enum class LogType {
    BEACON,
    GPS,
    CONTENT,
}
