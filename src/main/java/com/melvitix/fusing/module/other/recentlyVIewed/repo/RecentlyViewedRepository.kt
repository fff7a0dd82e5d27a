/*
 * Reads the History table, which supplies only a data id and a table name per row, and rebuilds
 * each row as a RecentlyViewedModel. It does this by looking the id up in the scenic, shop or stay
 * repository for the requested language. getAll runs the query and passes the cursor to
 * modelMapping, which walks it and closes it. removeAll deletes every row. Opening hours are
 * reduced to a single string, and Google opening data wins over the stored open time text.
 */
package com.melvitix.fusing.module.other.recentlyVIewed.repo

import android.database.Cursor
import com.melvitix.fusing.enumeration.CategoryType
import com.melvitix.fusing.model.GoogleOpeningModel
import com.melvitix.fusing.module.find.scenic.repo.ScenicRepository
import com.melvitix.fusing.module.find.shop.repo.ShopRepository
import com.melvitix.fusing.module.find.stay.repo.StayRepository
import com.melvitix.fusing.module.other.recentlyVIewed.model.RecentlyViewedModel
import com.melvitix.fusing.util.DatabaseUtil
import com.melvitix.fusing.util.getInt
import com.melvitix.fusing.util.getString
import java.util.Calendar
import javax.inject.Inject

class RecentlyViewedRepository @Inject constructor() : IRecentlyViewed {

    /**
     * A single database handle, taken at construction and shared by both the history query and the
     * delete.
     */
    val db = DatabaseUtil.getDataBase()

    override fun getAll(lang: String): List<RecentlyViewedModel> {
        val sql = "SELECT * FROM History"
        val cursor = db.rawQuery(sql, null)
        // modelMapping closes the cursor, so the caller gets back a plain list with nothing left
        // open.
        return cursor.run { modelMapping(lang, this) }
    }

    override fun removeAll() {
        val sql = "delete from History;"
        db.execSQL(sql)
    }

    private fun parserType(type: CategoryType): String {
        return when (type) {
            CategoryType.STAY -> "Stay"
            CategoryType.FOOD -> "FOOD"
            CategoryType.SCENIC -> "Scenic"
            CategoryType.SHOP -> "Shop"
        }
    }

    private fun modelMapping(
        lang: String,
        cursor: Cursor
    ): ArrayList<RecentlyViewedModel> {
        val modelList = arrayListOf<RecentlyViewedModel>()
        cursor.moveToFirst()

        val scenicRepo = ScenicRepository()
        val shopRepo = ShopRepository()
        val stayRepo = StayRepository()

        // The loop runs once per row. On an empty table the count is 0, so the loop is skipped and
        // an empty list is returned after the cursor is closed.
        for (i in 0 until cursor.count) {
            RecentlyViewedModel().apply {
                val model = this

                dataId = cursor.getInt("data_id")
                tableName = cursor.getString("table_name")

                // "Food" and "Shop" rows both resolve through the shop repository. Any other table
                // name, including "Stay", falls through to the stay repository.
                when (tableName) {
                    "Scenic" -> {
                        scenicRepo.get(dataId, lang)?.apply {
                            model.name = this.name
                            model.address = this.address
                            model.openTime = getOpenTime(this.googleOpening, this.openTime)
                            // Coordinates arrive as text, and any value that cannot be parsed
                            // becomes null instead of throwing.
                            model.latitude = this.latitude.toDoubleOrNull()
                            model.longitude = this.longitude.toDoubleOrNull()
                            model.googleOpening = this.googleOpening
                        }
                    }
                    "Food", "Shop" -> {
                        shopRepo.get(dataId, lang)?.apply {
                            model.name = this.name
                            model.address = this.address
                            model.openTime = getOpenTime(this.googleOpening, this.openTime)
                            model.latitude = this.latitude.toDoubleOrNull()
                            model.longitude = this.longitude.toDoubleOrNull()
                            model.googleOpening = this.googleOpening
                        }
                    }
                    else -> {
                        stayRepo.get(dataId, lang)?.apply {
                            model.name = this.name
                            model.address = this.address
                            model.openTime = getOpenTime(this.googleOpening, this.openTime)
                            model.latitude = this.latitude.toDoubleOrNull()
                            model.longitude = this.longitude.toDoubleOrNull()
                            model.googleOpening = this.googleOpening
                        }
                    }
                }

                // If the detail lookup returned null, or the source name is blank, name stays
                // empty and the row is left out of the result.
                if (name.isNotEmpty()) {
                    modelList.add(model)
                }
            }
            cursor.moveToNext()
        }
        // The cursor is closed only after the loop finishes, so an exception inside the loop would
        // skip this line.
        cursor.close()
        return modelList
    }

    private fun getOpenTime(
        openingModelList: List<GoogleOpeningModel>?,
        openCloseTime: String?
    ): String {
        return if (!openingModelList.isNullOrEmpty()) {
            val weekDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so the list is read with Sunday at
            // index 0. On a Wednesday (4), index 3 is used.
            openingModelList[weekDay - 1].weekdayText
        } else {
            // Without Google data the stored text is returned, and null becomes an empty string.
            if (openCloseTime.isNullOrEmpty()) ""
            else openCloseTime
        }
    }
}
