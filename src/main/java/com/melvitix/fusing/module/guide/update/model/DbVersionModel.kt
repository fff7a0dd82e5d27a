/*
 * Holds the db_ver JSON string, which stays empty when absent.
 */
package com.melvitix.fusing.module.guide.update.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class DbVersionModel : Serializable {
    @SerializedName("db_ver")
    var dbVersion = ""
}
