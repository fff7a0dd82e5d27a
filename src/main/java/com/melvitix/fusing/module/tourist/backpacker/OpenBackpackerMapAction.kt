/*
 * Click action that opens the BackpackerMap screen and passes the model's paths along as an extra.
 */
package com.melvitix.fusing.module.tourist.backpacker

import android.content.Intent
import java.util.HashMap

internal class OpenBackpackerMapAction(
    private val content: BackpackerContent,
) : Function0<Unit> {
    override fun invoke() {
        val intent = Intent(content, BackpackerMap::class.java)
        // HashMap copies paths into a Serializable map for the Intent, and the non-null assertion
        // throws if paths is null.
        intent.putExtra("dataMap", HashMap(content.model.paths!!))
        content.startActivity(intent)
    }
}
