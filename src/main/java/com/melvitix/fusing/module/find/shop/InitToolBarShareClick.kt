/*
 * Share handler that sends the model's name, plus a link built from lang and dataId, to shareTo.
 */
package com.melvitix.fusing.module.find.shop

internal class InitToolBarShareClick(
    /**
     * 應用程式內容。
     */
    private val content: ShopContent,
) : () -> Unit {
    override fun invoke() {
        content.shareTo(
            subject = content.model.name,
            body = "https://travel.tycg.gov.tw/${content.lang}/consume/detail/${content.model.dataId}"
        )
    }

}
