/*
 * Carries only an error code and message for a reply that has no payload.
 */
package com.base.common.util.wx

import android.text.TextUtils
import androidx.annotation.Keep
import briveren.http.error.HttpError

@Keep
class WXcode : HttpError() {

    /**
     * Starts at -1, so a reply that never sets errcode is not a success.
     */
    var errcode = -1
    var errmsg = ""

    override fun getResponseStatus(): Int = errcode

    override fun getResponseMsg(): String = errmsg

    override fun isShowMsg(): Boolean {
        return !TextUtils.isEmpty(responseMsg)
    }

    override fun isSuccess(): Boolean {
        return errcode == 0
    }
}
