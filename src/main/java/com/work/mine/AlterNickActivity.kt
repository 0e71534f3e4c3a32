/*
 * Lets the user edit their nickname. onCreate prefills the input with the routed nick, keeps the
 * clear and submit buttons in step with whether the trimmed text is empty, and limits typing with
 * NickInputFilter plus a six-character cap. Submitting sends the new nick and the cached avatar
 * URL through UserApi.editInfo behind a loading dialog. On success it refetches the user JSON,
 * handing off to NickUpdateSuccessAction, which toasts and closes, or NetworkDelayAction, which
 * only toasts.
 */
package com.work.mine

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import app.base.activity.BaseActivity
import app.config3.CatHomeManager
import app.config3.UserApi
import user.cache.UserCache
import app.mine.binding.AlterNickBinding
import briveren.http.BriveRen
import briveren.http.HttpRequest
import app.click.view.ext.ClickIntervals as MiscUtils
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.setLastClickTime
import com.component.sdk.toast.ToastHelper
import java.util.regex.Pattern

@Route(path = "/mine/AlterNickActivity")
class AlterNickActivity : BaseActivity() {
    private lateinit var binding: AlterNickBinding

    /**
     * Filled from the route extra named nick; read only in onCreate to prefill the input, and may
     * be null.
     */
    @Autowired(name = "nick")
     @JvmField
    var nickName: String? = ""

    /**
     * The token falls back to an empty string when no user is cached, but missing user info aborts
     * with a re-login toast before any request is sent.
     */
    fun submitNick() {
        val token = UserCache.getUser()?.token ?: ""
        val userInfo = UserCache.getUserInfo()
        if (userInfo == null) {
            ToastHelper.safeShow(this, "登录信息失效，请重新登录")
            return
        }
        // The avatar is resent unchanged from the cached user info, so only the nickname differs.
        BriveRen.createService(UserApi::class.java)
            .editInfo(token, binding!!.etInputNick.text.toString(), userInfo.figureurl, object : HttpRequest.HttpCallback {
                override fun onSuccess(httpRequest: HttpRequest) {

                    // The edit has already succeeded here; the follow-up fetch only decides which
                    // message is shown, and only its success path finishes the activity.
                    CatHomeManager.fetchUserJson(
                        success =  NickUpdateSuccessAction(this@AlterNickActivity),
                        error = NetworkDelayAction(this@AlterNickActivity))
                }

                override fun onError(httpRequest: HttpRequest?, errorInfo: HttpRequest.ErrorInfo?): Boolean {
                    return false
                }
            })
            .showLoading(this, "请稍后...")
            .execute()
    }

    class ThrottleClickListener(
        private val target: View,
        private val interval: Long,
        private val playSound: Boolean,
        private val activity: AlterNickActivity
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            val time = System.currentTimeMillis()
            // Same gate as the other listeners: proceeds when elapsedSinceLastClick for target
            // exceeds interval or target is Checkable, then records the click time.
            if (MiscUtils.elapsedSinceLastClick(target, time) > interval || target is Checkable) {
                if (playSound) {
                    ClickAudioPlayer.play()
                }
                setLastClickTime(target, time)
                (target as ImageView).apply {
                    activity.onBackPressed()
                }
            }
        }
    }

    /**
     * Empties the input; afterTextChanged then hides this button and disables submit.
     */
    class ClearClickListener(
        private val target: View,
        private val interval: Long,
        private val playSound: Boolean,
        private val activity: AlterNickActivity
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            val time = System.currentTimeMillis()
            if (MiscUtils.elapsedSinceLastClick(target, time) > interval || target is Checkable) {
                if (playSound) {
                    ClickAudioPlayer.play()
                }
                setLastClickTime(target, time)
                (target as ImageView).apply {
                    activity.binding.etInputNick.setText("")
                }
            }
        }
    }

    /**
     * Throttled trigger for submitNick, attached to ibBind in onCreate.
     */
    class SubmitClickListener(
        private val target: View,
        private val interval: Long,
        private val playSound: Boolean,
        private val activity: AlterNickActivity
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            val time = System.currentTimeMillis()
            if (MiscUtils.elapsedSinceLastClick(target, time) > interval || target is Checkable) {
                if (playSound) {
                    ClickAudioPlayer.play()
                }
                setLastClickTime(target, time)
                (target as TextView).apply {
                    activity.submitNick()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = AlterNickBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivBack.setOnClickListener(ThrottleClickListener(binding.ivBack, 800L,true,this))
        binding.etInputNick.setText(nickName)
        binding.etInputNick.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {}

            override fun onTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {}

            override fun afterTextChanged(editable: Editable?) {
                // Trimmed emptiness decides both controls: e.g. three spaces hide the clear icon
                // and disable submit, while " a" shows and enables them.
                if (TextUtils.isEmpty(editable?.trim().toString())) {
                    binding.ivClear.visibility = View.GONE
                    binding.ibBind.setEnabled(false)
                } else {
                    binding.ivClear.visibility = View.VISIBLE
                    binding.ibBind.setEnabled(true)
                }
            }
        })

        binding.ivClear.setOnClickListener(ClearClickListener(binding.ivClear,800L,true,this))
        binding.ibBind.setOnClickListener(SubmitClickListener(binding.ibBind,800L,true,this))

        val nickPattern = Pattern.compile("^[\\u4e00-\\u9fa5a-zA-Z0-9]+\$")
        binding.etInputNick.let{
            // NickInputFilter runs first and rejects any inserted chunk containing another
            // character; LengthFilter(6) then caps the total at six characters.
            it.filters = arrayOf<InputFilter>(
                NickInputFilter(nickPattern),
                InputFilter.LengthFilter(6)
            )
        }
    }


    override fun onResume() {
        super.onResume()
    }
}
