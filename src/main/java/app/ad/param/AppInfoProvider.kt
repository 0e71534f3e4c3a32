package app.ad.param

import com.adsdk.mediation.core.AppInfo
import com.xm.xmcommon.XMParam

/**
 * Application Information Provider
 * Implements the [AppInfo] interface to supply app-specific runtime data to the ad core.
 *
 * @property appTypeId The identification type for the application context.
 * @property iControl The ad control state providing policy-related constraints.
 */
class AppInfoProvider(
    private val appTypeId: String,
    private val iControl: AdControlState
) : AppInfo {

    /**
     * Install time and location are always reported as zero.
     */
    override fun getInstallTime(): Long = 0L
    override fun getLatitude(): Float = 0f
    override fun getLongitude(): Float = 0f

    override fun getCleanAppQid(): String? = XMParam.getCleanAppQid()

    /**
     * Returns the account identifier.
     */
    override fun getAccid(): String? = XMParam.getAccid()

    /**
     * Returns the user information.
     */
    override fun getUserInfo(): String? = XMParam.getUserInfo()

    override fun getAppQid(): String? = XMParam.getAppQid()

    /**
     * Returns the muid.
     */
    override fun getMuid(): String? = XMParam.getMuid()

    override fun getAppSmallVer(): String? = XMParam.getAppSmallVer()

    override fun getIsTourist(): String? = XMParam.getIstourist()

    override fun getChannel(): String = ""

    override fun getAppTypeId(): String? = appTypeId

    override fun getOaid(): String? = XMParam.getOAID()

    override fun getAaid(): String? = XMParam.getAAID()

    /**
     * Nothing is persisted here: this always returns 0 and saveUpdateTime discards its arguments
     * while reporting success. A time saved through this provider is therefore never read back.
     */
    override fun getUpdateTime(key: String?): Long {
        return 0L
    }

    override fun isCloudUpdateEnabled(): Boolean = true

    override fun saveUpdateTime(key: String?, time: String?): Boolean {
        return true
    }

    override fun getDeviceToken(): String? = null

    override fun isHmsEnabled(): Boolean = false

    override fun getAdUpdate(): String? {
        return null
    }

    override fun getAppSmallVerInt(): String? = XMParam.getAppSmallVerInt()

    /**
     * Ads are allowed only when not privacy-restricted and enabled. Unlike
     * RewardVideoManager.isAdAvailable, isUnderage is not checked here.
     */
    override fun isAdAllowed(): Boolean {
        return !iControl.isPrivacyRestricted() && iControl.isAdEnabled()
    }
}
