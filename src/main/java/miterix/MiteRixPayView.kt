/*
 * A payment sheet for one goods item with two pay options, each starting the same payment flow
 * with its own type string. The owner supplies the item through setGoods and may set onPaySuccess;
 * each debounced option tap calls startPayment. startPayment needs a cached user, the stored goods
 * and an AppCompatActivity host, shows a loading dialog and hands off to PayManager. Every
 * callback branch except onSuccess restarts background audio and dismisses the dialog, then toasts
 * or reloads cat home data by outcome.
 */
package miterix

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import briveren.http.LoadingDialogManager
import app.common.util.ActivityUtils
import app.pay2.PayCallback
import app.pay2.PayManager
import app.click.view.ext.ClickIntervals as MiscUtils
import app.home.binding.MiteRixPayBinding
import app.config3.CatHomeManager
import user.cache.UserCache
import com.component.sdk.player.BgAudioPlayer
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.setLastClickTime
import com.component.sdk.toast.ToastHelper
import com.work.home.R
import com.work.home.miterix.MiteRixGoods

class MiteRixPayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var binding: MiteRixPayBinding

    init {
        this.orientation = VERTICAL
        this.setBackgroundResource(R.drawable.bg_shop_fish_pay)
        val rootView = inflate(context, R.layout.shop_fish_pay, this)
        binding = MiteRixPayBinding.bind(rootView)

        // Debounced clicks: ignore taps within 800 ms of the previous one
        val payWxLayout = binding.payWxLayout
        payWxLayout.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // The elapsed time is measured against the timestamp saved on this same layout by
            // setLastClickTime below, so the two options debounce independently.
            if (MiscUtils.elapsedSinceLastClick(payWxLayout, currentTimeMillis) > 800L || payWxLayout is Checkable) {
                ClickAudioPlayer.play()
                payWxLayout.setLastClickTime(currentTimeMillis)
                this.startPayment("WXPAY")
            }
        }

        val payAliLayout = binding.payAliLayout
        payAliLayout.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (MiscUtils.elapsedSinceLastClick(payAliLayout, currentTimeMillis) > 800L || payAliLayout is Checkable) {
                ClickAudioPlayer.play()
                payAliLayout.setLastClickTime(currentTimeMillis)
                this.startPayment("ALIPAY")
            }
        }

    }

    /**
     * Defaults to a no-op; in this class it is invoked only from onCancel, after the cat home
     * reload is started.
     */
    var onPaySuccess: () -> Unit = {}

    private var goods: MiteRixGoods? = null
    /**
     * Must be called before a pay option is tapped, otherwise startPayment returns without doing
     * anything.
     */
    fun setGoods(data: MiteRixGoods) {
        this.goods = data
    }

    private fun startPayment(type: String) {
        // A missing user or goods ends the call silently, before any dialog or feedback is shown.
        val user = UserCache.getUser() ?: return
        val goods = this.goods ?: return
        val activity = ActivityUtils.getActivity(context)
        // If the context does not lead to an AppCompatActivity, nothing further happens and no
        // dialog appears.
        if (activity != null && activity is AppCompatActivity) {
            // The dialog stays up until a callback dismisses it; onFailure, onFinish, onCancel and
            // onDismiss do so.
            LoadingDialogManager.show(activity)
            PayManager.pay(
                user.accid,
                user.token,
                goods.commodityId,
                goods.commodityName,
                "",
                type,
                activity,
                object : PayCallback {

                    override fun onSuccess(message: String?) {
                        // Only stops background audio; the loading dialog is left showing and
                        // onPaySuccess is not called here.
                        BgAudioPlayer.stop()
                    }

                    override fun onFailure(code: Int?, message: String?) {
                        BgAudioPlayer.play()
                        LoadingDialogManager.dismissDialog()
                        ToastHelper.show(context, message ?: "支付失败,请稍后尝试")
                    }

                    override fun onFinish() {
                        BgAudioPlayer.play()
                        LoadingDialogManager.dismissDialog()
                        // Reloads cat home data with empty callbacks, so its result is ignored
                        // here.
                        CatHomeManager.loadCatHome({ }, { })
                        ToastHelper.show(context, "支付未知,请稍后尝试")
                    }

                    override fun onCancel() {
                        BgAudioPlayer.play()
                        CatHomeManager.loadCatHome({ }, { })
                        onPaySuccess.invoke()
                        LoadingDialogManager.dismissDialog()
                    }

                    override fun onDismiss() {
                        BgAudioPlayer.play()
                        LoadingDialogManager.dismissDialog()
                        ToastHelper.show(context, "支付已取消")
                    }

                }
            )
        }
    }

}
