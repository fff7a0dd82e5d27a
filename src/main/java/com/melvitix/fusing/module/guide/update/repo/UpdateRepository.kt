/*
 * Keeps the local SQLite guide database in step with the server, first by comparing a server
 * database version with the one stored in DBVer and then by pulling records table by table through
 * Retrofit. checkUpdateAsync stores the server version in a shared field, and updateLocalDbVersion
 * later writes that field back, so the check must run before the version write on the same
 * instance. Each update method enqueues one request. Its callback writes the records inside one
 * transaction and reports progress through UpdateStatusListener. Scenic, Shop and Stay request
 * only records after the newest stored date_modified and upsert them, while Category, NavPoint,
 * Area and Trail first delete existing rows and then insert fresh ones.
 */
package com.melvitix.fusing.module.guide.update.repo

import android.content.ContentValues

import com.melvitix.fusing.model.BaseListResponse
import com.melvitix.fusing.module.guide.update.model.AreaUpdateModel
import com.melvitix.fusing.module.guide.update.model.CategoryUpdateModel
import com.melvitix.fusing.module.guide.update.model.NavPointUpdateModel
import com.melvitix.fusing.module.guide.update.model.ScenicUpdateModel
import com.melvitix.fusing.module.guide.update.model.ShopUpdateModel
import com.melvitix.fusing.module.guide.update.model.StayUpdateModel
import com.melvitix.fusing.module.guide.update.model.TrailUpdateModel
import com.melvitix.fusing.util.DatabaseUtil
import com.melvitix.fusing.util.RequestApiClient
import com.melvitix.fusing.util.getString

import java.net.UnknownHostException

import javax.inject.Inject

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.await

/**
 * One instance carries the server version from checkUpdateAsync to updateLocalDbVersion, so both
 * calls must reach the same repository object.
 */
class UpdateRepository @Inject constructor() : IUpdate {

    /**
     * Shared database handle; every query, insert and transaction in this class runs on it.
     */
    private val db = DatabaseUtil.dataBase
    /**
     * Retrofit service built once per repository; its Call objects are either awaited, as in the
     * version check, or enqueued, as in the table updates.
     */
    private val api = RequestApiClient.getApiClient().create<UpdateApi>(UpdateApi::class.java)
    /**
     * Server version from the most recent successful checkUpdateAsync; it stays empty until then,
     * and updateLocalDbVersion writes whatever it holds at that moment.
     */
    private var newVersion = ""

    /**
     * Reads the local version for a language from the first row of DBVer; for example lang "en"
     * reads column db_ver_en. Returns an empty string when DBVer has no rows, which never equals a
     * non-empty server version, so checkUpdateAsync then reports NEED_UPDATE.
     */
    override fun getLocalDbVersion(lang: String): String {
        // zh-tw uses the base column, other languages a suffixed one
        val column = if (lang == "zh-tw") "db_ver" else "db_ver_$lang"
        // The cursor is closed on both the early-return path and the fall-through path, so every
        // call releases it.
        db.rawQuery("Select $column from DBVer", null).apply {
            // Only the first row is read; any further DBVer rows are ignored here.
            if (count != 0) {
                moveToFirst()
                val version = getString(column)
                close()
                return version
            }
            close()
        }

        return ""
    }

    /**
     * Returns a Deferred at once, and the caller must await it for the result. The comparison is
     * plain string equality, so any difference between the two versions, newer or older, yields
     * NEED_UPDATE.
     */
    override suspend fun checkUpdateAsync(lang: String): Deferred<CheckResult> =
        MainScope().async {
            try {
                // Suspends until the HTTP call ends; with Retrofit's await, an unsuccessful HTTP
                // status or a transport problem is thrown and lands in one of the catch clauses
                // below.
                val response = api.getDbVersion().await()
                // Cached before the comparison, so newVersion is set even when the result is
                // IS_LAST_VERSION; updateLocalDbVersion relies on this field.
                newVersion = response.dbVersion
                val localDbVersion = getLocalDbVersion(lang)
                if (newVersion == localDbVersion) CheckResult.IS_LAST_VERSION else CheckResult.NEED_UPDATE
            } catch (e: UnknownHostException) {
                CheckResult.NO_NETWORK
            } catch (e: Exception) {
                // Every other failure, including HTTP errors and parse errors, becomes ERROR; if
                // the failure happens before the assignment, newVersion keeps its previous value.
                CheckResult.ERROR
            }
        }


    /**
     * Stores the cached server version in the language's DBVer column, using the same column rule
     * as getLocalDbVersion. Call it only after checkUpdateAsync has succeeded; before that it
     * writes an empty string, and the next check compares against whatever was written.
     */
    override fun updateLocalDbVersion(lang: String) {
        val column = if (lang == "zh-tw") "db_ver" else "db_ver_$lang"
        val values = ContentValues().apply {
            put(column, newVersion)
        }
        // A null where clause updates every row of DBVer; if the table has no rows nothing is
        // written, because update never inserts.
        db.update("DBVer", values, null, null)
    }

