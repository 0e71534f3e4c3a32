/*
 * Gives the SDK its public parameters by merging the two common parameter maps; getParams and
 * getdata return null.
 */
package com.melrivik.bill

import android.text.TextUtils
import android.util.ArrayMap
import com.component.sdk.SdkModule
import com.xm.xmcommon.XMParam

class PubParamsListener : SdkModule.ParamsListener {
    override fun getParams(): ArrayMap<String, String>? = null
    override fun getPub(): ArrayMap<String, String>? {
        val res = ArrayMap<String, String>()
        val appCommonParamMap: Map<String, String> = XMParam.getAppCommonParamMap()
        val secondAppCommonParamMap: Map<String, String> = XMParam.getSecondAppCommonParamMap()
        res.putAll(appCommonParamMap)
        // Put after the first map, so its values win on shared keys.
        res.putAll(secondAppCommonParamMap)
        // When srcqid is null or empty, srcplat is overwritten with the literal text "null",
        // replacing any merged value.
        if (XMParam.getSrcqid() == null || TextUtils.isEmpty(XMParam.getSrcqid())) {
            res[""] = "null"
            res["srcplat"] = "null"
        }
        return res
    }

    override fun getdata(): ArrayMap<String, String>? = null
}
