/*
 * Gives a fixed page count as a function that returns the value it was built with.
 */
package com.melvitix.fusing.module.home.index

/**
 * 设置问候语数量
 */
internal class GreetingPagerCount(private val pagerCount: Int) : () -> Int {
    override fun invoke(): Int = pagerCount
}
