/*
 * A settings row for a QQ account, identified by type code 3. initView checks the cached user for
 * a QQ entry. Without one, the row shows bind prompts and a click runs onAttach. With one, it
 * shows the nickname and a click runs onDetach. Both paths first run the QQ login through
 * QqInitializer with the hosting activity. The login result is then sent to requestBind or
 * requestRebind, and cancellation or errors become toasts.
 */
package com.work.mine.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import app.click.view.ext.ClickIntervals as ClickTimes
import user.cache.UserCache
import app.account.view.ThirdPartyLoginView
import app.base.common.util.qq.QqInitializer
import app.common.util.ActivityUtils
import com.base.common.util.qq.QQUserInfo
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.setLastClickTime
import com.component.sdk.toast.ToastHelper
import com.work.user.UserInfo

open class QQBindItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ThirdPartyLoginView(context, attrs, defStyle) {
    /**
     * Finds the activity behind the context and runs the QQ login. On success it sends the union
     * id, open id, gender, avatar URL and nickname, with the type as the string "3", to
     * requestBind. If no activity is found, nothing happens and no message is shown.
     */
    override fun onAttach() {
        val activity = ActivityUtils.getActivity(context)
        activity?.let {
            QqInitializer.login(it, object : QqInitializer.Callback {
                override fun onSuccess(info: QQUserInfo) {
                    requestBind(info.unionid, info.openid, "3", info.gender, info.figureurl_qq, info.nickname)
                }

                override fun onCancel() {
                    ToastHelper.show(context, "已取消")
                }

                override fun onError(msg: String) {
                    ToastHelper.show(context, msg)
                }

                // Warnings are ignored and produce no toast.
                override fun onWarning(code: Int) {}
            })
        }
    }

    /**
     * Runs the same login as onAttach, but a successful login goes to requestRebind instead of
     * requestBind.
     */
    override fun onDetach() {
        val activity = ActivityUtils.getActivity(context)
        activity?.let {
            QqInitializer.login(it, object : QqInitializer.Callback {
                override fun onSuccess(info: QQUserInfo) {
                    requestRebind(info.unionid, info.openid, "3", info.gender, info.figureurl_qq, info.nickname)
                }

                override fun onCancel() {
                    ToastHelper.show(context, "已取消")
                }

                override fun onError(msg: String) {
                    ToastHelper.show(context, msg)
                }

                override fun onWarning(code: Int) {}
            })
        }
    }

    /**
     * Each branch sets the visibility of all four views, so a repeated call switches cleanly
     * between the bound and unbound layouts. The listener is replaced on every call.
     */
    override fun initView() {
        binding.tvName.text = "QQ"
        val info = qQAccountInfo
        if (info == null) {
            binding.tvAccount.visibility = GONE
            binding.arrowRight.visibility = GONE
            binding.tvBindOther.visibility = VISIBLE
            binding.tvBind.visibility = VISIBLE
            setOnClickListener(BindClickListener(this, 800L, true, this))
        } else {
            binding.tvAccount.visibility = VISIBLE
            binding.arrowRight.visibility = VISIBLE
            binding.tvBindOther.visibility = GONE
            binding.tvBind.visibility = GONE
            binding.tvAccount.text = info.nickname
            setOnClickListener(UnbindClickListener(this, 800L, true,
                    this))
        }
    }

    /**
     * 当前用户已绑定的 QQ 账号信息（usertype 为 3），没有则返回 null
     */
    val qQAccountInfo: UserInfo?
        get() {
            // With no cached user, the account counts as unbound.
            val user = UserCache.getUser() ?: return null
            if (user.info != null && user.info.size != 0) {
                // Returns the first entry with usertype 3. For entries [1, 3 "A", 3 "B"], the
                // result is the "A" entry.
                for (info in user.info) {
                    if (info.usertype == 3) {
                        return info
                    }
                }
            }
            return null
        }

    private class BindClickListener(private val target: View,
                                    private val threshold: Long,
                                    private val playSound: Boolean,
                                    private val qqView: QQBindItemView) : OnClickListener {
        override fun onClick(v: View) {
            val currTime = System.currentTimeMillis()
            // A click counts only when more than threshold ms have passed since the last recorded
            // click on target, or when target is Checkable.
            if (ClickTimes.elapsedSinceLastClick(target, currTime) > threshold || target is Checkable) {
                if (playSound) ClickAudioPlayer.play()
                target.setLastClickTime(currTime)
                qqView.onAttach()
            }
        }
    }

    private class UnbindClickListener(private val target: View,
                                      private val threshold: Long,
                                      private val playSound: Boolean,
                                      private val qqView: QQBindItemView) : OnClickListener {
        override fun onClick(v: View) {
            val currTime = System.currentTimeMillis()
            // Same throttle as BindClickListener, but it leads to the rebind flow.
            if (ClickTimes.elapsedSinceLastClick(target, currTime) > threshold || target is Checkable) {
                if (playSound) ClickAudioPlayer.play()
                target.setLastClickTime(currTime)
                qqView.onDetach()
            }
        }
    }

    init {
        // 3 is the same code that qQAccountInfo matches against usertype and that is sent as "3"
        // on bind.
        accountType = 3
    }
}
