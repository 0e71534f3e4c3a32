/*
 * Describes a request by HTTP method, defaulting to POST, the hurl and url strings, and a
 * parameter map.
 */
package com.work.user.js

import androidx.annotation.Keep
import androidx.collection.ArrayMap

@Keep
// {"httpMethod":"POST","hurl":"ORDER","url":"v1/sport/update","param":{"order_id":"123456"}}
data class JsServiceData(
    val httpMethod:String = "POST",
    val hurl:String,
    val url:String,
    val param:ArrayMap<String,Any>
)
