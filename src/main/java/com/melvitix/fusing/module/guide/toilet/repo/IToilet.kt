/*
 * Asynchronous lookup of nearby places; results arrive through the callback rather than a return
 * value.
 */
package com.melvitix.fusing.module.guide.toilet.repo

import com.melvitix.fusing.module.guide.toilet.model.ToiletModel

interface IToilet {
    fun getList(param: ToiletModel.Param, callback: (List<ToiletModel>) -> Unit)
}
