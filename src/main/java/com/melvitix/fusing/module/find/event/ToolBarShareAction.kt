/*
 * Toolbar share handler that passes the model's title and a detail link built from the language
 * and article id to shareTo.
 */
package com.melvitix.fusing.module.find.event

/**
 * 工具列分享點擊事件[ToolBarShareAction]
 * @property content EventContent
 * @constructor
 */
class ToolBarShareAction(private val content: EventContent) : () -> Unit {

    override fun invoke() {
        val title = content.model.title
        // With lang en and articleId 42, the path ends in en/event/calendardetail/42.
        val url = "https://tourism.example/" +
                content.lang +
                "/event/calendardetail/" +
                content.model.articleId
        content.shareTo(title, url)
    }
}
