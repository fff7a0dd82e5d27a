/*
 * A handler that closes the given NewsContent by calling finish on it.
 */
package com.melvitix.fusing.module.find.news

class NewsContentInitToolBarBack(
    private val content: NewsContent,
) : () -> Unit {
    override fun invoke() = content.finish()
}
