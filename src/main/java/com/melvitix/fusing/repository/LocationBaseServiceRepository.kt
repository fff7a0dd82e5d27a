/*
 * Keeps a local SQLite copy of location-triggered notifications and alerts in step with a remote
 * API, and tracks when each location last fired. getData fetches asynchronously and, once a
 * response arrives, replaces the LocationNotification table and merges into the Alert table.
 * getLocalData then reads the stored rows back as models. isTriggered and updateTriggedTime share
 * NotificationLog rows keyed by content_id, by gps_id stored as data_id, and by type GPS. A caller
 * checks isTriggered first and calls updateTriggedTime when a notification fires, which starts a
 * new cooldown of trigger_interval seconds.
 */
package com.melvitix.fusing.repository

import android.content.ContentValues

import com.melvitix.fusing.model.LocationBaseServiceModel
import com.melvitix.fusing.module.other.alert.model.AlertModel
import com.melvitix.fusing.util.DatabaseUtil
import com.melvitix.fusing.util.RequestApiClient
import com.melvitix.fusing.util.getDouble
import com.melvitix.fusing.util.getInt
import com.melvitix.fusing.util.getString
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LocationBaseServiceRepository : ILocationBaseService {
    val db = DatabaseUtil.getDataBase()
    val api = RequestApiClient.getApiClient().create(LocationBaseServiceApi::class.java)

    override fun getLocalData(name: String): MutableList<LocationBaseServiceModel> {
        var sql: String
        var args: Array<String>? = null
        // An empty name returns every row; otherwise the name is bound as a LIKE pattern, so it
        // only matches loosely if the caller includes % or _ wildcards.
        if (name.isNotEmpty()) {
            sql = "select * from LocationNotification where name like ?"
            args = arrayOf(name)
        } else
            sql = "select * from LocationNotification "
        val c = db.rawQuery(sql, args)
        val data = mutableListOf<LocationBaseServiceModel>()
        // An empty cursor skips the loop and yields an empty list; otherwise the cursor is walked
        // by its count, advancing once per row.
        if (c.count != 0) {
            c.moveToFirst()
            for (i in 0 until c.count) {
                var object1 = LocationBaseServiceModel()
                object1.gps_id = getInt(c, "gps_id")
                object1.content_id = getInt(c, "content_id")
                object1.name = getString(c, "name")
                object1.description = getString(c, "description")
                object1.coordinate_nlat = getDouble(c, "coordinate_nlat")
                object1.coordinate_elong = getDouble(c, "coordinate_elong")
                object1.trigger_interval = getInt(c, "trigger_interval")
                object1.trigger_radius = getInt(c, "trigger_radius")
                object1.trigger_exp = getInt(c, "trigger_exp")
                object1.type = getInt(c, "type")
                object1.template_id = getInt(c, "template_id")
                // location_type is always created here, so models read back from the table never
                // have it null.
                object1.location_type = LocationBaseServiceModel.DataType()
                object1.location_type!!.data_id = getInt(c, "data_id")
                object1.location_type!!.data_type = getString(c, "data_type")
                data.add(object1)
                c.moveToNext()
            }
        }
        c.close()
        return data
    }

    override fun getData(param: LocationBaseServiceModel.Param) {
        // enqueue runs the request asynchronously, so this returns before the tables change, and a
        // getLocalData call made right after may still see the old rows.
        api.getData(param.lang, param.latitude, param.longitude, param.limit)
            .enqueue(object : Callback<JsonObject> {
                override fun onResponse(
                    call: Call<JsonObject>,
                    response: Response<JsonObject>
                ) {
                    val jsonRoot = response.body()
                    // Retrofit gives a null body for an unsuccessful HTTP status, and then both
                    // tables stay as they were.
                    if (jsonRoot != null) {
                        val gson: Gson = GsonBuilder().create()

                        // Gson returns null when the data array is absent, so LocationNotification
                        // is only rewritten when the response carries that array.
                        val dataList = gson.fromJson<List<LocationBaseServiceModel>>(
                            jsonRoot.getAsJsonArray("data"),
                            object : TypeToken<List<LocationBaseServiceModel>>() {}.type
                        )
                        if (dataList != null) {
                            uploadData(dataList)
                        }

                        // Alerts are handled separately from the data array, so a response may
                        // update one table without the other.
                        val alertList = gson.fromJson<List<AlertModel>>(
                            jsonRoot.getAsJsonArray("alert"),
                            object : TypeToken<List<AlertModel>>() {}.type
                        )
                        if (alertList != null) {
                            uploadAlert(alertList)
                        }
                    }
                }

                // A network failure leaves the stored data unchanged.
                override fun onFailure(call: Call<JsonObject>, t: Throwable) {

                }
            })
    }

    private fun uploadData(dataList: List<LocationBaseServiceModel>) {
        // The delete and the inserts share one transaction, so readers never see a half-replaced
        // table; an empty list still clears the table.
        db.beginTransaction()
        db.execSQL("delete from LocationNotification")
        for (data in dataList) {
            var cv = ContentValues()
            cv.put("gps_id", data.gps_id)
            cv.put("content_id", data.content_id)
            cv.put("name", data.name)
            cv.put("description", data.description)
            cv.put("coordinate_nlat", data.coordinate_nlat)
            cv.put("coordinate_elong", data.coordinate_elong)
            cv.put("trigger_interval", data.trigger_interval)
            cv.put("trigger_radius", data.trigger_radius)
            cv.put("template_id", data.template_id)
            cv.put("type", data.type)
            // Without a location_type, the data_type and data_id columns are left out of the
            // inserted row.
            if (data.location_type != null) {
                cv.put("data_type", data.location_type!!.data_type)
                cv.put("data_id", data.location_type!!.data_id)
            }
            db.insert("LocationNotification", null, cv)
        }
        db.setTransactionSuccessful()
        db.endTransaction()
    }

    private fun uploadAlert(dataList: List<AlertModel>) {
        db.beginTransaction()
        // Alerts are upserted by id and never deleted here, so alerts missing from a later
        // response stay stored.
        for (data in dataList) {
            var cv = ContentValues()
            cv.put("id", data.id)
            cv.put("headline", data.headline)
            cv.put("description", data.description)
            cv.put("date_created", data.date_created)
            cv.put("date_expires", data.date_expires)
            val result = db.rawQuery("Select * from Alert where id = ?", arrayOf("${data.id}"))
            if (result.count == 0)
                db.insert("Alert", null, cv)
            else
                db.update("Alert", cv, "id=?", arrayOf(data.id))

            result.close()
        }
        db.setTransactionSuccessful()
        db.endTransaction()
    }

    override fun isTriggered(model: LocationBaseServiceModel): Boolean {
        // This looks up the log row that updateTriggedTime writes for this content_id and gps_id
        // pair.
        val c_log = db.rawQuery("select * from NotificationLog where content_id = ${model.content_id} AND data_id = ${model.gps_id} AND type like 'GPS' ", null)
        if (c_log.getCount() > 0) {
            c_log.moveToFirst()
            try {
                val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                val trig_time = format.parse(getString(c_log, "trigged_time"))
                val cur_time = Date()
                // Seconds elapsed since the last trigger
                var temp_passedtime = ((cur_time.time - trig_time!!.time) / 1000).toInt()
                c_log.close()

                // For example, a trigger at 12:00:00 checked at 12:00:30 gives 30 seconds; with
                // trigger_interval 60 the location is still cooling down, so the result is true.
                if (temp_passedtime < model.trigger_interval) {
                    return true
                }
            } catch (e: Exception) {
                c_log.close()
            }
        } else {
            c_log.close()
        }
        return false
    }

    override fun updateTriggedTime(lang : String, model: LocationBaseServiceModel) {
        val recordTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())

        val cv = ContentValues().apply {
            put("trigged_time", recordTime)
            // isCheck is reset to 0 on every trigger, whether the row is new or updated.
            put("isCheck", 0)
        }

        val logData = db.rawQuery("select * from NotificationLog where content_id = ${model.content_id} AND data_id = ${model.gps_id} AND type like 'GPS' ", null)
        // Only a first trigger writes the identifying columns and lang; later triggers change only
        // the time and isCheck on the existing row.
        if(logData.count == 0) {
            cv.apply {
                put("data_id", model.gps_id)
                put("content_id", model.content_id)
                put("name", model.name)
                put("coordinate_nlat", model.coordinate_nlat)
                put("coordinate_elong", model.coordinate_elong)
                put("type", "GPS")
                put("template_id", model.template_id)
                put("lang", lang)
            }
            db.insert("NotificationLog", null, cv)
        }
        else {
            db.update("NotificationLog", cv, String.format("content_id = %d AND data_id = %d AND type like 'GPS' ", model.content_id, model.gps_id), null)
        }

        logData.close()
    }
}
