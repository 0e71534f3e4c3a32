/*
 * Shows the user's own page: two counters from the cached user, switches for background music and
 * click sounds, and buttons for going back and opening settings. refreshStats reads UserCache each
 * time it runs, which is at creation and whenever the user info view calls back, so the labels
 * follow the cache. The VIP bar countdown is started on each resume and stopped in onStop. Each
 * resume also sends a "Page"/"Me" show report.
 */
package com.work.mine

import android.os.Bundle
import android.widget.Checkable
import app.base.activity.BaseActivity
import user.cache.UserCache
import app.mine.binding.ActivityMineBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.component.sdk.getLastClickTime
import com.component.sdk.player.BgAudioPlayer
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.setLastClickTime
import com.velnofen.xmlog.report.XMReportUtils
import com.work.mine.widget.SwitchSettingItem
import com.alibaba.android.arouter.launcher.ARouter

@Route(path = "/mine/MineActivity")
class MineActivity : BaseActivity() {
    lateinit var binding: ActivityMineBinding

    private fun refreshStats(){
        var user = UserCache.getUser()
        // A missing user or a null total gives 0; for example, a cat_total of 3 shows "3只".
        var catTotal = (user?.cat_total ?: 0).toInt()
        // This value is shown as given, with no conversion. A missing user gives an empty string,
        // so the label reads just "次".
        var mineBillCount = user?.account_record_total ?: ""

        val mineCount = "$catTotal" + "只"
        binding.tvCatTotal.text = mineCount
        val billCount = "$mineBillCount" + "次"
        binding.tvMineBillCount.text = billCount

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMineBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val backView = binding.ivBack
        backView.setOnClickListener {
            // ignore repeated clicks within 800 ms; checkable views always pass
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - backView.getLastClickTime() > 800L || backView is Checkable) {
                ClickAudioPlayer.play()
                backView.setLastClickTime(currentTimeMillis)
                onBackPressed()
            }
        }
        val settingView = binding.ivSetting
        settingView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // This uses the same 800 ms gate as the back button; an accepted tap opens the
            // settings route through ARouter.
            if (currentTimeMillis - settingView.getLastClickTime() > 800L || settingView is Checkable) {
                ClickAudioPlayer.play()
                settingView.setLastClickTime(currentTimeMillis)
                ARouter.getInstance().build("/mine/SettingActivity").navigation()
            }
        }
        // Each switch starts from the value its player's getter returns, and its listener passes
        // the new state to that same player's setter.
        binding.bgmSetting.setState(BgAudioPlayer.bgmSetting())
        binding.soundSetting.setState(ClickAudioPlayer.soundEffectSetting())
        binding.bgmSetting.setOnSwitchChangedListener(object : SwitchSettingItem.OnSwitchChangedListener {
            override fun onSwitchChanged(isOn: Boolean) {
                // 处理 switch 切换事件
                BgAudioPlayer.bgmSetting(isOn)
            }
        })

        binding.soundSetting.setOnSwitchChangedListener(object : SwitchSettingItem.OnSwitchChangedListener {
            override fun onSwitchChanged(isOn: Boolean) {
                // 处理 switch 切换事件
                ClickAudioPlayer.soundEffectSetting(isOn)
            }
        })

        refreshStats()
        // The two counters are refreshed each time the user info view calls this callback.
        binding.userInfo.setUpdateUserInfo {
            refreshStats()
        }
    }

    override fun onResume() {
        super.onResume()
        binding.vipBar.startCountdown()

        XMReportUtils.actionShowReport("Page", "Me")
    }

    override fun onStop() {
        // The countdown is stopped before super.onStop, paired with the start in onResume.
        binding.vipBar.stopCountdown()
        super.onStop()
    }
}
