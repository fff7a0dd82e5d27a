/*
 * Contract for loading tours and tour categories for a given language. Results come back through
 * callbacks instead of return values.
 */
package com.melvitix.fusing.module.find.tour.repo

import com.melvitix.fusing.model.CategoryModel
import com.melvitix.fusing.module.find.tour.model.TourModel

interface ITour {
    /**
     * A null categoryId leaves the category filter out of the request.
     */
    fun getTour(lang: String, areaId: Int, keyword: String, categoryId: Int?, callback: (List<TourModel>) -> Unit)

    fun getTop10(lang: String, callback: (List<TourModel>) -> Unit)

    fun getFlowerSpringTour(lang: String, callback: (List<TourModel>) -> Unit)

    fun getCategories(lang: String, callback: (List<CategoryModel>) -> Unit)

    /**
     * The API layer takes these ids as one comma-joined string.
     */
    fun getTourDetail(lang: String, ids: List<Int>, callback: (List<TourModel>) -> Unit)
}
