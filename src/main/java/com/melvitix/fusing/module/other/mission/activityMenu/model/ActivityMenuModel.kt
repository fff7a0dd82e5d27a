/*
 * Serializable data holder for one activity-menu entry: id, title, subtitle and image URL.
 */
package com.melvitix.fusing.module.other.mission.activityMenu.model

import java.io.Serializable

class ActivityMenuModel : Serializable {
    var id: Int = 0
    var title: String = ""
    var subTitle: String = ""
    var imageUrl: String = ""
}
