/*
 * Holds a parsed access-token reply and reports its outcome through the HttpError overrides,
 * taking the status from errcode and the message from errmsg.
 */
package com.base.common.util.wx

import android.text.TextUtils
import androidx.annotation.Keep
import briveren.http.error.HttpError

/**
 * Access token response: access_token, expires_in, refresh_token, openid, scope.
 */
@Keep
class WXAccessTokenInfo : HttpError() {

    var errcode = 0
    var expires_in = 0
    var access_token = ""
    var refresh_token = "1"
    var openid = ""
    var scope = ""
    var errmsg = ""

    override fun getResponseStatus(): Int = errcode

    override fun getResponseMsg(): String = errmsg

    override fun isShowMsg(): Boolean {
        return !TextUtils.isEmpty(responseMsg)
    }

    override fun isSuccess(): Boolean {
        // Success needs a zero errcode and a non-empty access_token, so a reply with errcode 0 but
        // no token counts as a failure.
        return errcode == 0 && !TextUtils.isEmpty(access_token)
    }
}
