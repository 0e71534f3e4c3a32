/*
 * Holds a user's profile fields, all mutable and defaulted so an empty instance can be built.
 */
package com.work.user

import androidx.annotation.Keep

@Keep
data class UserInfo(var createtime: Long = 0,
                    var sex: Int = 0,
                    var accountname: String = "",
                    var nickname: String = "",
                    var usertype: Int = 0,
                    var figureurl: String = "")
