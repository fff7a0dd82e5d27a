/*
 * Holds one mission as returned by the mission list request, together with its nested quiz
 * questions, related items and links, and Param, which carries the request language. Every scalar
 * field starts with a non-null default, and only the three nested lists start as null, so callers
 * must null-check those.
 */
package com.melvitix.fusing.module.other.mission.subMission.model

import java.io.Serializable

class SubMissionModel: Serializable {

    class Param: Serializable {
        /**
         * Sent as the language path segment when the caller leaves it unchanged.
         */
        var lang = "zh-tw"
    }

    var id = ""
    var mainID = ""
    var title = ""
    var mainTitle = ""
    var description = ""
    var cover = ""
    var type = 0
    var zipcode = ""
    var county = ""
    var district = ""
    var address = ""
    var longitude = 0.0
    var latitude = 0.0
    var guessVideo = ""
    var guessTitle = ""
    var guessDescription = ""
    var guess: MutableList<QA>? = null
    var point = 0.0
    var gained = false  //是否已經取得
    var arModel = ""
    var related: MutableList<Related>? = null
    var link: MutableList<Link>? = null
    var scope = 0.0

    class QA: Serializable {
        var question = ""
        var answer = 0
    }

    class Related: Serializable {
        var id = 0
        var type = ""
        var title = ""
    }

    class Link: Serializable {
        var title = ""
        var url = ""
    }
}
