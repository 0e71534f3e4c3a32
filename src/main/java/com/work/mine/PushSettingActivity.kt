/*
 * Screen for turning a daily reminder push on or off and choosing its time. onCreate reads
 * PushManager.pushSetting to set the switch and to show or hide the time rows. Switching on calls
 * resetTag, after register when notifications are disabled; switching off calls unbindTag. Rows
 * and toasts change inside those listeners' callbacks, and pickTime also goes through resetTag. A
 * null setting or tag falls back to "19:00" everywhere.
 */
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
        // Checkable views skip the time window so toggles always respond. One shared lastClickTime
        // serves every view using this helper: with time 800, clicks at 1000 and 1500 ms give a
        // gap of 500, so the second is dropped.
        if (currentTimeMillis - lastClickTime > time || this is Checkable) {
            if (playSound) {
                ClickAudioPlayer.play()
            }
            // Updated only for accepted clicks, so the window counts from the last click that ran.
            lastClickTime = currentTimeMillis
            block(this)
        }
    }
}

@Route(path = "/mine/PushSettingActivity")
class PushSettingActivity : BaseActivity() {
    /**
     * Assigned in onCreate; calling the show, hide or pick methods before that throws
     * UninitializedPropertyAccessException.
     */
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
        // The stored tag, or "19:00", is shown after a fixed prefix, e.g. the prefix followed by
        // 19:00.
        val tag = PushManager.pushSetting?.tag ?: "19:00"
        binding.timeSetting.setDesText("每天$tag")
    }

    fun pickTime() {
        val tag = PushManager.pushSetting?.tag ?: "19:00"
        // The dialog opens at the current tag, and the chosen time it is sent to resetTag. The
        // label and toast change only in onSetSuccess, so a failed reset leaves the old time
        // shown.
        TimePickerDialog.create(this, tag) {
            PushManager.resetTag(it, object : PushManager.TagChangeListener {
                override fun onSetSuccess() {
                    binding.timeSetting.setDesText("每天$it")
                    ToastHelper.show(this@PushSettingActivity, "记账提醒设置成功")
                }

                // resetTag's unbind callback needs no handling here.
                override fun onUnbindSuccess() {

                }
            })
        }.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PushSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivBack.onClick {
            onBackPressed()
        }

        val pushSetting = PushManager.pushSetting
        // A missing setting counts as off.
        if (pushSetting?.state == true) {
            binding.pushSetting.setState(true)
            showSettings()
        } else {
            binding.pushSetting.setState(false)
            hideSettings()
        }
        // it is the switch's requested new state.
        binding.pushSetting.setOnStateChangeListener {
            if (it) {
                if (PushManager.isNotificationsEnabled) {
                    //open push
                    val setting = PushManager.pushSetting
                    // Enabling re-sends the stored tag; the switch and rows update only after
                    // onSetSuccess.
                    PushManager.resetTag(setting?.tag ?: "19:00", object : PushManager.TagChangeListener {
                        override fun onSetSuccess() {
                            binding.pushSetting.setState(true)
                            showSettings()
                            ToastHelper.show(this@PushSettingActivity, "记账提醒开启成功")
                        }

                        override fun onUnbindSuccess() {}
                    })
                } else {
                    //request notification permission before opening push
                    PushManager.register(this, object : PushManager.PushStateCallback {
                        override fun onResult(granted: Boolean) {
                            if (granted) {
                                val setting = PushManager.pushSetting
                                // Here the switch is set on before resetTag confirms, while the
                                // rows appear only in onSetSuccess.
                                binding.pushSetting.setState(true)
                                PushManager.resetTag(setting?.tag ?: "19:00", object : PushManager.TagChangeListener {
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
                // Disabling unbinds the tag; the switch, rows and toast change only in
                // onUnbindSuccess.
                PushManager.unbindTag(object : PushManager.TagChangeListener {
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
            // The help tip always offers the permission dialog, and the register result is
            // ignored.
            NotifyPermissionDialog.create(this) {
                PushManager.register(this, object : PushManager.PushStateCallback {
                    override fun onResult(granted: Boolean) {

                    }
                })
            }.show()
        }
        // enabled is cleared before the dialog shows, so this prompt appears only while
        // notifications are off and enabled is still true.
        if (!PushManager.isNotificationsEnabled && PushManager.enabled) {
            PushManager.enabled = false
            NotifyPermissionDialog.create(this) {
                PushManager.register(this, object : PushManager.PushStateCallback {
                    override fun onResult(granted: Boolean) {

                    }
                })
            }.show()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reports a page show on every resume, not only on creation.
        XMReportUtils.actionShowReport("Page", "Remind")
    }
}
