/*
 * Starts the NewsList screen on every invocation, so it can be passed directly as a no-argument
 * click handler.
 */
package com.melvitix.fusing.module.find.find.locale

import android.content.Context
import android.content.Intent
import com.melvitix.fusing.module.find.news.locale.NewsList

class FindEnJaKoNewsStart(private val context: Context): () -> Unit {

    override fun invoke() {
        val intent = Intent(context, NewsList::class.java)
        context.startActivity(intent)
    }

}
