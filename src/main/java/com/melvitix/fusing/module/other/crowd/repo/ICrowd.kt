/*
 * A callback-based contract for loading crowd lists, either for every area or for a fixed subset.
 */
package com.melvitix.fusing.module.other.crowd.repo

import com.melvitix.fusing.module.other.crowd.model.CrowdModel

interface ICrowd {
    fun getCrowd(calback: (List<CrowdModel>) -> Unit)
    fun getBeiHengThemeCrowd(callback: (List<CrowdModel>) -> Unit)
}
