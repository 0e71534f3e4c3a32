/*
 * Builds the settings screen from a view binding and wires each row through singleClick, which
 * drops repeat taps and plays a click sound. Agreement and policy rows open web pages, while ad
 * and push rows navigate by route path. The cache row shows the tracked size, resets it at once,
 * and closes its loading dialog a second later. onResume refreshes the push row text every time
 * the screen becomes visible.
 */
package com.work.mine

import android.os.Bundle
import android.view.View
import android.widget.Checkable
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.component.sdk.getLastClickTime
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.setLastClickTime
import com.component.sdk.toast.ToastHelper
import com.velnofen.push.PushManager
import com.velnofen.xmlog.report.XMReportUtils
import com.work.user.js.WebActivity
import app.base.activity.BaseActivity
import app.config2.CacheSizeTracker
import app.mine.binding.SettingBinding
import briveren.http.LoadingDialogManager

@Route(path = "/mine/SettingActivity")
class SettingActivity : BaseActivity() {
    lateinit var binding: SettingBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.ivBack.singleClick {
            onBackPressed()
        }

        // 用户协议
        binding.agreementSetting.singleClick {
            // The current time is added as a query value so each open requests a different URL.
            WebActivity.start("http://rule.example/app/userAgreement.html" + "?v=${System.currentTimeMillis()}", "用户协议")
        }

        // 隐私政策
        binding.policySetting.singleClick {
            WebActivity.start("http://rule.example/app/privacyPolicy.html" + "?v=${System.currentTimeMillis()}", "隐私政策")
        }

        // 广告设置
        binding.adSetting.singleClick {
            ARouter.getInstance().build("/mine/AdSettingActivity").navigation()
        }

        // 推送设置
        binding.pushSetting.singleClick {
            ARouter.getInstance().build("/mine/PushSettingActivity").navigation()
        }

        // 缓存清理
        val cacheSize = CacheSizeTracker.updateCacheSize()
        // Rounds to one decimal, so a size of 12.345 shows as "12.3M".
        binding.clearSetting.setDesText(String.format("%.1f", cacheSize) + "M")
        binding.clearSetting.singleClick {
            LoadingDialogManager.show(this)
            // The dialog closes after 1000 ms, but the reset on the next statement runs first,
            // before this delay ends.
            it.postDelayed(
                {
                    LoadingDialogManager.dismissDialog()
                    ToastHelper.show(this, "清理完成")
                    binding.clearSetting.setDesText("0M")
                },
                1000
            )
            CacheSizeTracker.reset()
        }
    }

    override fun onResume() {
        super.onResume()
        XMReportUtils.actionShowReport("Page", "Set")
        // 推送设置
        val pushSetting = PushManager.pushSetting
        // A missing push setting counts as off, so the row text is cleared.
        val isOpen = if (pushSetting != null) pushSetting.state else false

        if (isOpen) {
            binding.pushSetting.setDesText("每天" + pushSetting?.tag)
        } else {
            binding.pushSetting.setDesText("")
        }
    }
}

// Runs block on click, ignoring repeated clicks within the interval (checkable views always pass)
private inline fun <T : View> T.singleClick(
    interval: Long = 800L,
    withSound: Boolean = true,
    crossinline block: (T) -> Unit
) {
    setOnClickListener {
        val currentTimeMillis = System.currentTimeMillis()
        // With a stored time of 1000 and a click at 1500, the gap of 500 is not above 800, so the
        // click is ignored.
        if (currentTimeMillis - getLastClickTime() > interval || this is Checkable) {
            if (withSound) {
                ClickAudioPlayer.play()
            }
            // Only accepted clicks update the stored time, so ignored taps do not extend the wait.
            setLastClickTime(currentTimeMillis)
            block(this)
        }
    }
}
