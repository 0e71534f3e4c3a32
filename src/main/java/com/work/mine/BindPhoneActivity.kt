/*
 * Lets a logged-in user bind a phone number or change it, with the mode chosen by bindType, which
 * the ARouter injector fills from the "type" extra. The phone/SMS widget reports its three fields
 * through afterTextChanged, which stores them and enables the submit button once the fields that
 * mode needs are non-empty. A debounced tap on the button checks the numbers and the code, then
 * calls submitUpdate for "update" and submitBind otherwise. Both submit methods send the stored
 * fields with the cached token behind a loading dialog, and on success refresh the user data
 * before closing the page.
 */
package com.work.mine

import android.os.Bundle
import android.text.TextUtils
import android.widget.Checkable
import app.base.activity.BaseActivity
import app.config3.CatHomeManager
import app.config3.UserApi
import user.cache.UserCache
import app.mine.binding.BindPhoneBinding
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.component.sdk.getLastClickTime
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.setLastClickTime
import com.component.sdk.toast.ToastHelper
import com.work.user.login.PhoneSMSCodeWidget
import briveren.http.BriveRen
import briveren.http.HttpRequest
import briveren.http.error.HttpError
import briveren.util.ThreadUtils

@Route(path = "/mine/BindPhoneActivity")
class BindPhoneActivity : BaseActivity() {
    /**
     * Only the strings "bind" and "update" are compared below; the empty default matches neither.
     */
    @JvmField
    @Autowired(name = "type")
    var bindType:String ?= ""

    private lateinit var binding:BindPhoneBinding
    /**
     * These hold the latest widget values, overwritten on each afterTextChanged call and read by
     * the click handler and both submit methods; only submitUpdate sends oldPhone.
     */
    var oldPhone:String = ""
    var phone:String = ""
    var smsCode:String = ""

    fun submitBind()
    {
        var user = UserCache.getUser()
        var t = user?.token ?: ""
        var u = user?.info


        // A missing user or an empty info collection counts as a lost session: a toast asks for a
        // new login and no request is sent.
        if(u == null || u.size == 0)
        {
            ToastHelper.safeShow(this, "登录信息失效，请重新登录")
            return
        }

        var apiService = BriveRen.createService(UserApi::class.java)

        // The server gets the token, the new phone and the code as afterTextChanged last stored
        // them; the dialog opened by showLoading is closed by dismissDialog in both refresh
        // callbacks.
        apiService.bindMobile(t, phone, smsCode, object :HttpRequest.HttpCallback
        {
            override fun onHttpError(request: HttpRequest?, error: HttpError?): Boolean {
                return super<HttpRequest.HttpCallback>.onHttpError(request, error)
            }

            override fun onError(request: HttpRequest?, errorInfo: HttpRequest.ErrorInfo?): Boolean {
                return false
            }

            override fun onSuccess(request: HttpRequest) {
                var self = this@BindPhoneActivity
                // The user refresh is started from the UI thread.
                ThreadUtils.runOnUiThread {
                    // Re-fetches the user profile after the server accepts the bind. The first
                    // lambda closes the dialog and the page. The second closes only the dialog and
                    // keeps the user here.
                    CatHomeManager.fetchUserJson(
                        {
                            ToastHelper.show(self, "绑定成功")
                            briveren.http.LoadingDialogManager.dismissDialog()

                            self.finish()

                        },
                        {
                            ToastHelper.show(self, "网络延迟，请稍后查看用户信息")
                            briveren.http.LoadingDialogManager.dismissDialog()
                        }
                    )
                }
            }
        }).showLoading(this, "请稍后...").execute()
    }