    /**
     * Incrementally syncs Scenic records for one language. The method returns once the request is
     * enqueued, so the caller learns the outcome only through the listener: percentages, then
     * onCompleted, or onFailure.
     */
    override suspend fun updateScenic(lang: String, listener: UpdateStatusListener) {
        // The since-date is read from the local Scenic table before the request is enqueued, so
        // the request carries the newest stored date_modified for this language.
        api.getScenicData(lang, getLastUpdateDate(lang, "Scenic")).enqueue(object : Callback<BaseListResponse<ScenicUpdateModel>> {
            override fun onResponse(call: Call<BaseListResponse<ScenicUpdateModel>>, response: Response<BaseListResponse<ScenicUpdateModel>>) {
                // A non-successful HTTP status is reported through onFailure, with no 100 and no
                // onCompleted.
                if (!response.isSuccessful) return listener.onFailure(HttpException(response))
                // A successful answer with no data list skips all database work, yet the listener
                // still receives 100 and onCompleted below.
                response.body()?.data?.let { data ->
                    db.beginTransaction()
                    // Each record is upserted together with its category and image rows inside the
                    // single transaction opened above, so the whole batch commits together.
                    data.forEachIndexed { index, model ->
                        val values = ContentValues()
                        values.put("data_id", model.dataId)
                        values.put("status", model.status)
                        values.put("language", model.language)
                        values.put("name", model.name)
                        values.put("open_status", model.open_status)
                        values.put("latitude", model.latitude)
                        values.put("longitude", model.longitude)
                        values.put("intro", model.intro)
                        values.put("open_time", model.openTime)
                        values.put("tel", model.tel)
                        values.put("fax", model.fax)
                        values.put("email", model.email)
                        values.put("management", model.management)
                        values.put("contact", model.contact)
                        values.put("months", model.months)
                        values.put("ticket", model.ticket)
                        values.put("official_site", model.officialSite)
                        values.put("remind", model.remind)
                        values.put("driving", model.driving)
                        values.put("transport", model.transport)
                        values.put("traffic_other", model.trafficOther)
                        values.put("parking", model.parking)
                        values.put("county", model.county)
                        values.put("town", model.town)
                        values.put("address", model.address)
                        values.put("zipcode", model.zipcode)
                        values.put("date_modified", model.dateModified)
                        values.put("hits", model.hits)
                        values.put("film", model.film)
                        values.put("audio", model.audio)
                        // googleOpening is stored as the text its toString returns; anything that
                        // reads this column must parse that same text form.
                        values.put("google_opening", model.googleOpening.toString())
                        values.put("google_rating", model.googleRating)

                        // raids is written only when it has items, joined with a pipe: [a, b]
                        // becomes a|b. Otherwise the key is left out, so an update keeps the old
                        // raids value and an insert gets the column default.
                        if (!model.raids.isNullOrEmpty()) {
                            values.put("raids", model.raids?.joinToString("|"))
                        }

                        // update scenic table
                        val cursor = db.rawQuery("Select * from Scenic where data_id = ${model.dataId}", null)
                        // Upsert by data_id: if the lookup finds no rows the record is inserted,
                        // and if it finds any row that row is overwritten.
                        if (cursor.count == 0) {
                            db.insert("Scenic", null, values)
                        } else {
                            // The update touches only the keys present in values; columns left
                            // out, such as raids when empty, keep their stored content.
                            db.update("Scenic", values, "data_id=?", arrayOf(model.dataId.toString()))
                        }

                        // update category table
                        cursor.close()
                        // This test is true when categories is null as well as when it has items.
                        // A null list therefore clears the record's category links, because the
                        // forEach does nothing, while an empty list leaves the stored links
                        // untouched.
                        if (model.categories?.size != 0) {
                            // Delete-then-insert leaves exactly the server's list for this record,
                            // so repeated runs do not duplicate links.
                            db.execSQL("delete from Scenic_Category where data_id = ${model.dataId}")
                            model.categories?.forEach {
                                val categoryValues = ContentValues().apply {
                                    put("category_id", it.categoryId)
                                    // data_id comes from each category entry, while the delete
                                    // above used the parent model's dataId.
                                    put("data_id", it.dataId)
                                }
                                db.insert("Scenic_Category", null, categoryValues)
                            }
                        }

                        // update image table
                        if (model.images?.size != 0) {
                            // Clears this record's Scenic images in every language, because the
                            // delete has no lang filter, then inserts the new set tagged with the
                            // requested lang. The null-versus-empty rule from the category block
                            // applies here too.
                            db.execSQL("delete from Images where data_id = ${model.dataId} AND table_name like 'Scenic'")
                            model.images?.forEach {
                                val imageValues = ContentValues().apply {
                                    put("img_id", it.imgId)
                                    put("data_id", it.dataId)
                                    put("table_name", it.tableName)
                                    put("key", it.key)
                                    put("value", it.value)
                                    put("lang", lang)
                                    put("is_cover", it.isCover)
                                }
                                db.insert("Images", null, imageValues)
                            }
                        }

                        // Integer progress after each record: with 3 records the listener sees 33,
                        // 66 and then 100. An empty list never enters the loop, so there is no
                        // division by zero.
                        listener.onSuccess((index + 1) * 100 / data.size)
                    }
                    // The commit is marked only after every record in the batch is written, and
                    // endTransaction then applies it.
                    db.setTransactionSuccessful()
                    db.endTransaction()
                }
                // Sent for every successful answer, so after a non-empty batch the listener
                // receives 100 twice: once from the last record and once here.
                listener.onSuccess(100)
                listener.onCompleted()
            }

            // Reached when no HTTP response arrives or the body cannot be converted; no database
            // work has run, and onCompleted is not called.
            override fun onFailure(call: Call<BaseListResponse<ScenicUpdateModel>>, t: Throwable) {
                listener.onFailure(t)
            }
        })
    }

