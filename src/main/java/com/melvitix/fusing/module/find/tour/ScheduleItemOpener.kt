/*
 * Opens the detail screen for one tour schedule entry. The entry's dataType chooses the lookup: a
 * stay, scenic spot or shop is fetched from the view model by dataId in the content's language.
 * The result goes to the matching activity under the "model" extra. If the lookup returns null, or
 * dataType is any other string, nothing happens.
 */
package com.melvitix.fusing.module.find.tour

import android.content.Context
import android.content.Intent
import com.melvitix.fusing.module.find.scenic.ScenicContent
import com.melvitix.fusing.module.find.shop.ShopContent
import com.melvitix.fusing.module.find.stay.StayContent
import com.melvitix.fusing.module.find.tour.model.TourModel
import com.melvitix.fusing.module.find.tour.viewModel.TourViewModel

class ScheduleItemOpener(
    private val dayList: TourModel.DayListModel,
    private val vm: TourViewModel,
    private val content: TourContent,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        // Matching is exact and case-sensitive against these string values.
        when (dayList.dataType) {
            "Accommodations" -> {
                // The lookup runs on the calling thread before the intent is built.
                vm.getStay(dayList.dataId, content.lang)?.let { data ->
                    context.startActivity(
                        Intent(
                            context,
                            StayContent::class.java
                        ).apply {
                            putExtra("model", data)
                        })
                }
            }

            "Attractions" -> {
                vm.getScenic(dayList.dataId, content.lang)?.let { data ->
                    context.startActivity(
                        Intent(
                            context,
                            ScenicContent::class.java
                        ).apply {
                            putExtra("model", data)
                        })
                }
            }

            "Shops" -> {
                vm.getShop(dayList.dataId, content.lang)?.let { data ->
                    context.startActivity(
                        Intent(
                            context,
                            ShopContent::class.java
                        ).apply {
                            putExtra("model", data)
                        })
                }
            }
        }
    }
}
