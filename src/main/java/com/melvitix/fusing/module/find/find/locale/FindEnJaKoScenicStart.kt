/*
 * Opens the ScenicList screen whenever invoked, so an instance can serve as a no-argument click
 * callback.
 */
package com.melvitix.fusing.module.find.find.locale

import android.content.Context
import android.content.Intent
import com.melvitix.fusing.module.find.scenic.locale.ScenicList

class FindEnJaKoScenicStart(private val context: Context): () -> Unit {

    override fun invoke() {
        val intent = Intent(context, ScenicList::class.java)
        context.startActivity(intent)
    }

}
