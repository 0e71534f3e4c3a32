/*
 * A ThirdPartyLoginView for account type 2. initView looks in the cached user's info list for an
 * entry of usertype 2 and shows either the bound layout (account name and arrow) or the unbound
 * one (bind labels). A tap, throttled to one per 800 ms, plays the click sound and runs onAttach
 * when unbound or onDetach when bound. Both go through loginThen, which starts a WeChat login and
 * passes the returned profile to requestBind or requestRebind.
 */
package com.work.mine.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.account.view.ThirdPartyLoginView
import app.wechat.WeChatHelper
import com.base.common.util.wx.WXUserInfo
import com.component.sdk.getLastClickTime
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.setLastClickTime
import com.component.sdk.toast.ToastHelper
import user.cache.UserCache

/**
 * The WeChat row of the user info screen: unbound, a tap signs in with WeChat and binds that
 * account (usertype 2); bound, it shows the WeChat nickname and a tap binds another one.
 */
class WXBindItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
        ThirdPartyLoginView(context, attrs, defStyle) {

    init {
        accountType = 2
    }

    /**
     * Only onUserInfo goes on to the bind step; a cancel or an error shows a toast, and warnings
     * are ignored.
     */
    private fun loginThen(bind: (WXUserInfo) -> Unit) {
        WeChatHelper.login(context, object : WeChatHelper.LoginListener {
            override fun onUserInfo(userInfo: WXUserInfo) = bind(userInfo)
            override fun onCancel() = ToastHelper.show(context, "已取消")
            override fun onError(msg: String) = ToastHelper.show(context, msg)
            override fun onWarning(code: Int) {}
        })
    }

    /**
     * The third argument "2" is the account type as text, the same value as accountType.
     */
    override fun onAttach() = loginThen { requestBind(it.unionid, it.openid, "2", it.sex, it.headimgurl, it.nickname) }

    override fun onDetach() = loginThen { requestRebind(it.unionid, it.openid, "2", it.sex, it.headimgurl, it.nickname) }

    override fun initView() {
        binding.tvName.text = "微信"
        val info = UserCache.getUser()?.info?.firstOrNull { it.usertype == 2 }
        // The click listener below captures bound, so a tap keeps the choice made here until
        // initView runs again.
        val bound = info != null
        binding.tvAccount.visibility = if (bound) View.VISIBLE else View.GONE
        binding.arrowRight.visibility = if (bound) View.VISIBLE else View.GONE
        binding.tvBind.visibility = if (bound) View.GONE else View.VISIBLE
        binding.tvBindOther.visibility = if (bound) View.GONE else View.VISIBLE
        binding.tvAccount.text = info?.nickname ?: ""
        setOnClickListener { v ->
            val now = System.currentTimeMillis()
            // Taps within 800 ms of the last accepted one are dropped; the time is stored on the
            // view, and only accepted taps reset it.
            if (now - v.getLastClickTime() > 800L) {
                ClickAudioPlayer.play()
                v.setLastClickTime(now)
                if (bound) onDetach() else onAttach()
            }
        }
    }
}
