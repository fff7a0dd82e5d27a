/*
 * One category (Categories table of Mobile.db, or a tour category from the server): its id, the
 * name in the asked language, its sort priority and an icon URL. getCategoryList reads the
 * categories of one table and group for the older Java filter screen.
 */
package com.melvitix.fusing.model

import com.melvitix.fusing.R
import com.melvitix.fusing.Global
import com.melvitix.fusing.util.DatabaseUtil

class CategoryModel {
    var id: Int = 0
    var name: String = ""
    var priority: Int = 0
    var iconUrl: String = ""

    companion object {
        /**
         * The categories whose table_name and group_name match, in priority order, named in the
         * language of the resources (name_<lang>, falling back to name).
         */
        @JvmStatic
        fun getCategoryList(tableName: String, groupName: String): ArrayList<CategoryModel> {
            val lang = Global.applicationContext()?.getString(R.string.language) ?: "zh-tw"
            val column = if (lang == "zh-tw") "name" else "name_" + lang.replace("-", "_")
            val list = ArrayList<CategoryModel>()
            DatabaseUtil.getDataBase().rawQuery(
                "select * from Categories where table_name like ? AND group_name like ? order by priority",
                arrayOf(tableName, groupName)
            ).use { cursor ->
                while (cursor.moveToNext()) {
                    val category = CategoryModel()
                    category.id = cursor.getInt(cursor.getColumnIndexOrThrow("category_id"))
                    val index = cursor.getColumnIndex(column).takeIf { it >= 0 } ?: cursor.getColumnIndexOrThrow("name")
                    category.name = cursor.getString(index) ?: ""
                    category.priority = cursor.getInt(cursor.getColumnIndexOrThrow("priority"))
                    list.add(category)
                }
            }
            return list
        }
    }
}
