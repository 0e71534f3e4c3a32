/*
 * Holds a parsed user-profile reply and maps errcode and errmsg onto the HttpError status and
 * message overrides.
 */
package com.base.common.util.wx

import android.text.TextUtils
import androidx.annotation.Keep
import briveren.http.error.HttpError

@Keep
class WXUserInfo : HttpError() {

    var errcode = 0
    var privilege: Array<String>? = null
    var openid = ""
    var nickname: String = ""
    var sex: String = ""
    var province: String = ""
    var city: String = ""
    var country: String = ""
    var headimgurl: String = ""
    var unionid: String = ""
    var errmsg: String = ""

    override fun getResponseStatus(): Int = errcode

    override fun getResponseMsg(): String = errmsg

    override fun isShowMsg(): Boolean {
        // responseMsg reads getResponseMsg, so a message is shown only when errmsg is non-empty.
        return !TextUtils.isEmpty(responseMsg)
    }

    override fun isSuccess(): Boolean {
        // A zero errcode with an empty openid still counts as a failure.
        return errcode == 0 && !TextUtils.isEmpty(openid)
    }
}
