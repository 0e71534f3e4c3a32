/*
 * A vertical LinearLayout that fills its binding from UserCache in refresh(), which runs at
 * creation, on each attach and on each UpdateUserInfoEvent. It is registered on the default
 * EventBus only while attached, so events reach it only between attach and detach. On attach it
 * also asks CatHomeManager to fetch the user JSON, with callbacks that do nothing. A tap navigates
 * through ARouter.
 */
package com.work.mine.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.config3.CatHomeManager
import app.mine.binding.UserInfoBinding
import com.alibaba.android.arouter.launcher.ARouter
import com.work.mine.R
import com.work.user.event.UpdateUserInfoEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import user.cache.UserCache

/**
 * The user card on the Mine page: avatar, nickname, id and days of use of the cached user. A tap
 * opens the user info screen. It fetches the user again when attached, and shows (and reports to
 * [setUpdateUserInfo]) every change of the cached user.
 */
class UserInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: UserInfoBinding
    /**
     * Called after each refresh caused by an event, not after the refreshes at creation or attach.
     */
    private var updateUserInfo: (() -> Unit)? = null

    init {
        orientation = VERTICAL
        binding = UserInfoBinding.inflate(android.view.LayoutInflater.from(context), this)
        setOnClickListener { ARouter.getInstance().build("/mine/UserInfoActivity").navigation() }
        refresh()
    }

    fun setUpdateUserInfo(listener: () -> Unit) {
        updateUserInfo = listener
    }

    private fun refresh() {
        val user = UserCache.getUser()
        val info = UserCache.getUserInfo()
        // A null or empty picture URL, or no cached info, shows the bundled default avatar.
        if (info?.figureurl.isNullOrEmpty()) {
            binding.avatar.loadRes(R.mipmap.ic_head_default)
        } else {
            binding.avatar.loadUrl(info?.figureurl)
        }
        binding.nickText.text = info?.nickname ?: ""
        binding.idText.text = user?.id?.toString() ?: ""
        // A regtime that is missing or not a number becomes 0, which gives 0 days.
        val regtime = user?.regtime?.toLongOrNull() ?: 0L
        // Divides by 86400, the seconds in a day, and counts the first day as day 1: a gap of
        // 90000 gives 90000 / 86400 + 1 = 2.
        val days = if (user == null || regtime <= 0) 0 else (user.serverTime - regtime) / 86400 + 1
        binding.useDayValueText.text = "${days}天"
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserInfoChanged(e: UpdateUserInfoEvent) {
        refresh()
        updateUserInfo?.invoke()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registering here and unregistering in onDetachedFromWindow keeps the two calls paired
        // across repeated attach and detach.
        EventBus.getDefault().register(this)
        // Refreshes again because the cache may have changed while the view was detached and
        // received no events.
        refresh()
        CatHomeManager.fetchUserJson({ }, { })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }
}
