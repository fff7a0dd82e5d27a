/*
 * Holds the route planner's screen state for Compose: the departure time, the source and
 * destination stops, the map selection, the search keyword, an error code and the last fetched
 * route. getRoutes builds a request from source and destination, and its success callback stores
 * the reply in record. getDuration and sumStepTime read a route's steps to work out times for
 * display. getDuration measures from localDateTime, so that field has to be set before it is
 * called.
 */
package com.melvitix.fusing.module.guide.routes.viewModel

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.melvitix.fusing.module.guide.routes.model.RoutesModel
import com.melvitix.fusing.module.guide.routes.model.RoutesSelectModel
import com.melvitix.fusing.module.guide.routes.repo.IRoutes
import com.melvitix.fusing.util.AESCrypt
import java.time.Duration
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import javax.inject.Inject

class RoutesViewModel @Inject constructor(private val repo: IRoutes) : ViewModel() {

    /**
     * 出發時間
     */
    var localDateTime: LocalDateTime? = null

    /**
     * 出發地
     */
    var source by mutableStateOf<RoutesSelectModel?>(null)

    /**
     * 目的地
     */
    var destination by mutableStateOf<RoutesSelectModel?>(null)

    /**
     * Map 選擇
     */
    var selected by mutableStateOf<RoutesSelectModel?>(null)

    /**
     * 關鍵字(搜尋用)
     */
    var keyword by mutableStateOf("")

    /**
     * 錯誤訊息
     */
    var errorMsg by mutableStateOf(0)

    /**
     * 交通路線
     */
    var record by mutableStateOf<RoutesModel?>(null)

    /**
     * 取得熱門站台
     *
     * @param context 資源
     * @return 熱門站台
     */
    fun getHotSpot(context: Context): List<RoutesSelectModel> = repo.getHotSpots(context)

    /**
     * 取得交通工具
     *
     * @param context 資源
     * @return 交通工具
     */
    fun getTransport(context: Context): List<RoutesSelectModel> = repo.getTransport(context)

    /**
     * 取得路線
     *
     * @param context 資源
     * @param lang langCode
     */
    fun getRoutes(context: Context, lang: String) {

        // An unset source or destination is sent as an empty name with 0.0 coordinates rather than
        // being left out.
        val param = RoutesModel.Param().apply {
            this.lang = lang
            this.sourceName = source?.name ?: ""
            this.sourceLatitude = source?.latitude ?: 0.0
            this.sourceLongitude = source?.longitude ?: 0.0
            this.destinationLatitude = destination?.latitude ?: 0.0
            this.destinationLongitude = destination?.longitude ?: 0.0
            this.destinationName = destination?.name ?: ""
            // The key is decrypted from a fixed ciphertext every time a request is built.
            this.key = AESCrypt.decrypt("1E801244D4BBA449832FDD420FF3C15448E82FA893707F0506E97D4108C32433C449C4155EA503EF3D23BC57DB7778BE")
        }

        // The failure callback clears record, so a failed request does not keep showing the
        // previous route.
        repo.getRoutes(context, param, {
            this.record = it
        }, { this.record = null })
    }

    /**
     * 取得時間
     *
     * @param steps 路線
     * @return Long(seconds)
     */
    fun getDuration(steps: List<RoutesModel.Leg.Step>?): Long {
        var calculateTime: LocalDateTime? = null // 計算後時間

        // Only TRANSIT steps set a clock time, and walking or other steps before the first transit
        // step are skipped.
        steps?.forEach {
            // Keeps only the digits of staticDuration, so "125s" becomes 125 seconds.
            var time: Long = it.staticDuration.filter { tmp -> tmp.isDigit() }.toLong()

            if (it.travelMode == "TRANSIT") {
                val zonedDateTime = ZonedDateTime.parse(
                    it.transitDetails?.stopDetails?.arrivalTime, DateTimeFormatter.ISO_DATE_TIME
                )
                // Converts the transit arrival into the arrival stop's own time zone before the
                // zone is dropped.
                val targetTimeZone = ZoneId.of(it.transitDetails?.localizedValues?.arrivalTime?.timeZone)
                val convertedDateTime = zonedDateTime.withZoneSameInstant(targetTimeZone)
                calculateTime = convertedDateTime.toLocalDateTime()
            } else if (calculateTime != null) {

                // Seconds become whole minutes plus one, so 125 seconds becomes 2 + 1 = 3 minutes.
                time /= 60
                time += 1   // 時間 + 1
                calculateTime = calculateTime.plusMinutes(time)
            }
        }

        // If the route has no transit step, the result is 0.
        return if (calculateTime == null) 0 else Duration.between(localDateTime, calculateTime).seconds
    }

    /**
     * 加總時間
     *
     * @param stepOverview 路線內容
     * @param steps 路線
     * @return 時間(MINUNT)
     */
    fun sumStepTime(stepOverview: RoutesModel.Leg.StepOverview.MultiModalSegments, steps: List<RoutesModel.Leg.Step>): Int {
        // stepEndIndex is inclusive, hence the +1. Steps of 30s and 100s sum to 130.
        val sumTime = steps.subList(stepOverview.stepStartIndex, stepOverview.stepEndIndex + 1).sumOf { it.staticDuration.filter { tmp -> tmp.isDigit() }.toInt() }
        // 130 seconds gives 130 / 60 + 1 = 3 minutes.
        return (sumTime / 60 + 1)
    }
}
