/*
 * Reads a text aloud with the platform text-to-speech engine, in the language of the context's
 * resources. speak starts at once, dropping what is being read; onDestroy releases the engine.
 */
package com.melvitix.fusing.util

import android.content.Context
import android.speech.tts.TextToSpeech
import java.util.Locale

class TextToSpeechUtil(context: Context) {

    private var ready = false

    private val tts: TextToSpeech = TextToSpeech(context.applicationContext) { status ->
        ready = status == TextToSpeech.SUCCESS
        if (ready) {
            setLanguage(context.resources.configuration.locales[0] ?: Locale.TRADITIONAL_CHINESE)
        }
    }

    private fun setLanguage(locale: Locale) {
        tts.language = locale
    }

    fun isSpeaking(): Boolean = tts.isSpeaking

    fun speak(text: String) {
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "speak")
    }

    fun stop() {
        tts.stop()
    }

    fun onDestroy() {
        tts.stop()
        tts.shutdown()
    }
}
