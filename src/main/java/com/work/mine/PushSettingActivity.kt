package com.work.mine

import android.os.Bundle
import android.view.View
import android.widget.Checkable
import androidx.core.view.isVisible
import app.mine.binding.PushSettingBinding
import app.account.view.NotifyPermissionDialog
import app.account.view.TimePickerDialog
import app.base.activity.BaseActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.component.sdk.lastClickTime
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.toast.ToastHelper
import com.velnofen.push.PushManager
import com.velnofen.xmlog.report.XMReportUtils

// Click listener that ignores repeated clicks within [time] ms (checkable views excepted) and optionally plays the click sound.
private inline fun <T : View> T.onClick(time: Long = 800L, playSound: Boolean = true, crossinline block: (T) -> Unit) {
    setOnClickListener {
        val currentTimeMillis = System.currentTimeMillis()
        // lastClickTime is shared by every view using this helper, so a click within 800 ms of any
        // other debounced click is dropped (one at 1000 ms, the next at 1500 ms is ignored, one at
        // 1900 ms runs). Checkable views always pass so their toggles are never swallowed.
        if (currentTimeMillis - lastClickTime > time || this is Checkable) {
            if (playSound) {
                ClickAudioPlayer.play()
            }
            lastClickTime = currentTimeMillis
            block(this)
        }
    }
}

@Route(path = "/mine/PushSettingActivity")
class PushSettingActivity : BaseActivity() {
    private lateinit var binding: PushSettingBinding

    fun hideSettings() {
        binding.timeSetting.isVisible = false
        binding.tvContentTitle.isVisible = false
        binding.rlNorContent.isVisible = false
    }

    fun showSettings() {
        binding.timeSetting.isVisible = true
        binding.tvContentTitle.isVisible = true
        binding.rlNorContent.isVisible = true
        // With no saved setting or tag, 19:00 is shown.
        val tag = PushManager.instance.pushSetting?.tag ?: "19:00"
        binding.timeSetting.setDesText("每天$tag")
    }

    fun pickTime() {
        val tag = PushManager.instance.pushSetting?.tag ?: "19:00"
        TimePickerDialog.factory.create(this, tag) {
            PushManager.instance.resetTag(it, object : PushManager.TagChangeListener {
                override fun onSetSuccess() {
                    // The label changes only after the new time is accepted, so a failed set
                    // leaves the old time showing.
                    binding.timeSetting.setDesText("每天$it")
                    ToastHelper.show(this@PushSettingActivity, "记账提醒设置成功")
                }

                override fun onUnbindSuccess() {

                }
            })
        }.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be assigned before showSettings or hideSettings run, because both read it.
        binding = PushSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivBack.onClick {
            onBackPressed()
        }

        val pushSetting = PushManager.instance.pushSetting
        // A missing setting or null state counts as off.
        if (pushSetting?.state == true) {
            binding.pushSetting.setState(true)
            showSettings()
        } else {
            binding.pushSetting.setState(false)
            hideSettings()
        }
        binding.pushSetting.setOnStateChangeListener {
            if (it) {
                if (PushManager.instance.isNotificationsEnabled) {
                    //open push
                    val setting = PushManager.instance.pushSetting
                    // Turning on re-sends the stored time, or 19:00 if none. The switch and rows
                    // update only when the tag is set.
                    PushManager.instance.resetTag(setting?.tag ?: "19:00", object : PushManager.TagChangeListener {
                        override fun onSetSuccess() {
                            binding.pushSetting.setState(true)
                            showSettings()
                            ToastHelper.show(this@PushSettingActivity, "记账提醒开启成功")
                        }

                        override fun onUnbindSuccess() {}
                    })
                } else {
                    //request notification permission before opening push
                    PushManager.instance.register(this, object : PushManager.PushStateCallback {
                        override fun onResult(granted: Boolean) {
                            if (granted) {
                                val setting = PushManager.instance.pushSetting
                                // The switch turns on as soon as permission is granted, but the
                                // settings rows appear only once the tag is set.
                                binding.pushSetting.setState(true)
                                PushManager.instance.resetTag(setting?.tag ?: "19:00", object : PushManager.TagChangeListener {
                                    override fun onSetSuccess() {
                                        showSettings()
                                        ToastHelper.show(this@PushSettingActivity, "记账提醒开启成功")
                                    }

                                    override fun onUnbindSuccess() {

                                    }
                                })
                            } else {
                                ToastHelper.show(this@PushSettingActivity, "请开启通知权限")
                            }

                        }
                    })
                }
            } else {
                // Turning off updates the UI only on unbind success. onSetSuccess is not used on
                // this path.
                PushManager.instance.unbindTag(object : PushManager.TagChangeListener {
                    override fun onSetSuccess() {

                    }

                    override fun onUnbindSuccess() {
                        binding.pushSetting.setState(false)
                        hideSettings()
                        ToastHelper.show(this@PushSettingActivity, "记账提醒已关闭")
                    }
                })
            }
        }

        binding.timeSetting.onClick {
            pickTime()
        }
        binding.tvTipHelp.onClick {
            NotifyPermissionDialog.factory.create(this) {
                PushManager.instance.register(this, object : PushManager.PushStateCallback {
                    override fun onResult(granted: Boolean) {

                    }
                })
            }.show()
        }
        // The flag is cleared before the dialog shows, so while it stays false, reopening this
        // screen won't prompt again.
        if (!PushManager.instance.isNotificationsEnabled && PushManager.instance.isEnabled) {
            PushManager.instance.isEnabled = false
            NotifyPermissionDialog.factory.create(this) {
                PushManager.instance.register(this, object : PushManager.PushStateCallback {
                    override fun onResult(granted: Boolean) {

                    }
                })
            }.show()
        }
    }

    override fun onResume() {
        super.onResume()
        XMReportUtils.actionShowReport("Page", "Remind")
    }
}