    /**
     * Same incremental upsert flow as updateScenic, applied to Shop, Shop_Category and the Images
     * rows tagged Shop. Shop records carry second contact fields, a rate range, social links and a
     * payment flag instead of Scenic's opening status and raids.
     */
    override suspend fun updateShop(lang: String, listener: UpdateStatusListener) {
        // The since-date is the newest date_modified in the local Shop table for this language.
        api.getShopData(lang, getLastUpdateDate(lang, "Shop")).enqueue(object : Callback<BaseListResponse<ShopUpdateModel>> {
            override fun onResponse(call: Call<BaseListResponse<ShopUpdateModel>>, response: Response<BaseListResponse<ShopUpdateModel>>) {
                if (!response.isSuccessful) return listener.onFailure(HttpException(response))
                response.body()?.data?.let { data ->
                    db.beginTransaction()
                    data.forEachIndexed { index, model ->
                        val values = ContentValues()
                        values.put("data_id", model.dataId)
                        values.put("status", model.status)
                        values.put("language", model.language)
                        values.put("name", model.name)
                        values.put("latitude", model.latitude)
                        values.put("longitude", model.longitude)
                        values.put("intro", model.intro)
                        values.put("open_time", model.openTime)
                        values.put("tel", model.tel)
                        values.put("tel_second", model.telSecond)
                        values.put("fax", model.fax)
                        values.put("fax_second", model.faxSecond)
                        values.put("email", model.email)
                        values.put("email_second", model.emailSecond)
                        values.put("charge", model.charge)
                        values.put("min_rate", model.minRate)
                        values.put("max_rate", model.maxRate)
                        values.put("county", model.county)
                        values.put("reservation_url", model.reservationUrl)
                        values.put("town", model.town)
                        values.put("address", model.address)
                        values.put("zipcode", model.zipcode)
                        values.put("ticket", model.ticket)
                        values.put("remind", model.remind)
                        values.put("driving", model.driving)
                        values.put("transport", model.transport)
                        values.put("traffic_other", model.trafficOther)
                        values.put("parking", model.parking)
                        values.put("official_site", model.officialSite)
                        values.put("facebook", model.facebook)
                        values.put("google_plus", model.googlePlus)
                        values.put("twitter", model.twitter)
                        values.put("date_modified", model.dateModified)
                        values.put("hits", model.hits)
                        values.put("film", model.film)
                        // The boolean supportPay is stored as 1 or 0, because SQLite has no
                        // separate boolean type.
                        values.put("support_pay", if (model.supportPay) 1 else 0)
                        values.put("google_opening", model.googleOpening.toString())
                        values.put("google_rating", model.googleRating)

                        // update shop table
                        val cursor = db.rawQuery("Select * from Shop where data_id = ${model.dataId}", null)

                        // Upsert keyed on data_id: a miss inserts the record, and a hit overwrites
                        // the existing row.
                        if (cursor.count == 0) {
                            db.insert("Shop", null, values)
                        } else {
                            db.update("Shop", values, "data_id=?", arrayOf(model.dataId.toString()))
                        }

                        // update category table
                        cursor.close()
                        // Null categories clear this shop's links, while an empty list keeps them,
                        // as in updateScenic.
                        if (model.categories?.size != 0) {
                            db.execSQL("delete from Shop_Category where data_id = ${model.dataId}")
                            model.categories?.forEach {
                                val categoryValues = ContentValues().apply {
                                    put("category_id", it.categoryId)
                                    put("data_id", it.dataId)
                                }
                                db.insert("Shop_Category", null, categoryValues)
                            }
                        }

                        // update image table
                        if (model.images?.size != 0) {
                            // Only image rows tagged Shop are replaced, so Scenic or Accommodation
                            // images that share the same data_id stay in place.
                            db.execSQL("delete from Images where data_id = ${model.dataId} AND table_name like 'Shop'")
                            model.images?.forEach {
                                val imageValues = ContentValues().apply {
                                    put("img_id", it.imgId)
                                    put("data_id", it.dataId)
                                    put("table_name", it.tableName)
                                    put("key", it.key)
                                    put("value", it.value)
                                    put("lang", lang)
                                    put("is_cover", it.isCover)
                                }
                                db.insert("Images", null, imageValues)
                            }
                        }

                        // Percentage after each shop, computed the same way as in updateScenic.
                        listener.onSuccess((index + 1) * 100 / data.size)
                    }
                    db.setTransactionSuccessful()
                    db.endTransaction()
                }

                // Final 100 and completion are sent even when a successful answer had no data.
                listener.onSuccess(100)
                listener.onCompleted()
            }

            override fun onFailure(call: Call<BaseListResponse<ShopUpdateModel>>, t: Throwable) {
                listener.onFailure(t)
            }
        })
    }

