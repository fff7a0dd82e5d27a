/*
 * Loads event data for a language through the injected IEvent repository and stores the resulting
 * map of integer keys to event lists in Compose state, so UI reading items recomposes when it
 * changes. items stays empty until getData succeeds, and its callback gets the same map, or null
 * on error. addCalender turns one event's begin and end dates into epoch milliseconds on an IO
 * coroutine and opens the calendar insert screen with them.
 */
package com.melvitix.fusing.module.find.event.viewModel

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvitix.fusing.module.find.event.model.EventModel
import com.melvitix.fusing.module.find.event.repo.IEvent
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EventViewModel  @Inject constructor(private val repo: IEvent): ViewModel() {

    var items by mutableStateOf<Map<Int, List<EventModel>>>(mapOf())


    fun getData(lang: String, callback: ((Map<Int, List<EventModel>>?) -> Unit)? = null) {
        println("EventData")

        val date = LocalDate.now()
        // January to November pass 4 as the year argument; only December passes 8.
        val season = if(date.monthValue < 12) 4 else 8
        repo.getSeasonMap(lang, section = season, onSuccess = { map ->
            items = map
            callback?.let { it(map) }
        }, onFailure = {
            callback?.let { it(null) }
        })
    }

    fun addCalender(context: Context, model: EventModel){
        viewModelScope.launch(Dispatchers.IO) {
            val dateStr1 = model.dateBegin
            val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            // A string not matching yyyy-MM-dd makes parse throw a ParseException, and that date
            // is then treated as unparsed.
            val date1 = try { format.parse(dateStr1) } catch (e: ParseException) { null }
            val time1 = date1?.let {
                val calendar = Calendar.getInstance()
                calendar.time = date1
                calendar.timeInMillis
            }

            val dateStr2 = model.dateEnd
            val date2 = try { format.parse(dateStr2) } catch (e: ParseException) { null }
            val time2 = date2?.let {
                val calendar = Calendar.getInstance()
                calendar.time = date2
                calendar.timeInMillis
            }


            // The insert screen opens only when both dates parsed; the event is all-day, from
            // begin to end at local midnight.
            if (time1 != null && time2 != null){
                val intent = Intent(Intent.ACTION_INSERT)
                intent.type = "vnd.android.cursor.item/event"
                intent.putExtra("beginTime", time1)
                intent.putExtra("time", true)
                intent.putExtra("allDay", true)

                intent.putExtra("endTime", time2)
                intent.putExtra("title", model.title)

                context.startActivity(intent)
            }
        }


    }
}
