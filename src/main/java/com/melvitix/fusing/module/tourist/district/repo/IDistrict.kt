/*
 * Abstraction injected into the view model; zipCode defaults to empty, so callers may omit it.
 */
package com.melvitix.fusing.module.tourist.district.repo

import com.melvitix.fusing.module.tourist.district.model.DistrictModel

interface IDistrict {
    fun getDistrict(
        lang: String,
        zipCode: String = "",
        callback: (List<DistrictModel>) -> Unit
    )
}