    /**
     * Same incremental upsert flow for lodging records, stored in Accommodation and
     * Accommodation_Category. Compared with Shop, these records have booking_url and have no
     * reservation_url or support_pay.
     */
    override suspend fun updateStay(lang: String, listener: UpdateStatusListener) {
        // The since-date lookup reads the Accommodation table, the same name used by the upsert,
        // category and image steps.
        api.getStayData(lang, getLastUpdateDate(lang, "Accommodation")).enqueue(object : Callback<BaseListResponse<StayUpdateModel>> {
            override fun onResponse(call: Call<BaseListResponse<StayUpdateModel>>, response: Response<BaseListResponse<StayUpdateModel>>) {
                if (!response.isSuccessful) return listener.onFailure(HttpException(response))
                response.body()?.data?.let { data ->
                    db.beginTransaction()
                    data.forEachIndexed { index, model ->
                        val values = ContentValues()
                        values.put("data_id", model.dataId)
                        values.put("status", model.status)
                        values.put("language", model.language)
                        values.put("name", model.name)
                        values.put("latitude", model.latitude)
                        values.put("longitude", model.longitude)
                        values.put("intro", model.intro)
                        values.put("open_time", model.openTime)
                        values.put("tel", model.tel)
                        values.put("tel_second", model.telSecond)
                        values.put("fax", model.fax)
                        values.put("fax_second", model.faxSecond)
                        values.put("email", model.email)
                        values.put("email_second", model.emailSecond)
                        values.put("charge", model.charge)
                        values.put("min_rate", model.minRate)
                        values.put("max_rate", model.maxRate)
                        values.put("county", model.county)
                        values.put("town", model.town)
                        values.put("address", model.address)
                        values.put("zipcode", model.zipcode)
                        values.put("ticket", model.ticket)
                        values.put("remind", model.remind)
                        values.put("driving", model.driving)
                        values.put("transport", model.transport)
                        values.put("traffic_other", model.trafficOther)
                        values.put("parking", model.parking)
                        values.put("official_site", model.officialSite)
                        values.put("facebook", model.facebook)
                        values.put("google_plus", model.googlePlus)
                        values.put("twitter", model.twitter)
                        values.put("date_modified", model.dateModified)
                        values.put("hits", model.hits)
                        values.put("film", model.film)
                        values.put("booking_url", model.bookingUrl)
                        values.put("google_opening", model.googleOpening.toString())
                        values.put("google_rating", model.googleRating)

                        // update stay table
                        val cursor = db.rawQuery("Select * from Accommodation where data_id = ${model.dataId}", null)

                        // A miss inserts a new lodging row, and a hit overwrites the existing one
                        // by data_id.
                        if (cursor.count == 0) {
                            db.insert("Accommodation", null, values)
                        } else {
                            db.update("Accommodation", values, "data_id=?", arrayOf(model.dataId.toString()))
                        }

                        // update category table
                        cursor.close()
                        if (model.categories?.size != 0) {
                            db.execSQL("delete from Accommodation_Category where data_id = ${model.dataId}")
                            model.categories?.forEach {
                                val categoryValues = ContentValues().apply {
                                    put("category_id", it.categoryId)
                                    put("data_id", it.dataId)
                                }
                                db.insert("Accommodation_Category", null, categoryValues)
                            }
                        }

                        // update image table
                        if (model.images?.size != 0) {
                            // Image rows tagged Accommodation for this data_id are cleared in
                            // every language before the new set is inserted.
                            db.execSQL("delete from Images where data_id = ${model.dataId} AND table_name like 'Accommodation'")
                            model.images?.forEach {
                                val imageValues = ContentValues().apply {
                                    put("img_id", it.imgId)
                                    put("data_id", it.dataId)
                                    put("table_name", it.tableName)
                                    put("key", it.key)
                                    put("value", it.value)
                                    put("lang", lang)
                                    put("is_cover", it.isCover)
                                }
                                db.insert("Images", null, imageValues)
                            }
                        }

                        // Progress per lodging record, from 1 to 100 in integer steps.
                        listener.onSuccess((index + 1) * 100 / data.size)
                    }
                    db.setTransactionSuccessful()
                    db.endTransaction()
                }

                listener.onSuccess(100)
                listener.onCompleted()
            }

            override fun onFailure(call: Call<BaseListResponse<StayUpdateModel>>, t: Throwable) {
                listener.onFailure(t)
            }
        })
    }

    /**
     * Replaces the whole Categories table with the server list. The request takes no language or
     * date, and each row carries its names for all languages in separate name_* columns.
     */
    override suspend fun updateCategory(lang: String, listener: UpdateStatusListener) {
        api.getCategoryData().enqueue(object : Callback<BaseListResponse<CategoryUpdateModel>> {
            override fun onResponse(call: Call<BaseListResponse<CategoryUpdateModel>>, response: Response<BaseListResponse<CategoryUpdateModel>>) {
                if (!response.isSuccessful) return listener.onFailure(HttpException(response))
                response.body()?.data?.let { data ->
                    db.execSQL("delete from Categories")
                    // The delete above runs before the transaction begins and takes effect at
                    // once; only the inserts are grouped and committed together.
                    db.beginTransaction()
                    data.forEachIndexed { index, model ->
                        val values = ContentValues()
                        values.put("category_id", model.categoryId)
                        values.put("status", model.status)
                        values.put("table_name", model.tableName)
                        values.put("group_name", model.groupName)
                        values.put("name", model.name)
                        values.put("name_en", model.nameEn)
                        values.put("name_ja", model.nameJa)
                        values.put("name_ko", model.nameKo)
                        values.put("name_es", model.nameEs)
                        values.put("name_id", model.nameId)
                        values.put("name_vi", model.nameVi)
                        values.put("name_th", model.nameTh)
                        values.put("priority", model.priority)
                        values.put("icon_url", model.iconUrl)

                        // A plain insert with no upsert, because the table was emptied first.
                        db.insert("Categories", null, values)
                        // Progress per category, computed the same way as the other updates.
                        listener.onSuccess((index + 1) * 100 / data.size)
                    }
                    db.setTransactionSuccessful()
                    db.endTransaction()
                }

                // Sent even when a successful answer had no data, in which case Categories is
                // left as it was.
                listener.onSuccess(100)
                listener.onCompleted()
            }

            override fun onFailure(call: Call<BaseListResponse<CategoryUpdateModel>>, t: Throwable) {
                listener.onFailure(t)
            }
        })
    }

