/*
 * Runs the login screen, which offers four ways to log in: a phone number with an SMS code, QQ,
 * WeChat, and a guest option, each ending in a UserApi request. The vPhoneSms widget reports its
 * text into phone and code. Those values set whether the login button is enabled, and the tap
 * handler reads them again. QQ and WeChat first fetch the user's profile through their SDK
 * helpers, then hand it to loginWithThirdParty. Every successful request stores the user in
 * UserCache, loads CatHomeManager data, finishes through finishWithSuccess, and routes to the main
 * screen when toMain is set.
 */
package com.work.user.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Checkable
import androidx.core.content.ContextCompat
import app.base.common.activity.ActivityListener
import app.base.activity.BaseActivity
import app.base.common.util.qq.QqInitializer
import app.wechat.WeChatHelper
import briveren.http.BriveRen
import briveren.http.HttpRequest
import briveren.util.ThreadUtils
import app.config3.CatHomeManager
import app.config3.UserApi
import app.billdata.sync2.BillDataSync
import user.cache.UserCache
import app.update.databinding.ActivityLoginBinding
import app.update.poll.PollingManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.base.common.util.qq.QQUserInfo
import com.base.common.util.wx.WXUserInfo
import com.component.sdk.lastClickTime
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.toast.ToastHelper
import com.velnofen.xmlog.report.XMReportUtils
import com.work.user.R
import com.work.user.billdata.BillDataBase

@Route(path = "/user/LoginActivity")
class LoginActivity:BaseActivity(), ActivityListener{
    private var textColorDark = 0
    private var textColorWhite = 0
    /**
     * Last phone text and code reported by the vPhoneSms widget, kept so the login tap handler can
     * read them outside the text callback.
     */
    private var phone = ""
    private var code = ""

    /**
     * When true, each successful login also routes to /app/MainActivity; the value arrives through
     * ARouter's Autowired injection under the key isToMain.
     */
    @Autowired(name = "isToMain")
    @JvmField
    var toMain = false

    /**
     * Assigned in onCreate before any listener or update call can touch it.
     */
    private lateinit var binding: ActivityLoginBinding

    /**
     * Logs in as a guest, needing no input from the user.
     */
    private fun loginWithCache() {
        val request = BriveRen.createService(UserApi::class.java)
            .loginGuest(object : HttpRequest.HttpCallback {
                override fun onSuccess(response: HttpRequest) {
                    val userResponse = response.get() as UserApi.UserResponse
                    UserCache.setUser(userResponse.responseData)
                    CatHomeManager.syncCatHome { }
                    CatHomeManager.loadCatHome({}, {})
                    // Posts finishing through ThreadUtils.runOnUiThread so it runs on the UI
                    // thread whatever thread delivers the callback; the navigation below does not
                    // wait for it.
                    ThreadUtils.runOnUiThread { this@LoginActivity.finishWithSuccess() }
                    if (toMain) {
                        ARouter.getInstance().build("/app/MainActivity").navigation()
                    }
                }

                // Does nothing beyond returning false, so the activity stays open for another
                // attempt.
                override fun onError(response: HttpRequest?, errorInfo: HttpRequest.ErrorInfo?): Boolean = false
            })
        // The request starts only here, with a loading message tied to this activity.
        request.withLoading(this, "正在登录...").start()
    }

    /**
     * Sends the phone and code exactly as captured; the caller has already checked both.
     */
    private fun loginWithPhone(phone: String, code: String) {
        val request = BriveRen.createService(UserApi::class.java)
            .loginMobile(phone, code, object : HttpRequest.HttpCallback {
                override fun onSuccess(response: HttpRequest) {
                    val userResponse = response.get() as UserApi.UserResponse
                    UserCache.setUser(userResponse.responseData)
                    CatHomeManager.syncCatHome { }
                    CatHomeManager.loadCatHome({}, {})
                    ThreadUtils.runOnUiThread { this@LoginActivity.finishWithSuccess() }
                    if (toMain) {
                        ARouter.getInstance().build("/app/MainActivity").navigation()
                    }
                }

                override fun onError(response: HttpRequest?, errorInfo: HttpRequest.ErrorInfo?): Boolean = false
            })
        request.withLoading(this, "正在登录...").start()
    }

    /**
     * Shared by the QQ and WeChat paths, which each pass their own fixed type string and their own
     * profile fields.
     */
    private fun loginWithThirdParty(unionId: String, openId: String, type: String, gender: String, avatar: String, nickname: String) {
        // Gender text to the server's code: 1 male, 2 female, 0 unknown
        val genderCode = if(gender == "男") "1" else if(gender == "女") "2" else "0"
        val request = BriveRen.createService(UserApi::class.java)
            .otherLogin(
                unionId,
                openId,
                type,
                genderCode,
                avatar,
                nickname,
                object : HttpRequest.HttpCallback {
                    override fun onSuccess(response: HttpRequest) {
                        val userResponse = response.get() as UserApi.UserResponse
                        UserCache.setUser(userResponse.responseData)
                        CatHomeManager.loadCatHome({}, {})
                        ThreadUtils.runOnUiThread { this@LoginActivity.finishWithSuccess() }
                        if (toMain) {
                            ARouter.getInstance().build("/app/MainActivity").navigation()
                        }
                    }
                    override fun onError(response: HttpRequest?, errorInfo: HttpRequest.ErrorInfo?): Boolean = false
                })
        request.withLoading(this, "正在登录...").start()
    }

