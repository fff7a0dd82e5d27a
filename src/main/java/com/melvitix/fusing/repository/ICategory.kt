/*
 * Contract for synchronous category lookups by language: services of a CategoryType, all or by
 * data id, food and shop categories, categories of a table and group, one by id, and related ones.
 */
package com.melvitix.fusing.repository

import com.melvitix.fusing.enumeration.CategoryType
import com.melvitix.fusing.model.CategoryModel

interface ICategory {
    fun getAllService(lang: String, type: CategoryType): List<CategoryModel>
    fun getService(lang: String, type: CategoryType, dataId: Int): List<CategoryModel>
    fun getFoodCategory(lang: String): List<CategoryModel>
    fun getShopCategory(lang: String): List<CategoryModel>
    fun getAllCategory(lang: String, tableName: String, groupName: String): List<CategoryModel>
    fun getCategory(category_id: Int, lang: String): CategoryModel?
    fun getRelatedCategory(lang: String, type: CategoryType, groupName: String, dataId: Int): List<CategoryModel>
}
