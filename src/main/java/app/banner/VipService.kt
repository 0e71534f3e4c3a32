/*
 * Declares the VIP commodity-list POST for the briveren HTTP layer and the helpers that supply its
 * default parameters. These are a polling URL chosen by build mode, an encoded JSON of device and
 * app common parameters, and a fixed list of module types.
 */
package app.banner

import android.text.TextUtils
import android.util.ArrayMap
import vendor.system.rom.util.RomUtils
import com.base.common.network.DataEntity
import com.renrolin.briveren.annotation.HOSTURL
import com.renrolin.briveren.annotation.POST
import com.renrolin.briveren.annotation.Param
import com.component.sdk.SdkModule
import com.component.sdk.network.ReCodeUtils
import com.google.gson.Gson
import com.velnofen.order.Commodities
import com.xm.xmcommon.XMParam
import briveren.http.ApiService
import briveren.http.BriveRen
import briveren.http.HttpRequest

interface VipService : ApiService {
    /**
     * 商品列表
     */
    @HOSTURL(domain = "native")
    @POST(uri = "/pay/vip-list", dataType = CommodityListResponse::class)
    fun vipGoodList(
        @Param("cpUrl") pollingUrl: String? = ServiceConfig.getPollingConfigUrl(),
        @Param("cpData") cpData: String? = ServiceConfig.encodeCommonParams(),
        @Param("types") enabledModuleTypes: String = ServiceConfig.getEnabledModules(),
        callback: HttpRequest.HttpCallback?
    ): HttpRequest

    companion object ServiceConfig {

        const val TEST_POLLING_URL = "http://test-config.service.example"
        const val POLLING_URL = "https://config.service.example"

        /**
         * Fields are written in order, so keys from the two XMParam maps overwrite the OS and
         * target-version entries on a clash, and the srcqid placeholders come last. An exception
         * midway returns whatever was put before it, possibly an empty map.
         */
        fun buildCommonParams(): ArrayMap<String, String> {
            val params = ArrayMap<String, String>()
            try {
                val commonParams: Map<String, String> = XMParam.getAppCommonParamMap()
                val secondAppCommonParams: Map<String, String> = XMParam.getSecondAppCommonParamMap()
                params["oslevel"] = RomUtils.getSdkInt().toString() + ""
                params["brandosname"] = RomUtils.getRomName()
                params["brandosversion"] = RomUtils.getRomVersion()
                params["target_version"] =
                    BriveRen.getContext().applicationInfo.targetSdkVersion.toString() + ""
                params.putAll(commonParams)
                params.putAll(secondAppCommonParams)

                if (XMParam.getSrcqid() == null || TextUtils.isEmpty(XMParam.getSrcqid())) {
                    //无 srcqid 时写入 "null" 占位
                    params["srcqid"] = "null"
                    params["srcplat"] = "null"
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return params
        }

        /**
         * Serializes the common-parameter map to JSON and passes it through ReCodeUtils.encode
         * with argument 0; this is the default cpData of vipGoodList.
         */
        fun encodeCommonParams(): String {
            return ReCodeUtils.encode(
                Gson().toJson(buildCommonParams()),
                0
            )
        }
        /**
         * SdkModule.isDebug picks the test host; both branches append the same polling path.
         */
        fun getPollingConfigUrl(): String {
            return if (SdkModule.isDebug)
                "${TEST_POLLING_URL}/app-control/polling.config"
            else
                "$POLLING_URL/app-control/polling.config"
        }

        /**
         * Pipe-separated module type names, sent as the types parameter.
         */
        fun getEnabledModules(): String {
            return "app_audit|skin_manage|android_software_update|menu_manage|vip_pop|new_free_pop|new_try_time|new_adv_boot|home_page|lock_pop|keyboard_ad|stay_pop|user_set"
        }
    }

    /**
     * Typed as the POST's dataType; its data is a nullable list whose entries may also be null.
     */
    class CommodityListResponse : DataEntity<ArrayList<Commodities?>?>()
}
