/*
 * Reads and maintains two logs in the local database: FCMLog and NotificationLog, whose rows also
 * carry coordinates. Each log has list, unread-count, delete-all and mark-all-read operations.
 * Lists map rows into TouristModel.Point with the newest trigged_time first, and the read state
 * lives in the isCheck column, which the counts and the mark-read calls share, so marking read
 * drops the matching unread count to zero.
 */
package com.melvitix.fusing.repository

import android.database.sqlite.SQLiteDatabase

import com.melvitix.fusing.module.tourist.tourist.model.TouristModel
import com.melvitix.fusing.util.DatabaseUtil
import com.melvitix.fusing.util.getDouble
import com.melvitix.fusing.util.getInt
import com.melvitix.fusing.util.getString

import javax.inject.Inject

class HistoryRepository @Inject constructor(): IHistory {
    val db: SQLiteDatabase = DatabaseUtil.getDataBase()

    override fun getFCMHistory(): List<TouristModel.Point> {
        // Rows whose isClear is nonzero are left out of this list.
        val cursor = db.rawQuery("Select * from FCMLog where isClear = 0 order by trigged_time desc", null)
        val result = mutableListOf<TouristModel.Point>()
        // An empty result skips the loop and returns an empty list.
        if(cursor.count > 0) {
            cursor.moveToFirst()
            for (i in 0 until cursor.count) {
                val model = TouristModel.Point()
                model.name = cursor.getString("name")
                model.contentId = cursor.getInt("content_id")
                model.triggedTime = cursor.getString("trigged_time")
                model.templateId = cursor.getInt("template_id")
                result.add(model)
                cursor.moveToNext()
            }
        }
        cursor.close()
        return result
    }

    override fun getUncheckedFCMHistoryCount(): Int{
        // The count comes from the cursor's row count, so every column of each unread row is
        // fetched only to be counted.
        val cursor = db.rawQuery("Select * from FCMLog where isCheck = 0;", null)
        val result = cursor.count
        cursor.close()
        return result
    }

    override fun removeAllFCMHistory(){
        // Deletes every FCMLog row, read or unread.
        db.execSQL("delete from FCMLog")
    }

    override fun setFCMAllRead(){
        db.execSQL("Update FCMLog Set isCheck = 1")
    }


    override fun getHistory(): List<TouristModel.Point> {
        val cursor = db.rawQuery("Select * from NotificationLog order by trigged_time desc", null)
        val result = mutableListOf<TouristModel.Point>()
        if(cursor.count > 0) {
            cursor.moveToFirst()
            for (i in 0 until cursor.count) {
                val model = TouristModel.Point()
                model.name = cursor.getString("name")
                // Unlike FCM entries, these also carry latitude and longitude from the coordinate
                // columns.
                model.latitude = cursor.getDouble("coordinate_nlat")
                model.longitude = cursor.getDouble("coordinate_elong")
                model.contentId = cursor.getInt("content_id")
                model.triggedTime = cursor.getString("trigged_time")
                model.templateId = cursor.getInt("template_id")
                result.add(model)
                cursor.moveToNext()
            }
        }
        cursor.close()
        return result
    }

    override fun getUncheckedHistoryCount(): Int{
        val cursor = db.rawQuery("Select * from NotificationLog where isCheck = 0;", null)
        val result = cursor.count
        cursor.close()
        return result
    }

    override fun removeAllHistory(){
        db.execSQL("delete from NotificationLog")
    }

    override fun setAllRead(){
        db.execSQL("Update NotificationLog Set isCheck = 1")
    }

    override fun setDetailRead(contentId: Int){
        // contentId is compared with the data_id column and written into the SQL text; every row
        // with that data_id is marked read.
        db.execSQL("Update NotificationLog set isCheck = 1 where data_id = $contentId")
    }
}
