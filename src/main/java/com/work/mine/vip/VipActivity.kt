/*
 * Shows the VIP purchase page. It inflates the binding, wires the back button and the
 * declaration's save callback, links the pay view to the goods and declaration views, and
 * registers a countdown listener on the shared CountdownTimer. That listener is added in onCreate
 * and removed in onDestroy, while the pay view's own countdown runs only between onResume and
 * onStop. Saving the QR code goes through a storage-permission request, and PermissionsDispatcher
 * routes the outcome to handleStorage or openPermissionSettings.
 */
package com.work.mine.vip

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.Checkable
import com.alibaba.android.arouter.facade.annotation.Route
import app.config3.CountdownTimer
import app.config3.VipStyle
import app.config2.QrCodeSaver
import app.mine.binding.ActivityVipBinding
import app.banner.handlePermissionResult
import app.banner.requestStoragePermission
import app.base.activity.BackPressInterceptor
import app.base.activity.BaseActivity
import com.common.base.util.PermissionSettings
import com.component.sdk.lastClickTime
import com.component.sdk.player.ClickAudioPlayer
import com.velnofen.xmlog.report.XMReportUtils
import app.pay2.PayManager
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.RuntimePermissions

@Route(path = "/mine/vip/VipActivity")
@RuntimePermissions
class VipActivity : BaseActivity(), BackPressInterceptor {

    private lateinit var binding: ActivityVipBinding
    /**
     * Created once per activity and kept so the same instance can be removed in onDestroy; it
     * holds a reference to this activity.
     */
    val listener: CountdownTimer.CountdownListener = VipCountdownListener(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        VipStyle.advanceStyleIfExpired()

        binding = ActivityVipBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val backView = binding.ivBack
        backView.setOnClickListener {
            // Ignore repeated clicks within 800 ms
            val currentTimeMillis = System.currentTimeMillis()
            // A view that implements Checkable skips the time check. Otherwise a click 500 ms
            // after the previous one is dropped, while one 900 ms after goes through.
            if (currentTimeMillis - backView.lastClickTime > 800L || backView is Checkable) {
                ClickAudioPlayer.play()
                backView.lastClickTime = currentTimeMillis
                onBackPressed()
            }
        }

        // This must be set before setupView, because setupView hands the current save lambda to
        // the agreement link span.
        binding.vipDeclare.save = {
            requestStoragePermission()
        }
        binding.vipDeclare.setupView()

        binding.vipPay.bindGoods(binding.vipGoods)
        binding.vipPay.bindDeclare(binding.vipDeclare)
        CountdownTimer.addListener(listener)
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    fun openPermissionSettings() {
        PermissionSettings.openAppSettings(this)
    }

    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    fun handleStorage() {
        QrCodeSaver.saveQrCodeAsync(this)
    }

    override fun interceptBackPress(): Boolean {
        // Returns true only while PayManager reports no payment in progress.
        return !PayManager.isPaying()
    }

    override fun onResume() {
        super.onResume()
        binding.vipPay.startCountdown()

        XMReportUtils.actionShowReport("Page", "MemberPage")
    }

    override fun onStop() {
        super.onStop()
        binding.vipPay.stopCountdown()
    }

    override fun onDestroy() {
        super.onDestroy()
        CountdownTimer.removeListener(listener)
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        handlePermissionResult(requestCode, grantResults)
    }

    fun noOp() {}

    class VipCountdownListener : CountdownTimer.CountdownListener {

        private val activity: VipActivity

        constructor(activity: VipActivity) {
            this.activity = activity
        }

        override fun onTick(millis: Long) {
            // Fires only in the last second of the countdown. After a 500 ms delay on the content
            // layout, it refreshes the goods and the pay title and adds this listener to
            // CountdownTimer again.
            if (millis < 1000) {
                activity.getContentLayout().postDelayed({
                    refreshAfterCountdown(activity, this)
                }, 500)
            }
        }

        private fun refreshAfterCountdown(
            activity: VipActivity, listener: VipCountdownListener
        ) {
            activity.binding.vipGoods.refreshLayout()
            activity.binding.vipPay.postUpdateTitle()

            CountdownTimer.addListener(listener)
        }
    }
}
