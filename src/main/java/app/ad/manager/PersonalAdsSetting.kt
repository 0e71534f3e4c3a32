/*
 * Keeps the personalised-ads switch in CacheUtil, enabled by default. setEnabled saves the new
 * value first and then pushes it to the three ad SDKs.
 */
package app.ad.manager

import com.bykv.vk.openvk.TTVfConfig
import com.bykv.vk.openvk.TTVfSdk
import com.component.sdk.CacheUtil
import com.kwad.sdk.api.KsAdSDK
import com.qq.e.comm.managers.setting.GlobalSetting

object PersonalAdsSetting {
    val personalStatusKey = "individualityad_status_key"

    fun isEnabled(): Boolean {
        return CacheUtil.getBoolean(personalStatusKey, true)
    }

    fun setEnabled(isEnabled: Boolean) {
        CacheUtil.put(personalStatusKey, isEnabled)
        applyPrivacy(isEnabled)
    }

    private fun applyPrivacy(isEnabled: Boolean) {
        GlobalSetting.setAgreePrivacyStrategy(isEnabled)
        KsAdSDK.setPersonalRecommend(isEnabled)
        updateTtConfig(isEnabled)
    }

    /**
     * Any failure here is logged and swallowed, so the saved flag and the other two SDKs stay
     * updated.
     */
    private fun updateTtConfig(isEnabled: Boolean) {
        try {
            val value = if (isEnabled) "1" else "0"
            val json = buildPersonalAdsJson(value)
            TTVfSdk.updateAdConfig(TTVfConfig.Builder().data(json).build())
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * For "1" this yields [{"name":"personal_ads_type","value":"1"}]. It returns an empty string
     * if building the JSON throws.
     */
    private fun buildPersonalAdsJson(value: String): String {
        return try {
            val nameObject = org.json.JSONObject()
            nameObject.put("name", "personal_ads_type")
            nameObject.put("value", value)

            val contentArray = org.json.JSONArray()
            contentArray.put(nameObject)

            contentArray.toString()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            ""
        }
    }
}
