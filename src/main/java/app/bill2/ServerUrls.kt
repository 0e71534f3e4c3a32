/*
 * Supplies the ad SDK with endpoint URLs, each built by appending a fixed path to a host from
 * UrlConstants. The mutable testMode flag picks the staging host over the production one. It is
 * read on every call, so changing it affects later lookups without creating a new object. No
 * method here reads the context argument.
 */
package app.bill2

import android.content.Context
import ads.core.component.config.UrlsProvider
import app.config4.UrlConstants

/**
 * 广告 SDK 服务器 URL 配置
 * @param testMode true=使用测试环境地址, false=使用正式环境地址
 */
class ServerUrls(var testMode: Boolean = false) : UrlsProvider {

    override fun getAdvDataUrl(context: Context?): String =
        if (testMode) UrlConstants.TEST_ADCTRLBSC_HOST + "/advertisement-cloud-api/data/adv.data"
        else UrlConstants.ADCTRLBSC_HOST + "/advertisement-cloud-api/data/adv.data"

    /**
     * The report, batch and time endpoints share one metrics host and differ only in the final
     * path segment.
     */
    override fun getSdkReportUrl(context: Context?): String =
        if (testMode) UrlConstants.TEST_ADVSDKREPORT_HOST + "/apppubliclogs/sdkreport"
        else UrlConstants.ADVSDKREPORT_HOST + "/apppubliclogs/sdkreport"

    override fun getSdkBatchUrl(context: Context?): String =
        if (testMode) UrlConstants.TEST_ADVSDKREPORT_HOST + "/apppubliclogs/sdkbatch"
        else UrlConstants.ADVSDKREPORT_HOST + "/apppubliclogs/sdkbatch"

    /**
     * This and every other Extra* URL is an empty string whatever testMode is.
     */
    override fun getExtraReportUrl(context: Context?): String = ""

    override fun getSdkTimeUrl(context: Context?): String =
        if (testMode) UrlConstants.TEST_ADVSDKREPORT_HOST + "/apppubliclogs/sdkgettime"
        else UrlConstants.ADVSDKREPORT_HOST + "/apppubliclogs/sdkgettime"

    override fun getExterLogUrl(context: Context?): String =
        if (testMode) UrlConstants.TEST_EXTERLOG_HOST + "/apppubliclogs/exterlog"
        else UrlConstants.EXTERLOG_HOST + "/apppubliclogs/exterlog"

    override fun getExtraLogUrl(context: Context?): String = ""

    override fun getUserSphereUrl(context: Context?): String =
        if (testMode) UrlConstants.TEST_HISPOS_HOST + "/zt_userinfo/query/getUserSphereOfActivity"
        else UrlConstants.HISPOS_HOST + "/zt_userinfo/query/getUserSphereOfActivity"

    /**
     * Fix data and area codes, the last method below, come from the same patches host.
     */
    override fun getAdvFixUrl(context: Context?): String =
        if (testMode) UrlConstants.TEST_ADCTRL_PRE_HOST + "/app-fix/adv/advFix.data"
        else UrlConstants.ADCTRL_PRE_HOST + "/app-fix/adv/advFix.data"

    override fun getUserDataUrl(context: Context?): String =
        if (testMode) UrlConstants.TEST_UREC_HOST + "/querydata/query/getUserData"
        else UrlConstants.UREC_HOST + "/querydata/query/getUserData"

    override fun getExtraUserDataUrl(context: Context?): String = ""

    override fun getAdvConfigUrl(context: Context?): String =
        if (testMode) UrlConstants.TEST_ADCTRLEXT_HOST + "/external-adv-cloud-api/config/adv.config"
        else UrlConstants.ADCTRLEXT_HOST + "/external-adv-cloud-api/config/adv.config"

    override fun getExtraConfigUrl(context: Context?): String = ""

    override fun getAreaCodeUrl(context: Context?): String =
        if (testMode) UrlConstants.TEST_ADCTRL_PRE_HOST + "/app-fix/adv/areaCode.data"
        else UrlConstants.ADCTRL_PRE_HOST + "/app-fix/adv/areaCode.data"
}
