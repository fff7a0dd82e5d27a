/*
 * Reads and updates alerts in the SQLite database held by DatabaseUtil, behind the IAlert
 * interface. Each query's Cursor goes through modelMapping, which builds the AlertModel list and
 * then closes it.
 */
package com.melvitix.fusing.module.other.alert.repo

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.melvitix.fusing.module.other.alert.model.AlertModel
import com.melvitix.fusing.util.DatabaseUtil
import com.melvitix.fusing.util.getInt
import com.melvitix.fusing.util.getString

import javax.inject.Inject

class AlertRepository @Inject constructor() : IAlert {

    private val db: SQLiteDatabase = DatabaseUtil.dataBase


    override fun getList(): List<AlertModel> {
        // datetime('now') gives the current UTC time as YYYY-MM-DD HH:MM:SS text, so expired
        // alerts drop out, and the newest created come first.
        val cursor =
            db.rawQuery(
                "Select * from Alert where datetime('now') < date_expires order by date_created desc",
                null
            )
        return modelMapping(cursor)
    }

    override fun getUnNotificationList(): List<AlertModel> {
        // Same expiry filter, unordered, and only rows whose isDone column is still NULL.
        val cursor =
            db.rawQuery("Select * from Alert where datetime('now') < date_expires AND isDone is Null", null)
        return modelMapping(cursor)
    }

    override fun updateDataChecked(id: String) {
        // Marks matching rows so modelMapping later reports isCheck as true.
        db.execSQL("Update Alert set isCheck = 1 where id = ?", arrayOf<Any>(id))
    }

    override fun setAllChecked() {
        db.execSQL("Update Alert set isCheck = 1")
    }

    private fun modelMapping(cursor: Cursor): List<AlertModel> {
        val tempList = mutableListOf<AlertModel>()
        // An empty result skips the loop and yields an empty list, but the cursor is still closed
        // below.
        if (cursor.count > 0) {
            cursor.moveToFirst()
            for (i in 0 until cursor.count) {
                val tempModel = AlertModel().apply {

                    id = cursor.getString("id")
                    headline = cursor.getString("headline")
                    description = cursor.getString("description")
                    date_created = cursor.getString("date_created")
                    date_expires = cursor.getString("date_expires")

                    // Stored as an integer; only the value 1 counts as checked.
                    isCheck = cursor.getInt("isCheck") == 1
                }

                tempList.add(tempModel)
                cursor.moveToNext()
            }
        }
        cursor.close()
        return tempList
    }
}
