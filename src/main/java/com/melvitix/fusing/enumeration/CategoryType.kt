/*
 * Enumerates four category constants: scenic, food, shop and stay.
 */
package com.melvitix.fusing.enumeration

enum class CategoryType {
    SCENIC,
    FOOD,
    SHOP,
    STAY
}
