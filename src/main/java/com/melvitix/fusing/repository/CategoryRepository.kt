/*
 * Reads category rows from the local SQLite database and turns each row into a CategoryModel with
 * id, localized name and priority. Most methods build an SQL string and pass it to modelMapping,
 * which walks the cursor and picks the name column by language code. getService runs its own
 * cursor loop, which also reads Indonesian, Thai and Vietnamese names. getAllService resolves a
 * CategoryType into a table and group name and then calls getAllCategory. The food and shop
 * methods look up a fixed list of ids through getCategory. Each cursor is closed after its rows
 * are read.
 */
package com.melvitix.fusing.repository

import android.database.DatabaseUtils

import com.melvitix.fusing.enumeration.CategoryType
import com.melvitix.fusing.model.CategoryModel
import com.melvitix.fusing.util.DatabaseUtil
import com.melvitix.fusing.util.getInt
import com.melvitix.fusing.util.getString

import javax.inject.Inject

class CategoryRepository @Inject constructor() : ICategory {

    /**
     * Database handle taken from DatabaseUtil when the repository is built; every query in this
     * class runs on it.
     */
    private val db = DatabaseUtil.dataBase

    override fun getRelatedCategory(lang: String, type: CategoryType, groupName: String, dataId: Int): List<CategoryModel> {
        // The type picks the prefix of the relation table, so FOOD and SHOP both resolve to
        // Shop_Category, and STAY resolves to Accommodation_Category.
        val relationTableName = when (type) {
            CategoryType.SCENIC -> "Scenic"
            CategoryType.SHOP, CategoryType.FOOD -> "Shop"
            CategoryType.STAY -> "Accommodation"
        }

        // groupName is quoted with sqlEscapeString. dataId is an Int, so it is written into the
        // statement as a bare number.
        val sql = "Select * from ${relationTableName}_Category " +
                "inner join Categories on ${relationTableName}_Category.category_id = Categories.category_id " +
                "where data_id = $dataId AND group_name like ${DatabaseUtils.sqlEscapeString(groupName)};"

        return modelMapping(sql, lang)
    }

    override fun getAllCategory(lang: String, tableName: String, groupName: String): List<CategoryModel> {
        val sql = "select * from Categories where table_name like ${DatabaseUtils.sqlEscapeString(tableName)} " +
                "AND group_name like ${DatabaseUtils.sqlEscapeString(groupName)}"
        // Rows whose localized name is empty are dropped, and so are rows whose fallback name
        // column is empty.
        return modelMapping(sql, lang).filter { it.name.isNotEmpty() }
    }

    override fun getAllService(lang: String, type: CategoryType): List<CategoryModel> {

        var tableName = ""
        var groupName = ""

        // SHOP and FOOD share one mapping. STAY reads the Shops table but uses the
        // AccommodationServices group.
        when (type) {
            CategoryType.SCENIC -> {
                tableName = "Attractions"
                groupName = "Services"
            }
            CategoryType.SHOP, CategoryType.FOOD -> {
                tableName = "Shops"
                groupName = "Services"
            }
            CategoryType.STAY -> {
                tableName = "Shops"
                groupName = "AccommodationServices"
            }
        }

        return getAllCategory(lang, tableName, groupName)
    }

    override fun getService(lang: String, type: CategoryType, dataId: Int): List<CategoryModel> {

        var relationTableName = ""
        var groupName = ""

        when (type) {
            CategoryType.SCENIC -> {
                relationTableName = "Scenic_Category"
                groupName = "Services"
            }
            CategoryType.SHOP, CategoryType.FOOD -> {
                relationTableName = "Shop_Category"
                groupName = "Services"
            }
            CategoryType.STAY -> {
                relationTableName = "Accommodation_Category"
                groupName = "AccommodationServices"
            }
        }

        // groupName is placed in quotes without escaping, and it only ever holds one of the two
        // fixed values set above.
        val code = "Select * from $relationTableName " +
                "inner join Categories on $relationTableName.category_id = Categories.category_id " +
                "where data_id = $dataId AND group_name like '$groupName'"

        val cursor = db.rawQuery(code, null)
        val serviceList : MutableList<CategoryModel> = mutableListOf()

        // An empty cursor skips the loop, so the method returns an empty list.
        if (cursor.count != 0) {
            cursor.moveToFirst()
            for (i in 0 until cursor.count) {

                val service = CategoryModel()
                service.id = cursor.getInt("category_id")
                // Six language codes are recognized here, against three in modelMapping. Any other
                // code reads the plain name column.
                service.name = when (lang) {
                    "en" -> cursor.getString("name_en")
                    "ja" -> cursor.getString("name_ja")
                    "ko" -> cursor.getString("name_ko")
                    "id" -> cursor.getString("name_id")
                    "th" -> cursor.getString("name_th")
                    "vi" -> cursor.getString("name_vi")
                    else -> cursor.getString("name")
                }
                service.priority = cursor.getInt("priority")
                serviceList.add(service)
                cursor.moveToNext()
            }
        }
        cursor.close()
        return serviceList
    }

    override fun getFoodCategory(lang: String): List<CategoryModel> {
        // Categories are fetched one at a time in this fixed order, and the result keeps that
        // order. Ids that are missing or not active give null and are skipped.
        val topCategoryList: MutableList<Int> = mutableListOf(801, 101, 102, 103, 104, 106, 108, 113, 756, 759, 764)
        val categoryList: MutableList<CategoryModel> = mutableListOf()
        for (id in topCategoryList) {
            val category = getCategory(id, lang)

            if (category != null){
                categoryList.add(category)
            }
        }
        return categoryList
    }

    override fun getShopCategory(lang: String): List<CategoryModel> {
        val topCategoryList: MutableList<Int> = mutableListOf(105, 110, 111, 750, 725, 112, 842, 843, 844, 799)
        val categoryList: MutableList<CategoryModel> = mutableListOf()
        for (id in topCategoryList) {
            val category = getCategory(id, lang)

            if (category != null){
                categoryList.add(category)
            }
        }
        return categoryList
    }

    override fun getCategory(category_id: Int, lang: String): CategoryModel? {
        // Only rows with status '1' match, so inactive categories count as absent.
        val sql = String.format("Select * from Categories where category_id = %d AND status = '1' ", category_id)
        val list = modelMapping(sql, lang)

        // Only the first matching row is returned; an empty result gives null.
        return if (list.isNotEmpty()) list[0] else null
    }

    /**
     * Runs any query whose rows carry category_id, priority and the name columns, and returns one
     * model per row in cursor order. Language codes other than en, ja and ko fall back to the name
     * column.
     */
    fun modelMapping(sql: String, lang: String): List<CategoryModel> {

        val cursor = db.rawQuery(sql, null)
        val location: MutableList<CategoryModel> = mutableListOf()
        if (cursor.count != 0) {
            cursor.moveToFirst()
            for (i in 0 until cursor.count) {

                val category = CategoryModel()
                category.id = cursor.getInt("category_id")
                category.name = when (lang) {
                    "en" -> cursor.getString("name_en")
                    "ja" -> cursor.getString("name_ja")
                    "ko" -> cursor.getString("name_ko")
                    else -> cursor.getString("name")
                }
                category.priority = cursor.getInt("priority")
                location.add(category)
                cursor.moveToNext()
            }
        }
        cursor.close()
        return location
    }
}
