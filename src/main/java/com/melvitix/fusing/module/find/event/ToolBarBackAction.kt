/*
 * Toolbar back handler that leaves the page by calling finish on EventContent.
 */
package com.melvitix.fusing.module.find.event

/**
 * 工具列按鈕點擊事件，結束頁面[ToolBarBackAction]
 * @property content EventContent
 * @constructor
 */
class ToolBarBackAction(private val content: EventContent) : () -> Unit {
    override fun invoke() {
        content.finish()
    }
}
