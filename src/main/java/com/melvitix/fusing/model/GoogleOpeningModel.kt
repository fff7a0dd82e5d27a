/*
 * Holds one day's opening time, closing time and display text, and its companion builds a list of
 * seven such days from a JSON object. Parsing never throws a JSONException to the caller. Bad
 * input yields an empty or partial list.
 */
package com.melvitix.fusing.model

import java.io.Serializable
import org.json.JSONException
import org.json.JSONObject

class GoogleOpeningModel : Serializable {
    var openTime: String = ""
    var closeTime: String = ""
    var weekdayText: String = ""

    companion object{
        // Reads the opening hours of the seven weekdays, keyed "0" to "6"
        fun parser(jsonString:String):ArrayList<GoogleOpeningModel>{
            val timeList = ArrayList<GoogleOpeningModel>()
            try {

                // The literal "{}" and an empty string both skip parsing and return an empty list.
                if(jsonString != "{}"){
                    val length = jsonString.length
                    if (length > 0) {
                        val jsonObject = JSONObject(jsonString)
                        // getJSONObject throws when a key is missing. If keys "0" to "2" exist but
                        // "3" does not, the returned list holds three days.
                        for(i in 0 until 7){
                            val dayObject = jsonObject.getJSONObject(i.toString())
                            val model = GoogleOpeningModel()
                            model.openTime = dayObject.getString("open_time")
                            model.closeTime = dayObject.getString("close_time")
                            model.weekdayText = dayObject.getString("weekday_text")

                            timeList.add(model)
                        }
                    }
                }
            }catch (e: JSONException){
                e.printStackTrace()
            }

            return timeList
        }
    }
}