    /**
     * Rebuilds the NavPoint rows of one language: all rows for lang are deleted, then every point
     * from the server is inserted.
     */
    override suspend fun updateNavPoint(lang: String, listener: UpdateStatusListener) {
        // The date argument is a fixed string literal rather than a lookup of stored data, so
        // every run sends the same since-date.
        api.getNavPointData(lang, "2016-01-01").enqueue(object : Callback<BaseListResponse<NavPointUpdateModel>> {
            override fun onResponse(call: Call<BaseListResponse<NavPointUpdateModel>>, response: Response<BaseListResponse<NavPointUpdateModel>>) {
                if (!response.isSuccessful) return listener.onFailure(HttpException(response))
                response.body()?.data?.let { data ->
                    db.execSQL("delete from NavPoint where lang = '$lang'")
                    // The delete above is applied immediately, outside the transaction; only the
                    // inserts that follow are committed as one batch.
                    db.beginTransaction()
                    data.forEachIndexed { index, model ->
                        val values = ContentValues().apply {
                            put("gps_id", model.gpsId)
                            put("content_id", model.contentId)
                            put("name", model.name)
                            put("description", model.description)
                            put("coordinate_nlat", model.coordinateNlat)
                            put("coordinate_elong", model.coordinateElong)
                            put("status", model.status)
                            put("trigger_interval", model.triggerInterval)
                            put("trigger_radius", model.triggerRadius)
                            put("trigger_exp", model.triggerExp)
                            put("type", model.type)
                            put("is_beacon", model.isBeacon)
                            put("major", model.major)
                            put("minor", model.minor)
                            put("identifier", model.identifier)
                            // Rows are tagged with the requested lang, which is what the delete
                            // above filters on, so the next run removes exactly these rows.
                            put("lang", lang)
                        }
                        db.insert("NavPoint", null, values)
                        // Progress per navigation point, from 1 to 100.
                        listener.onSuccess((index + 1) * 100 / data.size)
                    }
                    db.setTransactionSuccessful()
                    db.endTransaction()
                }

                listener.onSuccess(100)
                listener.onCompleted()
            }

            override fun onFailure(call: Call<BaseListResponse<NavPointUpdateModel>>, t: Throwable) {
                listener.onFailure(t)
            }
        })
    }