    fun submitUpdate()
    {
        var user = UserCache.getUser()
        var t = user?.token ?: ""
        var u = user?.info


        if(u == null || u.size == 0)
        {
            ToastHelper.safeShow(this, "登录信息失效，请重新登录")
            return
        }

        var apiService = BriveRen.createService(UserApi::class.java)

        // This is the same flow as submitBind, but the old number is sent as well.
        apiService.updateMobile(t, oldPhone, phone, smsCode, object :HttpRequest.HttpCallback
        {
            override fun onHttpError(request: HttpRequest?, error: HttpError?): Boolean {
                return super<HttpRequest.HttpCallback>.onHttpError(request, error)
            }

            override fun onError(request: HttpRequest?, errorInfo: HttpRequest.ErrorInfo?): Boolean {
                return false
            }

            override fun onSuccess(request: HttpRequest) {
                var self = this@BindPhoneActivity
                // Here the refresh is called straight from onSuccess, with no post to the UI
                // thread.
                CatHomeManager.fetchUserJson(
                    {
                        ToastHelper.show(self, "更新成功")
                        briveren.http.LoadingDialogManager.dismissDialog()

                        self.finish()

                    },
                    {
                        ToastHelper.show(self, "网络延迟，请稍后查看用户信息")
                        briveren.http.LoadingDialogManager.dismissDialog()
                    }
                )
            }
        }).showLoading(this, "请稍后...").execute()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BindPhoneBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val backView = binding.ivBack
        backView.setOnClickListener {
            // ignore repeated clicks within 800 ms; checkable views always pass
            val currentTimeMillis = System.currentTimeMillis()
            // Example: if the last accepted tap was at 1000 ms, a tap at 1500 ms is dropped (500
            // is not over 800) and a tap at 1900 ms passes.
            if (currentTimeMillis - backView.getLastClickTime() > 800L || backView is Checkable) {
                ClickAudioPlayer.play()
                backView.setLastClickTime(currentTimeMillis)
                onBackPressed()
            }
        }

        // Every bindType other than "bind", including "update" and the empty default, gets the
        // change-number title, and only "bind" calls resetPhoneInput.
        if(bindType == "bind")
        {
            binding.tvTitle.setText("绑定手机号")
            binding.vPhoneSms.resetPhoneInput()
        }
        else
        {
            binding.tvTitle.setText("换绑手机号")
        }

        // The button starts disabled and only the callback below turns it on.
        binding.ibBind.isEnabled = false
        binding.vPhoneSms.afterTextChanged = { _phoneOri, _phoneNew,_sms ->
            oldPhone = _phoneOri
            phone = _phoneNew
            smsCode = _sms

            val phoneValid = !TextUtils.isEmpty(phone)
            val oldValid = !TextUtils.isEmpty(oldPhone)
            val smsCodeValid = !TextUtils.isEmpty(smsCode)

            val isBind = bindType == "bind"

            if (isBind)
            {
                // In bind mode oldPhone is not checked, so a new phone and a code are enough. In
                // every other mode all three fields must be non-empty.
                binding.ibBind.isEnabled = smsCodeValid && phoneValid
            }
            else {
                binding.ibBind.isEnabled = smsCodeValid && phoneValid && oldValid
            }

        }

        val buttonView = binding.ibBind
        buttonView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - buttonView.getLastClickTime() > 800L || buttonView is Checkable) {
                ClickAudioPlayer.play()
                buttonView.setLastClickTime(currentTimeMillis)

                // Only update mode checks the old number's format; the tap stops at the first
                // failed check with a toast.
                if (bindType == "update") {
                    if(!PhoneSMSCodeWidget.isValidPhone(oldPhone))
                    {
                        ToastHelper.show(ToastHelper.Theme.COMMON, buttonView.context, "请输入正确的原手机号")
                        return@setOnClickListener
                    }
                }

                // The wording of the error names the new number in update mode and a plain number
                // otherwise.
                var phoneTips = "请输入正确的新手机号"
                if (bindType != "update")
                {
                    phoneTips = "请输入正确的手机号"
                }

                // isValidPhone can reject text that was enough to enable the button, since
                // enabling only needs the field to be non-empty.
                if(!PhoneSMSCodeWidget.isValidPhone(phone))
                {
                    ToastHelper.show(ToastHelper.Theme.COMMON, buttonView.context, phoneTips)
                    return@setOnClickListener
                }

                if(TextUtils.isEmpty(smsCode))
                {
                    ToastHelper.show(ToastHelper.Theme.COMMON, buttonView.context, "请输入验证码")
                    return@setOnClickListener
                }

                // Only "update" goes to submitUpdate; "bind", the empty default and any other
                // value submit a bind.
                if (bindType == "update") {
                    submitUpdate()
                }
                else
                {
                    submitBind()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }
}
