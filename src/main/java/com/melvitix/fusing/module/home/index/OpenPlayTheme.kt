/*
 * Starts the PlayTheme activity from the given context every time it is invoked, with no extras.
 */
package com.melvitix.fusing.module.home.index

import android.content.Context
import android.content.Intent

import com.melvitix.fusing.module.tourist.theme.PlayTheme

class OpenPlayTheme(private val context: Context) : () -> Unit {
    override fun invoke() {

        val intent = Intent(context, PlayTheme::class.java)
        context.startActivity(intent)
    }
}