    /**
     * Rebuilds area data for one language. NavAreas rows and their Films are cleared first; then
     * each area's links, images, films, introductions, beacons and attraction mappings are
     * replaced, and the area row itself is inserted last.
     */
    override suspend fun updateArea(lang: String, listener: UpdateStatusListener) {
        api.getAreaData(lang).enqueue(object : Callback<BaseListResponse<AreaUpdateModel>> {
            override fun onResponse(call: Call<BaseListResponse<AreaUpdateModel>>, response: Response<BaseListResponse<AreaUpdateModel>>) {
                if (!response.isSuccessful) return listener.onFailure(HttpException(response))
                response.body()?.data?.let { data ->
                    db.execSQL("delete from NavAreas where lang like '$lang'")
                    // Area films are cleared for the whole language here, which is why the films
                    // block further down inserts without a delete for each area.
                    db.execSQL("delete from Films where table_name like 'NavAreas' AND lang like '$lang';")
                    db.beginTransaction()
                    data.forEachIndexed { index, model ->
                        model.run {
                            val values = ContentValues().apply {
                                put("area_id", area_id)
                                put("status", status)
                                put("priority", priority)
                                put("recommend", recommend)
                                put("green_transport", green_transport)
                                // The area row takes the language reported by the server, while
                                // every child row below takes the requested lang; the initial
                                // delete matches the requested lang.
                                put("lang", model.lang)
                                put("name", name)
                                put("summary", summary)
                                put("shuttle_bus_url", shuttle_bus_url)
                                put("coordinate_nlat", coordinate_nlat)
                                put("coordinate_elong", coordinate_elong)
                                put("date_begin", date_begin)
                                put("date_end", date_end)
                                put("address", address)
                                // Lists become comma-separated text, and a null list becomes an
                                // empty string rather than SQL null; for example [u1, u2] becomes
                                // u1,u2.
                                put("timetable_link", timetable_link?.joinToString(",") ?: "")
                                put("bus_routes", bus_routes?.joinToString(",") ?: "")
                                // Only the diagram entry whose key is original is kept; if there
                                // is none, the column gets an empty string.
                                put("schematic_diagram", schematic_diagram?.find { it.key == "original" }?.value ?: "")
                            }

                            // has_3d_url records whether the area has any 3D links. The flag is
                            // set on values before the final insert, which is one reason the area
                            // row is written last.
                            if (!stage_3d_url.isNullOrEmpty()) {
                                values.put("has_3d_url", true)
                                // Old links for this area and language are removed only when new
                                // ones arrive, so an area with no 3D links keeps the Link rows it
                                // already had.
                                db.execSQL("delete from Link where data_id = $area_id AND table_name like 'NavAreas' AND lang like '$lang';")
                                stage_3d_url?.forEach {
                                    val modelValues = ContentValues().apply {
                                        put("data_id", area_id)
                                        put("table_name", "NavAreas")
                                        put("key", it.title)
                                        put("value", it.url)
                                        put("lang", lang)
                                    }
                                    db.insert("Link", null, modelValues)
                                }
                            } else values.put("has_3d_url", false)

                            // Images are replaced only when new ones arrive, and this delete also
                            // filters on lang, so other languages' images for the area survive.
                            if (!images.isNullOrEmpty()) {
                                db.execSQL("delete from Images where data_id = $area_id AND table_name like 'NavAreas' AND lang like '$lang';")
                                images?.forEach {
                                    val modelValues = ContentValues().apply {
                                        put("img_id", it.imgId)
                                        put("data_id", it.dataId)
                                        put("table_name", it.tableName)
                                        put("key", it.key)
                                        put("value", it.value)
                                        put("is_cover", it.isCover)
                                        put("lang", lang)
                                    }
                                    db.insert("Images", null, modelValues)
                                }
                            }

                            // No delete is needed here, because the Films delete at the top
                            // already cleared all area films for this language.
                            if (!films.isNullOrEmpty()) {
                                films?.forEach {
                                    val modelValues = ContentValues().apply {
                                        put("film_id", it.film_id)
                                        put("data_id", area_id)
                                        put("table_name", "NavAreas")
                                        put("type", it.type)
                                        put("video_id", it.video_id)
                                        put("title", it.title)
                                        put("comment", it.comment)
                                        put("lang", lang)
                                    }
                                    db.insert("Films", null, modelValues)
                                }
                            }

                            // Introductions are replaced for this area and language only when the
                            // server sends at least one.
                            if (!introduction.isNullOrEmpty()) {
                                db.execSQL("delete from NavAreas_Introduction where area_id = $area_id And lang like '$lang';")
                                introduction?.forEach {
                                    val modelValues = ContentValues().apply {
                                        put("intro_id", it.intro_id)
                                        put("area_id", area_id)
                                        put("type", it.type)
                                        put("status", it.status)
                                        put("name", it.name)
                                        put("description", it.description)
                                        put("lang", lang)
                                    }
                                    db.insert("NavAreas_Introduction", null, modelValues)
                                }
                            }

                            // Beacons are replaced for this area and language when present; each
                            // beacon row links to the area through area_id.
                            if (!beacon.isNullOrEmpty()) {
                                db.execSQL("delete from Beacon where area_id = $area_id and lang like '$lang';")
                                beacon?.forEach {
                                    val modelValues = ContentValues().apply {
                                        put("beacon_id", it.beacon_id)
                                        put("content_id", it.content_id)
                                        put("area_id", area_id)
                                        put("trigger_interval", it.trigger_interval)
                                        put("template_id", it.template_id)
                                        put("status", it.status)
                                        put("major", it.major)
                                        put("minor", it.minor)
                                        put("identifier", it.identifier)
                                        put("title", it.title)
                                        put("description", it.description)
                                        put("summary", it.summary)
                                        put("coordinate_nlat", it.coordinate_nlat)
                                        put("coordinate_elong", it.coordinate_elong)
                                        put("lang", lang)
                                    }
                                    db.insert("Beacon", null, modelValues)
                                }
                            }

                            // Each attraction produces one NavAreas_Scenic mapping row. Its
                            // navigation points are stored under the attraction's id, not under
                            // the area's id.
                            if (!attractions.isNullOrEmpty()) {
                                db.execSQL("delete from NavAreas_Scenic where area_id = $area_id AND lang like '$lang'")
                                attractions?.forEach {
                                    val areasScenicValues = ContentValues().apply {
                                        put("area_id", area_id)
                                        put("scenic_id", it.attraction_id)
                                        put("lang", lang)
                                    }
                                    db.insert("NavAreas_Scenic", null, areasScenicValues)

                                    // This delete is keyed only by scenic_id and lang, so if two
                                    // areas list the same attraction, the locations from the later
                                    // area replace those from the earlier one.
                                    if (!it.locations.isNullOrEmpty()) {
                                        db.execSQL("delete from NavAreas_Scenic_Navigation where scenic_id = ${it.attraction_id} AND lang like '$lang'")
                                        it.locations?.forEach { l ->
                                            val locationValues = ContentValues().apply {
                                                put("gps_id", l.gps_id)
                                                put("content_id", l.content_id)
                                                put("status", l.status)
                                                put("name", l.name)
                                                put("template_id", l.template_id)
                                                put("summary", l.summary)
                                                put("latitude", l.coordinate_nlat)
                                                put("longitude", l.coordinate_elong)
                                                put("scenic_id", it.attraction_id)
                                                put("lang", lang)
                                            }
                                            db.insert("NavAreas_Scenic_Navigation", null, locationValues)
                                        }
                                    }
                                }
                            }

                            // The area row goes in after its child rows and carries the has_3d_url
                            // flag set above. No upsert is needed because all areas for the
                            // language were deleted first.
                            db.insert("NavAreas", null, values)
                            // Progress per area, from 1 to 100, sent after the area and all its
                            // child rows are written.
                            listener.onSuccess((index + 1) * 100 / data.size)
                        }
                    }
                    // One commit covers every area and all of its child tables.
                    db.setTransactionSuccessful()
                    db.endTransaction()
                }

                // Sent even when a successful answer had no data, in which case no delete has run
                // and the stored areas are unchanged.
                listener.onSuccess(100)
                listener.onCompleted()
            }

            override fun onFailure(call: Call<BaseListResponse<AreaUpdateModel>>, t: Throwable) {
                listener.onFailure(t)
            }
        })
    }

