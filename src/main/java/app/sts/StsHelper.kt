/*
 * Supplies an STS to callers through a pair of success and failure lambdas. fetchSts checks
 * connectivity first, then looks for a cached STS, and only requests a new one over the network
 * when no usable cache exists. A cached STS is usable only if its session token, secret id and
 * secret key are all non-empty and it is still within expireSeconds of its startTime. The private
 * stsValid flag is set to true after a network success and false on a cache hit, and can be read
 * or overwritten through isStsValid and setStsValid.
 */
package app.sts

import android.text.TextUtils
import com.arialyy.aria.util.NetUtils
import com.component.sdk.CacheUtil
import com.work.mine.cos.sts.STS
import briveren.http.BriveRen
import briveren.http.HttpRequest
import briveren.util.ThreadUtils
import user.cache.UserCache

/**
 * STS 获取工具类
 */
object StsHelper {

    /**
     * getCachedSts reads the STS under this key through CacheUtil.getObj_2.
     */
    const val cacheKey = "sts_key"

    /** STS 服务有效期（秒） */
    const val expireSeconds = 1200

    /** STS 标记：网络获取成功后置为 true，命中有效缓存时置为 false */
    private var stsValid = false

    /**
     * 获取有效 STS（本地已有且未过期则不请求网络，回调成功返回）
     *
     * @param onStsSuccess 获取成功回调（返回有效 STS）
     * @param onStsFailure 获取失败回调（返回失败原因）
     */
    fun fetchSts(onStsSuccess: (STS) -> Unit, onStsFailure: (String) -> Unit) {
        // 无网络：直接返回失败
        if (!NetUtils.isConnected(BriveRen.getContext())) {
            // This returns before the cache is read, so even a still-valid cached STS is not
            // handed out while offline.
            onStsFailure("无网络，请连接网络后重试")
            return
        }

        // 本地有有效 STS：直接回调成功
        val validSts = getValidSts()
        // On a cache hit the success lambda runs right away on the caller's thread. The network
        // path instead delivers its results through ThreadUtils.post.
        if (validSts != null) {
            onStsSuccess(validSts)
            return
        }

        // 本地无有效 STS：请求网络
        requestSts(onStsSuccess, onStsFailure)
    }

    /**
     * 从缓存中获取 STS，判断是否有效（令牌、密钥、未过期）
     *
     * @return 有效的 STS 对象，无效则返回 null
     */
    private fun getValidSts(): STS? {
        val sts = getCachedSts() ?: return null // 无缓存

        val credentials = sts.credentials
        val sessionToken = credentials?.sessionToken
        val tmpSecretId = credentials?.tmpSecretId
        val tmpSecretKey = credentials?.tmpSecretKey
        val currentTime = System.currentTimeMillis() / 1000
        // startTime is compared in whole seconds. With startTime 1000, a time of 2100 gives 1100 <
        // 1200, so the STS is still valid. At 2200 the difference is 1200, which is not below the
        // limit, so the STS is treated as expired.
        val isNotExpired = currentTime - sts.startTime < expireSeconds

        // 校验：必填字段不为空且未过期
        return if (
            !sessionToken.isNullOrEmpty()
            && !tmpSecretId.isNullOrEmpty()
            && !tmpSecretKey.isNullOrEmpty()
            && isNotExpired
        ) {
            stsValid = false
            sts
        } else {
            null
        }
    }

    /**
     * 请求 STS（网络请求）
     */
    private fun requestSts(onStsSuccess: (STS) -> Unit, onStsFailure: (String) -> Unit) {
        val loginToken = UserCache.getUser()?.token
        // TextUtils.isEmpty treats null as empty, so once this check passes the non-null assertion
        // on loginToken holds.
        if (TextUtils.isEmpty(loginToken)) {
            onStsFailure("登录信息失效")
            return
        }

        val stsService = BriveRen.createService(StsApi::class.java)
        val stsRequestCallback = StsRequestCallback(onStsFailure,onStsSuccess)
        stsService.requestTencentSts(loginToken!!, stsRequestCallback).execute()
    }

    class StsRequestCallback(
        private val onStsFailure: (String) -> Unit,
        private val onStsSuccess: (STS) -> Unit
    ) : HttpRequest.HttpCallback {
        /**
         * Every error, whatever its kind, reaches the caller as the same timeout message, and the
         * ErrorInfo is not passed on.
         */
        override fun onError(request: HttpRequest?, error: HttpRequest.ErrorInfo?): Boolean {
            ThreadUtils.post {
                onStsFailure?.invoke("网络链接超时，请稍后重试")
            }
            return true
        }

        override fun onSuccess(request: HttpRequest?) {
            // A missing result, a result that is not an StsResponse, or a response with no data
            // all lead to the failure lambda.
            val sts = (request?.getResult() as StsApi.StsResponse?)?.getResponseData()
            if (sts == null) {
                ThreadUtils.post {
                    onStsFailure?.invoke("异常错误，请重试")
                }
                return
            }
            // The flag is set and cacheSts is called before the success lambda is posted. A caller
            // reading isStsValid inside that lambda therefore sees true.
            stsValid = true
            StsHelper.cacheSts(sts)
            ThreadUtils.post {
                onStsSuccess?.invoke(sts)
            }

        }



    }

    /**
     * 从缓存中获取 STS
     *
     * @return 缓存的 STS 对象，无缓存返回 null
     */
    private fun getCachedSts(): STS? {
        return CacheUtil.getObj_2(cacheKey, STS::class.java)
    }
    /**
     * 获取到新 STS 时调用（当前不做处理）
     *
     * @param sts 新的 STS 对象
     */
    fun cacheSts(sts: STS) {

    }

    /**
     * 设置 STS 标记
     */
    fun setStsValid(valid: Boolean) {
        stsValid = valid
    }

    /**
     * 获取 STS 标记
     */
    fun isStsValid(): Boolean {
        return stsValid
    }
}
