/*
 * Four intro sections, each carrying a fixed integer typeId from 0 to 3.
 */
package com.melvitix.fusing.enumeration

enum class IntroType(val typeId: Int) {
    ABOUT(0),
    HOW_TO_COME_HERE(1),
    HOW_TO_PLAY(2),
    TICKET(3)
}
