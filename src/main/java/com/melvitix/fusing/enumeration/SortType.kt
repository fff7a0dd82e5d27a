/*
 * Three sort orders a list can use: hits, title or distance.
 */
package com.melvitix.fusing.enumeration

enum class SortType {
    HITS,
    TITLE,
    DISTANCE
}
