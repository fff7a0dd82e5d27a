/*
 * A mutable, serializable holder for the registration form fields; every field starts as an empty
 * string.
 */
package com.melvitix.fusing.module.other.member.register.model

import java.io.Serializable

class RegisterModel: Serializable{
    var name:String=""
    var phone:String=""
    var secret:String=""
    var secretConfirm:String=""
    var email:String=""
}
