/*
 * Contract for reading panoramas of one data id and table by language.
 */
package com.melvitix.fusing.repository

import com.melvitix.fusing.model.PanoModel

interface IPano {
    fun getPanos(lang: String, id: Int, tableName: String): List<PanoModel>
}
