/*
 * Image view shown only while the cached user's VIP status is inactive. It checks that status at
 * construction and again on each UpdateUserInfoEvent, which arrives on the main thread. Events
 * reach it only while attached, because it registers with the event bus on attach and unregisters
 * on detach.
 */
package com.work.user

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.component.sdk.EventBusHelper
import com.work.user.event.UpdateUserInfoEvent

import user.cache.UserCache

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VipIcon(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    init {
        updateVisibility()
    }

    /**
     * VIP激活后隐藏，反之显示
     */
    private fun updateVisibility() {
        visibility = if (!UserCache.instance.isVipActive()) VISIBLE else INVISIBLE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAccountChangeEvent(event: UpdateUserInfoEvent) {
        updateVisibility()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBusHelper.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBusHelper.unregister(this)
    }
}
