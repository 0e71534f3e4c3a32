/*
 * Shows the user's master point total and how many rewards can still be claimed today, and starts
 * a reward ad on request. onCreate inflates the binding, registers with the event bus, wires the
 * debounced back button and fills both views, and onDestroy unregisters. Each UpdateCatHome event
 * is handled on the main thread: it re-reads the cached cat home, redraws both texts, rebuilds the
 * ad click listener with the new count and refreshes the list. interceptBackPress returns true
 * only while PayManager reports no payment in progress.
 */
package com.work.home.miterix

import android.os.Bundle
import android.widget.Checkable
import androidx.core.content.ContextCompat
import app.base.activity.BackPressInterceptor
import app.base.activity.BaseActivity
import app.image.TextFormatter
import app.ad.RewardAdHelper
import user.cache.UserCache
import app.home.binding.MiteRixBinding
import app.pay2.PayManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.base.common.R
import com.component.sdk.EventBusHelper
import com.component.sdk.lastClickTime
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.toast.ToastHelper
import com.velnofen.xmlog.report.XMReportUtils
import com.work.user.event.UpdateCatHome
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/home/MiteRixActivity")
class MiteRixActivity : BaseActivity(), BackPressInterceptor {

    private lateinit var binding: MiteRixBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MiteRixBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Paired with the unregister in onDestroy; without it updateCatHomeEvent is never called.
        EventBusHelper.register(this)

        val backIcon = binding.ivBack
        // Clicks within 800 ms of the previous one are ignored
        backIcon.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // A Checkable view skips the time check. Otherwise a click 500 ms after the last
            // accepted one is dropped, and one at 900 ms goes through and resets the timestamp.
            if (currentTimeMillis - backIcon.lastClickTime > 800L || backIcon is Checkable) {
                ClickAudioPlayer.play()
                backIcon.lastClickTime = currentTimeMillis
                onBackPressed()
            }
        }

        showMasterPoint()
        setupRewardView()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }
    override fun onResume() {
        super.onResume()
        XMReportUtils.actionShowReport("Page","FishShop")
    }

    private fun showMasterPoint() {
        // Falls back to 0 if the cat home or its master is missing.
        val point = UserCache.getCatHome()?.master?.master_point ?: 0L
        binding.tvFish.text = point.toString()
    }

    private fun setupRewardView() {
        val greyColor = ContextCompat.getColor(this, R.color.textColor_10)
        val themeColor = ContextCompat.getColor(this, R.color.themeColor)
        // Counts the remaining claims; with nothing cached this is 0, so a click only shows the
        // limit toast.
        val point = (UserCache.getCatHome()?.point_residue_total ?: 0).toInt()
        // For example, 3 gives "3个". The same string is passed as the part to highlight in the
        // theme color.
        val pointText = "${point}个"
        val formattedText = TextFormatter.highlight(
            "今日还可领取 $pointText 小鱼干～小鱼干可用来给喵咪换衣服，购买场景以及道具",
            greyColor, themeColor, pointText
        )
        binding.tvMiteRixAd.text = formattedText
        val adText = binding.tvAd
        // Clicks within 800 ms of the previous one are ignored
        adText.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - adText.lastClickTime > 800L || adText is Checkable) {
                ClickAudioPlayer.play()
                adText.lastClickTime = currentTimeMillis
                // Sent on every accepted click, including when the daily limit is already reached.
                XMReportUtils.actionReport("Ads","xiaoyugan",XMReportUtils.TYPE_SHOW);
                if (point <= 0) {
                    ToastHelper.show(adText.context, "今日领取次数已达上限")
                } else {
                    // CloseReporter is passed as the callback, so it can send the close report.
                    RewardAdHelper.showFishReward(adText.context, CloseReporter);
                }
            }
        }
    }

    override fun interceptBackPress(): Boolean {
        return !PayManager.isPaying()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateCatHomeEvent(event: UpdateCatHome) {
        showMasterPoint()
        setupRewardView()
        binding.vList.refresh()
    }

}
