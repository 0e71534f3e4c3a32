package app.base.common.util.qq

import android.app.Activity
import android.content.Intent
import com.base.common.util.qq.QQUserInfo

/**
 * Stand-in for QQ sign-in: the QQ SDK is not available to this build, so a login attempt reports
 * an error through the callback and activity results are ignored.
 */
object QqInitializer {

    interface Callback {
        fun onUserInfo(info: QQUserInfo) {}
        fun onSuccess(info: QQUserInfo) {}
        fun onCancel() {}
        fun onError(msg: String) {}
        fun onWarning(code: Int) {}
    }

    var appId: String? = null
        private set
    var appKey: String? = null
        private set

    @JvmStatic
    fun init(qqId: String?, qqKey: String?) {
        appId = qqId
        appKey = qqKey
    }

    @JvmStatic
    fun login(activity: Activity, callback: Callback) {
        callback.onError("QQ登录不可用")
    }

    @JvmStatic
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    @JvmStatic
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        handleActivityResult(requestCode, resultCode, data)
    }
}
