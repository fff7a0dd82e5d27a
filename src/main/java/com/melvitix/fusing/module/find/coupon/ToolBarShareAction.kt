/*
 * Shares the model's title with a link that the content's lang and the model's id fill in; for
 * example, lang en and id 42 fill the two path segments.
 */
package com.melvitix.fusing.module.find.coupon

private class ToolBarShareAction(private val content: CouponContent) : () -> Unit {
    override fun invoke() {
        content.shareTo(
            content.model.title,
            "https://tourism.example/${content.lang}/event/news/${content.model.id}"
        )
    }
}
