/*
 * One image row: the Images table of Mobile.db (img_id, data_id, table_name, key, value, lang,
 * is_cover), as the data update receives it. value is the image URL and key its size or purpose
 * ("thumbnail", "thumbnailProp", …). getImage and getImagesModel read the rows of one record for
 * the older Java models.
 */
package com.melvitix.fusing.model

import com.google.gson.annotations.SerializedName
import com.melvitix.fusing.util.DatabaseUtil

class ImageModel {

    @SerializedName("img_id")
    var imgId: Int = 0

    @SerializedName("data_id")
    var dataId: Int = 0

    @SerializedName("table_name")
    var tableName: String = ""

    var key: String = ""

    var value: String = ""

    @SerializedName("is_cover")
    var isCover: Int = 0

    companion object {
        /**
         * The cover image of a record as key → URL; the record's first image when none is marked
         * as cover, and an empty map when it has none.
         */
        @JvmStatic
        fun getImage(dataId: Int, tableName: String?): HashMap<String, String> {
            return getImagesModel(dataId, tableName).let { images ->
                images.firstOrNull { it["is_cover"] == "1" } ?: images.firstOrNull() ?: HashMap()
            }
        }

        /**
         * Every image of a record, one key → URL map per img_id.
         */
        @JvmStatic
        fun getImagesModel(dataId: Int, tableName: String?): ArrayList<HashMap<String, String>> {
            val images = LinkedHashMap<Int, HashMap<String, String>>()
            DatabaseUtil.getDataBase().rawQuery(
                "select img_id, key, value, is_cover from Images where data_id = ? AND table_name like ? order by img_id",
                arrayOf(dataId.toString(), tableName ?: "")
            ).use { cursor ->
                while (cursor.moveToNext()) {
                    val image = images.getOrPut(cursor.getInt(0)) { HashMap() }
                    image[cursor.getString(1)] = cursor.getString(2) ?: ""
                    if (cursor.getInt(3) == 1) image["is_cover"] = "1"
                }
            }
            return ArrayList(images.values)
        }
    }
}