    /**
     * Maps QQ profile fields onto the shared call, using the QQ avatar URL as the avatar.
     */
    private fun loginWithQq(info: QQUserInfo){
        loginWithThirdParty(info.unionid, info.openid, "3", info.gender, info.figureurl_qq, info.nickname)
    }

    /**
     * Maps WeChat profile fields onto the shared call; sex goes in as the gender text.
     */
    private fun loginWithWx(info: WXUserInfo){
        loginWithThirdParty(info.unionid, info.openid, "2", info.sex, info.headimgurl, info.nickname)
    }

    /**
     * Resets the local bill database before starting the background sync, so the sync runs against
     * the freshly reset store; RESULT_OK then tells a caller that used a result request that login
     * succeeded.
     */
    private fun finishWithSuccess() {
        BillDataBase.resetDatabase(this)
        BillDataSync.startBackgroundSync()
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * The login button is enabled only when the phone passes PhoneSMSCodeWidget.isValidPhone and
     * the code is non-empty.
     */
    private fun update(phone: String, code: String){
        val valid = PhoneSMSCodeWidget.isValidPhone(phone) && !TextUtils.isEmpty(code)
        binding.ibLogin.isEnabled = valid
    }

    /**
     * Forwards the QQ SDK's result so the pending QqInitializer.login callback can complete.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code of the QQ login
        if (requestCode == 11101) {
            QqInitializer.handleActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        textColorDark = ContextCompat.getColor(this, R.color.textColor_3)
        textColorWhite = ContextCompat.getColor(this, R.color.textColor_white)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Keeps the fields in step with the widget and updates the button on every text change.
        binding.vPhoneSms.afterTextChanged = { phone, code ->
            this.phone = phone
            this.code = code
            update(phone, code)
        }

        // Each button ignores taps within 800 ms of the last one
        binding.ibLogin.run {
            setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // Example: taps at 1000 and 1500 ms give a gap of 500, so the second is ignored; a
                // tap at 1900 gives 900 and is accepted, because ignored taps leave lastClickTime
                // at 1000. Checkable views skip the time check.
                if (currentTimeMillis - lastClickTime > 800L || this is Checkable) {
                    ClickAudioPlayer.play()
                    lastClickTime = currentTimeMillis
                    // Checks the fields again at tap time and toasts the first failing check,
                    // phone before code.
                    if (!PhoneSMSCodeWidget.isValidPhone(this@LoginActivity.phone)) {
                        ToastHelper.show(ToastHelper.Theme.COMMON, context, "请输入正确的电话号码")
                    } else if (TextUtils.isEmpty(this@LoginActivity.code)) {
                        ToastHelper.show(ToastHelper.Theme.COMMON, context, "请输入验证码")
                    } else {
                        loginWithPhone(this@LoginActivity.phone, this@LoginActivity.code)
                    }
                }
            }
        }
        // Sets the button's initial state from the starting field values before the user types.
        update(phone, code)

        binding.ivQq.run {
            setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - lastClickTime > 800L || this is Checkable) {
                    ClickAudioPlayer.play()
                    lastClickTime = currentTimeMillis
                    // The QQ flow returns through onActivityResult; only onUserInfo leads to a
                    // server login.
                    QqInitializer.login(this@LoginActivity, object : QqInitializer.Callback {
                        override fun onUserInfo(info: QQUserInfo) {
                            loginWithQq(info)
                        }

                        override fun onCancel() {
                            ToastHelper.show(this@LoginActivity, "登录已取消")
                        }

                        override fun onError(msg: String) {
                            ToastHelper.show(this@LoginActivity, msg)
                        }

                        // Warnings are ignored, so the user sees nothing.
                        override fun onWarning(code: Int) {}
                    })
                }
            }
        }

        binding.ivWx.run {
            setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - lastClickTime > 800L || this is Checkable) {
                    ClickAudioPlayer.play()
                    lastClickTime = currentTimeMillis
                    // Same callback shape as QQ: a profile leads to login, while cancel and error
                    // only show a toast.
                    WeChatHelper.login(this@LoginActivity, object : WeChatHelper.LoginListener {
                        override fun onUserInfo(wxUserInfo: WXUserInfo) {
                            loginWithWx(wxUserInfo)
                        }

                        override fun onCancel() {
                            ToastHelper.show(this@LoginActivity, "登录已取消")
                        }

                        override fun onError(msg: String) {
                            ToastHelper.show(this@LoginActivity, msg)
                        }

                        override fun onWarning(code: Int) {}
                    })
                }
            }
        }

        // Guest login goes through the same tap throttle and then calls loginWithCache.
        binding.tvGuessLogin.run {
            setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - lastClickTime > 800L || this is Checkable) {
                    ClickAudioPlayer.play()
                    lastClickTime = currentTimeMillis
                    loginWithCache()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen triggers both the update check and the
        // page-show report again.
        PollingManager.checkForUpdate(false)
        XMReportUtils.actionShowReport("Page", "Login")
    }
}
