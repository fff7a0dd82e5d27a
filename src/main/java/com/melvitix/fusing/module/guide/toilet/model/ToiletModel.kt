/*
 * Serializable place record with coordinates kept as strings, plus a nested parameter holder whose
 * defaults fill the nearby-location request.
 */
package com.melvitix.fusing.module.guide.toilet.model

import java.io.Serializable

class ToiletModel : Serializable {
    var id = 0
    var name = ""
    var address = ""
    var latitude = ""
    var longitude = ""

    class Param: Serializable {
        var lang: String = "zh-tw"
        var latitude = 0.0
        var longitude = 0.0
        var range: Int = 1
        var limit: Int = 100
    }
}
