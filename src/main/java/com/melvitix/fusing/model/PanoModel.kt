/*
 * Serializable record of a panorama's id, title and URL.
 */
package com.melvitix.fusing.model

import java.io.Serializable

class PanoModel : Serializable {
    var id:Int = 0
    var title:String = ""
    var url:String = ""
}
