/*
 * Shares the current item's name along with a web link built from the content's language and the
 * item's dataId.
 */
package com.melvitix.fusing.module.find.scenic

internal class ShareAction(
    private val content: ScenicContent,
) : () -> Unit {
    override fun invoke() {
        content.shareTo(
            content.model.name,
            "https://scenic-guide.example/${content.lang}/travel/attraction/${content.model.dataId}",
        )
    }
}
