/*
 * Encrypts text with AES in CBC mode with PKCS5 padding and returns the ciphertext as uppercase
 * hex, and turns such hex back into text. Both methods build a new Cipher on each call from the
 * same fixed key and IV specs, so decrypt only reverses what encrypt produced with them.
 */
package com.melvitix.fusing.util

import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object AESCrypt {

    private val key = "YOUR_AES_KEY_16B"
    private val transformation = "AES/CBC/PKCS5Padding"
    private val keySpec = SecretKeySpec(key.toByteArray(), 0, 16, "AES")
    private val ivParameterSpec = IvParameterSpec(key.toByteArray(), 0, 16)

    private fun getAsHexUpper(buf: ByteArray): String {
        // Masking with 0xFF keeps a negative byte to two hex digits, so the byte -1 prints as
        // "FF".
        return buf.joinToString(separator = "") { String.format("%02X", (it.toInt() and 0xFF)) }
    }

    private fun getHexAsByteArray(hexString: String): ByteArray {
        return hexString.chunked(2).map { it.uppercase(Locale.US).toInt(16).toByte() }.toByteArray()
    }

    fun encrypt(input: String): String {
        val cipher = Cipher.getInstance(transformation)
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivParameterSpec)
        val encrypted = cipher.doFinal(input.toByteArray())
        return getAsHexUpper(encrypted)
    }

    fun decrypt(input: String): String {
        val cipher = Cipher.getInstance(transformation)
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivParameterSpec)
        val encrypted = cipher.doFinal(getHexAsByteArray(input))
        return String(encrypted)
    }

}
