/*
 * Reads panorama entries for one record and language from the Pano SQLite table and returns them
 * as PanoModel objects. The class can be injected through its Inject constructor.
 */
package com.melvitix.fusing.repository

import android.database.sqlite.SQLiteDatabase

import com.melvitix.fusing.model.PanoModel
import com.melvitix.fusing.util.DatabaseUtil
import com.melvitix.fusing.util.getInt
import com.melvitix.fusing.util.getString

import javax.inject.Inject

class PanoRepository @Inject constructor() : IPano {
    private var db : SQLiteDatabase = DatabaseUtil.getDataBase()

    override fun getPanos(lang : String, id: Int, tableName: String): List<PanoModel> {
        // Only rows whose table_name is Trails are selected, whatever tableName is passed, and
        // lang is bound as a query argument.
        val c_pano = db.rawQuery("select * from Pano where lang = ? AND table_name = 'Trails' AND data_id = $id;", arrayOf(lang))
        val panoList = mutableListOf<PanoModel>()

        // When no rows match, the method returns an empty list.
        if(c_pano.count != 0) {
            c_pano.moveToFirst()
            for (i in 0 until c_pano.count) {
                var pano = PanoModel()
                pano.id = c_pano.getInt("id")
                pano.title = c_pano.getString("title")
                pano.url = c_pano.getString("url")

                panoList.add(pano)
                c_pano.moveToNext()
            }
        }
        c_pano.close()

        return panoList
    }
}
