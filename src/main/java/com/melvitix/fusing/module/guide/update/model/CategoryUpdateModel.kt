/*
 * Gson-mapped category record with snake_case JSON keys bound through SerializedName. It carries
 * one name field per suffix beside the plain name. Related is a separate link row pairing a data
 * id with a category id.
 */
package com.melvitix.fusing.module.guide.update.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CategoryUpdateModel : Serializable {

    @SerializedName("category_id")
    var categoryId: Int = 0

    var priority: Int = 0

    var status: Int = 0

    @SerializedName("table_name")
    var tableName = ""

    @SerializedName("group_name")
    var groupName = ""

    /**
     * With no annotation, Gson reads the plain key name; a missing key leaves the empty default.
     */
    var name = ""

    @SerializedName("name_en")
    var nameEn = ""

    @SerializedName("name_ja")
    var nameJa = ""

    @SerializedName("name_ko")
    var nameKo = ""

    @SerializedName("name_es")
    var nameEs = ""

    @SerializedName("name_id")
    var nameId = ""

    @SerializedName("name_vi")
    var nameVi = ""

    @SerializedName("name_th")
    var nameTh = ""

    @SerializedName("icon_url")
    var iconUrl: String = ""

    /**
     * One item-to-category link; ScenicUpdateModel.categories holds a list of these, so an item
     * can carry several categories.
     */
    class Related : Serializable {
        @SerializedName("data_id")
        var dataId: Int = 0

        @SerializedName("category_id")
        var categoryId: Int = 0
    }
}
