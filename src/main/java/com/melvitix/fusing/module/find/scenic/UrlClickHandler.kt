/*
 * Opens the link under a tap in annotated text: it looks up the "URL" annotation at the tapped
 * offset and passes it to openBrowser with the screen content.
 */
package com.melvitix.fusing.module.find.scenic

import androidx.compose.ui.text.AnnotatedString

import com.melvitix.fusing.util.openBrowser

private class UrlClickHandler(
    private val annotatedString: AnnotatedString,
    private val content: ScenicContent,
) : (Int) -> Unit {
    override fun invoke(offset: Int) {
        // Start and end are both the offset, so only annotations covering that character match. If
        // none match, nothing happens.
        annotatedString.getStringAnnotations("URL", offset, offset)
            .firstOrNull()
            ?.let { openBrowser(content, it.item) }
    }

}