    /**
     * Rebuilds trails for one language: SportTrail rows for lang are deleted, then each trail is
     * inserted together with its categories, images, regions, films, links, panoramas, and linked
     * attraction and shop ids.
     */
    override suspend fun updateTrail(lang: String, listener: UpdateStatusListener) {
        api.getTrailData(lang).enqueue(object : Callback<BaseListResponse<TrailUpdateModel>> {
            override fun onResponse(call: Call<BaseListResponse<TrailUpdateModel>>, response: Response<BaseListResponse<TrailUpdateModel>>) {
                if (!response.isSuccessful) return listener.onFailure(HttpException(response))
                response.body()?.data?.let { data ->
                    db.execSQL("delete from SportTrail where language = '$lang'")
                    // The SportTrail delete above runs before the transaction and is applied on
                    // its own.
                    db.beginTransaction()
                    data.forEachIndexed { index, model ->
                        val values = ContentValues()
                        // let only groups the puts on values; its result is discarded.
                        values.let {
                            // The trail's id is stored as data_id, the key that every child table
                            // below uses.
                            it.put("data_id", model.id)
                            it.put("language", model.language)
                            it.put("status", model.status)
                            it.put("type", model.type)
                            it.put("priority", model.priority)
                            it.put("name", model.name)
                            it.put("length", model.length)
                            it.put("min_time", model.min_time)
                            it.put("max_time", model.max_time)
                            it.put("kcal", model.kcal)
                            it.put("min_ele", model.min_ele)
                            it.put("max_ele", model.max_ele)
                            it.put("description", model.description)
                            it.put("checklist", model.checklist)
                            it.put("condition", model.condition)
                            it.put("departure_name", model.departure_name)
                            it.put("departure_address", model.departure_address)
                            it.put("departure_latitude", model.departure_latitude)
                            it.put("departure_longitude", model.departure_longitude)
                            it.put("destination_name", model.destination_name)
                            it.put("destination_address", model.destination_address)
                            it.put("destination_latitude", model.destination_latitude)
                            it.put("destination_longitude", model.destination_longitude)
                            it.put("gpx_file", model.gpx_file)
                            it.put("kml_file", model.kml_file)
                            it.put("sw_latitude", model.sw_latitude)
                            it.put("sw_longitude", model.sw_longitude)
                            it.put("ne_latitude", model.ne_latitude)
                            it.put("ne_longitude", model.ne_longitude)
                            it.put("map_url", model.map_url)
                            it.put("elevation_map_url", model.elevation_map_url)
                            it.put("level", model.level)

                            // remind and raids are pipe-joined, so [a, b] gives a|b. They are left
                            // out when null or empty, and the new row then gets the column
                            // default.
                            if (!model.remind.isNullOrEmpty()) {
                                it.put("remind", model.remind?.joinToString("|"))
                            }

                            if (!model.raids.isNullOrEmpty()) {
                                it.put("raids", model.raids?.joinToString("|"))
                            }
                        }

                        // update category table
                        model.categories?.run {
                            // Unlike the image block, null and empty both skip this block, so the
                            // stored category links stay in either case. Category entries are bare
                            // ids and are written directly as category_id.
                            if (this.isNotEmpty()) {
                                db.execSQL("delete from SportTrail_Category where data_id = ${model.id};")
                                forEach {
                                    val itemValues = ContentValues().apply {
                                        put("data_id", model.id)
                                        put("category_id", it)
                                    }
                                    db.insert("SportTrail_Category", null, itemValues)
                                }
                            }
                        }

                        // update image table
                        if (model.images?.size != 0) {
                            // images?.size != 0 is true for null, so a null image list clears the
                            // trail's images. The delete matches the Trails tag but not lang.
                            db.execSQL("delete from Images where data_id = ${model.id} AND table_name like 'Trails'")
                            model.images?.forEach {
                                val itemValues = ContentValues().apply {
                                    put("img_id", it.imgId)
                                    put("data_id", it.dataId)
                                    put("table_name", it.tableName)
                                    put("key", it.key)
                                    put("value", it.value)
                                    put("lang", lang)
                                    put("is_cover", it.isCover)
                                }
                                db.insert("Images", null, itemValues)
                            }
                        }

                        // update zipcode table
                        model.regions?.run {
                            // Each region contributes only its zipcode, as one SportTrail_Zipcode
                            // row; the rows are replaced only when the list has items.
                            if (this.isNotEmpty()) {
                                db.execSQL("delete from SportTrail_Zipcode where data_id = ${model.id};")
                                forEach {
                                    val itemValues = ContentValues().apply {
                                        put("data_id", model.id)
                                        put("zipcode", it.Zipcode)
                                    }
                                    db.insert("SportTrail_Zipcode", null, itemValues)
                                }
                            }
                        }

                        // update films table
                        model.films?.run {
                            if (this.isNotEmpty()) {
                                // Films are replaced per trail and language, and only when the
                                // server sends at least one.
                                db.execSQL("delete from Films where data_id = ${model.id} AND table_name like 'Trails' AND lang like '$lang';")
                                forEach {
                                    val itemValues = ContentValues().apply {
                                        put("film_id", it.film_id)
                                        put("data_id", model.id)
                                        put("table_name", "Trails")
                                        put("type", it.type)
                                        put("video_id", it.video_id)
                                        put("title", it.title)
                                        put("comment", it.comment)
                                        put("lang", lang)
                                    }
                                    db.insert("Films", null, itemValues)
                                }
                            }
                        }

                        // update link table
                        model.links?.run {
                            if (this.isNotEmpty()) {
                                // Link rows store the title as key and the url as value, the same
                                // shape updateArea uses for its 3D links.
                                db.execSQL("delete from Link where data_id = ${model.id} AND table_name like 'Trails' AND lang like '$lang';")
                                forEach {
                                    val itemValues = ContentValues().apply {
                                        put("data_id", model.id)
                                        put("table_name", "Trails")
                                        put("key", it.title)
                                        put("value", it.url)
                                        put("lang", lang)
                                    }
                                    db.insert("Link", null, itemValues)
                                }
                            }
                        }

                        // update pano table
                        model.panos?.run {
                            if (this.isNotEmpty()) {
                                // Panorama rows are replaced per trail and language and tagged
                                // with the Trails table name.
                                db.execSQL("delete from Pano where data_id = ${model.id} AND table_name like 'Trails' AND lang like '$lang';")
                                forEach {
                                    val itemValues = ContentValues().apply {
                                        put("data_id", model.id)
                                        put("table_name", "Trails")
                                        put("title", it.title)
                                        put("url", it.url)
                                        put("lang", lang)
                                    }
                                    db.insert("Pano", null, itemValues)
                                }
                            }
                        }

                        // update Scenic table
                        model.attractions?.run {
                            if (this.isNotEmpty()) {
                                // Attractions and shops arrive as bare ids and become join rows.
                                // These tables have no lang column, so their deletes apply across
                                // all languages.
                                db.execSQL("delete from SportTrail_Scenic where data_id = ${model.id};")
                                forEach {
                                    val itemValues = ContentValues().apply {
                                        put("data_id", model.id)
                                        put("scenic_id", it)
                                    }
                                    db.insert("SportTrail_Scenic", null, itemValues)
                                }
                            }
                        }

                        // update shop table
                        model.shops?.run {
                            if (this.isNotEmpty()) {
                                // Shop links are replaced only when the list has items; a null or
                                // empty list keeps the stored ones.
                                db.execSQL("delete from SportTrail_Shop where data_id = ${model.id};")
                                forEach {
                                    val itemValues = ContentValues().apply {
                                        put("data_id", model.id)
                                        put("shop_id", it)
                                    }
                                    db.insert("SportTrail_Shop", null, itemValues)
                                }
                            }
                        }

                        // The trail row is inserted last, after its child rows. A plain insert
                        // works because this language's trails were deleted above.
                        db.insert("SportTrail", null, values)
                        // Progress per trail, from 1 to 100.
                        listener.onSuccess((index + 1) * 100 / data.size)
                    }
                    // One commit covers every trail and all of its child rows.
                    db.setTransactionSuccessful()
                    db.endTransaction()
                }

                // Sent even when a successful answer had no data, in which case no delete has run
                // and the stored trails are unchanged.
                listener.onSuccess(100)
                listener.onCompleted()
            }

            // Request-level failure; no rows were touched, and onCompleted is not called.
            override fun onFailure(call: Call<BaseListResponse<TrailUpdateModel>>, t: Throwable) {
                listener.onFailure(t)
            }
        })
    }

    //取得table中最新的一筆更新日期
    private fun getLastUpdateDate(lang: String, tableName: String): String {
        // GROUP BY collapses equal dates, and DESC with LIMIT 1 keeps the newest one. The language
        // filter is a substring match, so lang en also matches any language value that contains
        // en.
        val sql = "SELECT date_modified FROM '${tableName}' Where language like '%${lang}%' GROUP BY date_modified ORDER BY date_modified DESC LIMIT 1;"
        val cursor = db.rawQuery(sql, null)
        // When no row matches, the method falls back to a fixed date string literal.
        return if (cursor.count != 0) {
            cursor.moveToFirst()
            // Only the text before the first space is kept, so a value holding a date followed by
            // a time is cut to its date part; a value with no space is returned whole.
            val s = cursor.getString(0).run {
                split(" ")[0]
            }
            s
        } else {
            "2010-01-01"
        }.also { cursor.close() }
    }
}
