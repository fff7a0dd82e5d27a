/*
 * Lists the template kinds, each paired with a distinct integer typeId from one to ten.
 */
package com.melvitix.fusing.module.tourist.trigger.enumeration

enum class TemplatedType(val typeId: Int) {
    AUDIO(1),
    VIDEO(2),
    PHOTO(3),
    NORMAL(4),
    SCENIC_LIST(5),
    SHOP_LIST(6),
    COUPON_LIST(7),
    SCENIC(8),
    SHOP(9),
    COUPON(10);

}
