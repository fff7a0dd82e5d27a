/*
 * A handler that shares the news item's title together with a page address built from the current
 * language and the item id.
 */
package com.melvitix.fusing.module.find.news

class NewsContentInitToolBarShare(
    private val content: NewsContent,
) : () -> Unit {
    override fun invoke() {
        content.shareTo(
            content.model.title,
            "https://portal.example/${content.lang}/event/news/${content.model.id}",
        )
    }
}
