/*
 * Shows a reward-ad offer dialog whose cancel and confirm buttons both ignore repeat taps within
 * 800 ms, with the amount read from cached next_money. Confirm reports a click and hands off to
 * RewardAdHelper.showCatReward, passing one callback that dismisses and one that reports a close.
 * Build the dialog through create, which sizes it, hides the cat reward and records a show report.
 */
package app.ad

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import user.cache.UserCache
import app.update.databinding.CatZhaocaiAdDialogBinding
import com.component.sdk.lastClickTime
import com.component.sdk.player.ClickAudioPlayer
import com.velnofen.xmlog.report.XMReportUtils
import com.work.user.R
import com.renrolin.uix.BaseDialog
import app.common.util.DensityUtils

class AdDialog(
    context: Context,
    theme: Int,
    v: View,
    var binding: CatZhaocaiAdDialogBinding
) :
    BaseDialog(context, theme, v) {

    init {

        //取消（800ms 内的重复点击不响应，Checkable 控件除外）
        binding.tvCancel.let { view ->
            view.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // A tap is accepted only when more than 800 ms have passed since the last accepted
                // one. For example, with the last tap at 1000 and a new tap at 1500, the 500 ms
                // gap is ignored. lastClickTime changes only on accepted taps.
                if (currentTimeMillis - view.lastClickTime > 800L || view is Checkable) {
                    ClickAudioPlayer.play()
                    view.lastClickTime = currentTimeMillis
                    dismiss()
                }
            }
        }

        binding.layOk.let { view ->
            view.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - view.lastClickTime > 800L || view is Checkable) {
                    ClickAudioPlayer.play()
                    view.lastClickTime = currentTimeMillis
                    //广告
                    XMReportUtils.actionReport("Ads", "zhaocaimiao", XMReportUtils.TYPE_CLICK)
                    RewardAdHelper.showCatReward(view.context, {
                        dismiss()
                    }, {
                        XMReportUtils.actionReport("Ads", "zhaocaimiao", XMReportUtils.TYPE_CLOSE)
                    })
                }
            }
        }


        // Missing cat home data or a missing next_money shows 0.
        val value = UserCache.getCatHome()?.next_money?.toInt() ?: 0
        binding.tvAdMoney.text = value.toString()
    }

    companion object {
        fun create(cxt: Context): AdDialog {
            val binding = CatZhaocaiAdDialogBinding.inflate(LayoutInflater.from(cxt))
            val dialog = AdDialog(cxt, R.style.DialogThemeDefalut, binding.root, binding)
            dialog.setCanceledOnTouchOutside(false)
            // The width is 84% of the screen width, truncated, so a 1080 px screen gives 907 px.
            dialog.setWidth((DensityUtils.getScreenWidth(cxt) * 0.84).toInt())

            RewardAdHelper.hideCatReward()

            //弹窗曝光
            XMReportUtils.actionReport("Ads", "zhaocaimiao", XMReportUtils.TYPE_SHOW)
            return dialog
        }
    }
}
