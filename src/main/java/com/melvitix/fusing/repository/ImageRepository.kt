/*
 * Reads the local Images table, where one image spans several key and value rows sharing an
 * img_id. Private getModel queries select rows by data id and table, optionally also by language,
 * key and cover flag, and the public methods turn them into per-image maps or value strings.
 */
package com.melvitix.fusing.repository

import android.database.Cursor

import com.melvitix.fusing.util.DatabaseUtil
import com.melvitix.fusing.util.getInt
import com.melvitix.fusing.util.getString

import java.util.ArrayList
import java.util.stream.Collectors

import javax.inject.Inject

class ImageRepository @Inject constructor() : IImage {

    private var db = DatabaseUtil.getDataBase()

    override fun getImage(id: Int, tableName: String, isCover: Boolean): HashMap<String, String> {
        val imageMap = HashMap<String, String>()
        // With isCover true only rows with is_cover = 1 are read.
        val cursor = getModel(id, tableName, isCover)
        if (cursor.count != 0) {
            cursor.moveToFirst()
            val key = cursor.getInt("img_id")
            // Only the rows of the first image are collected
            for (i in 0 until cursor.count) {
                // For img_id rows 4, 4, 9 only image 4's two rows are stored; the query has no
                // order by, so first means first returned.
                if (cursor.getInt("img_id") == key) {
                    val key = cursor.getString("key")
                    val value = cursor.getString("value")
                    imageMap[key] = value
                    cursor.moveToNext()
                } else
                    break
            }
        }
        cursor.close()
        return imageMap
    }

    override fun getImage(lang : String, id: Int, tableName: String, prefix: String, isCover: Boolean): String {
        var thumbnail = ""
        var key = when(prefix){
            "thumbnail" -> prefix
            "thumbnailProp" -> prefix
            else -> prefix
        }
        val cursor = getModel(lang, id, tableName, key, isCover)
        // No match gives the empty string; with several matches, the first row's value wins.
        if (cursor.count != 0) {
            cursor.moveToFirst()
            thumbnail = cursor.getString("value")
        }
        cursor.close()
        return thumbnail
    }

    override fun getImages(id: Int, tableName: String): ArrayList<HashMap<String, String>> {
        val images = ArrayList<HashMap<String, String>>()
        var imageMap : HashMap<String, String>? = null
        val cursor = getModel(id, tableName)
        if (cursor.count != 0) {
            cursor.moveToFirst()
            var key = 0
            // Rows are grouped into one map per img_id
            for (i in 0 until cursor.count) {
                // Each img_id change starts a new map; rows 4, 4, 9 yield two maps, assuming one
                // image's rows arrive together.
                if (cursor.getInt("img_id") != key) {
                    if(imageMap != null) images.add(imageMap)
                    imageMap = HashMap()
                }

                imageMap!!.put(cursor.getString("key"), cursor.getString("value"))

                key = cursor.getInt("img_id")
                cursor.moveToNext()
            }
            // The last map is added here since no later img_id change adds it.
            if(imageMap != null) images.add(imageMap)
        }
        cursor.close()
        return images
    }

    override fun getImages(lang : String, id: Int, tableName: String, prefix: String): List<String> {
        val images =  mutableListOf<String>()
        val key = when(prefix){
            "thumbnail" -> prefix
            "thumbnailProp" -> prefix
            else -> prefix
        }
        val cursor = getModel(lang, id, tableName, key)
        cursor.moveToFirst()
        for (i in 0 until cursor.count) {
            images.add(cursor.getString("value"))
            cursor.moveToNext()
        }
        cursor.close()
        // Duplicates are dropped, keeping each value's first position.
        return images.stream().distinct().collect(Collectors.toList())
    }

    private fun getModel(id: Int, tableName: String, isCover: Boolean = false): Cursor {
        // table_name is matched with like, so % and _ in tableName are wildcards and ASCII case is
        // ignored; the id is written into the SQL text.
        return db.rawQuery("select * from Images where data_id=$id AND table_name like ? ${if(isCover) "AND is_cover = 1" else ""};", arrayOf(tableName))
    }

    private fun getModel(lang: String, id: Int, tableName: String, prefix: String, isCover: Boolean = false): Cursor{
        // key is also matched with like, so prefix works as a pattern.
        return db.rawQuery("select * from Images where lang=? AND data_id=$id AND table_name like ? And key like ? ${if(isCover) "AND is_cover = 1" else ""};", arrayOf(lang, tableName, prefix))
    }
}
