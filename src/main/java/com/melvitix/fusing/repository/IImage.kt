/*
 * Contract for image lookups by data id and table: key-value maps per image, or value strings
 * filtered by language and key.
 */
package com.melvitix.fusing.repository

interface IImage {
    fun getImage(id: Int, tableName: String, isCover: Boolean = false): HashMap<String, String>
    fun getImages(id: Int, tableName: String): List<HashMap<String, String>>
    fun getImages(lang: String, id: Int, tableName: String, prefix: String): List<String>
    fun getImage(lang: String, id: Int, tableName: String, prefix: String, isCover: Boolean = false): String
}
