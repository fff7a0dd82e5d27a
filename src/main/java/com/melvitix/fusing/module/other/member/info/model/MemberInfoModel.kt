/*
 * Serializable member profile and point totals that Gson fills from the info reply's data object,
 * plus a nested serial number entry.
 */
package com.melvitix.fusing.module.other.member.info.model

import java.io.Serializable

class MemberInfoModel : Serializable {
    var updateAt = ""
    /**
     * 可用點數
     */
    var remaining = 0.0
    var lotteryTotal = 0.0
    var exchange = 0.0
    var total = 0.0
    /**
     * 會員名稱
     */
    var name = ""
    /**
     * 會員電話
     */
    var phone = ""
    /**
     * 會員信箱
     */
    var email = ""

    /**
     * Entries are parsed from the reply's top-level numbers array.
     */
    class SerialNumber : Serializable {
        var number = ""
        var type = 0
    }
}
