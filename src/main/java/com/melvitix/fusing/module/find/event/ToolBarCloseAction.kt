/*
 * Toolbar close handler; like the back action, it calls EventContent.finish.
 */
package com.melvitix.fusing.module.find.event

/**
 * 工具列按鈕點擊事件，結束頁面[ToolBarCloseAction]
 * @property content EventContent
 * @constructor
 */
class ToolBarCloseAction(private val content: EventContent) : () -> Unit {
    override fun invoke() {
        content.finish()
    }
}
