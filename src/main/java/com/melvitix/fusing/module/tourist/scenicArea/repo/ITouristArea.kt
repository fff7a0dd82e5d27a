/*
 * Contract for scenic-area data. The list and introduction lookups return synchronously, while the
 * theme and tour lookups deliver their results later through a callback. Every method takes a
 * language code that selects which translation of the data is read.
 */
package com.melvitix.fusing.module.tourist.scenicArea.repo

import com.melvitix.fusing.enumeration.IntroType
import com.melvitix.fusing.module.find.tour.model.TourModel
import com.melvitix.fusing.module.tourist.tourist.model.TouristModel

interface ITouristArea {
    fun getList(lang: String): List<TouristModel>
    fun getList(lang: String, isRecommend: Boolean, isGreenTransport: Boolean): List<TouristModel>
    /**
     * Returns null when the area has no introduction of the given type.
     */
    fun getIntro(lang: String, areaId: Int, type: IntroType): TouristModel.Intro?
    fun getIntro(lang: String, areaId: Int): HashMap<IntroType, TouristModel.Intro>

    fun getTheme(lang: String, callback: (List<TouristModel.Theme>) -> Unit)
    fun getThemeMap(lang: String, callback: (Map<String, List<TouristModel.Theme>>) -> Unit)
    fun getThemeWithCategory(lang: String, callback: (HashMap<String, List<TouristModel.Theme>>) -> Unit)
    fun getTour(lang: String, id: Int, callback: (List<TourModel>) -> Unit)
}
