/*
 * Launch screen that initializes modules only once the protocol is accepted, then routes to the
 * main screen or to login. With the protocol already accepted, modules initialize in onCreate and
 * the splash ad's callbacks lead to goToMain. Otherwise the protocol dialog is shown, and modules
 * initialize in goToMain after the dialog's callback. The initialized flag keeps initModule from
 * running more than once per activity instance.
 */
package com.melrivik.bill

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import app.base.activity.BaseActivity
import app.base.core.activity.BgAudioExempt
import app.base.activity.FragmentTag
import app.image.TimeLogger
import app.bill.binding2.ActivityLauncherBinding
import app.bill2.onPhonePermissionResult
import app.protocol.dialog.ProtocolDialog
import user.cache.UserCache
import app.base2.ModuleManager
import app.common.util.ListUtils
import briveren.util.ThreadUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions

@Route(path = "/app/LauncherActivity")
@RuntimePermissions
class LauncherActivity : BaseActivity(), BgAudioExempt, FragmentTag {
    lateinit var binding: ActivityLauncherBinding
    private var initialized: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A launcher started into a task that already has activities closes itself instead of
        // starting a second launch flow.
        if (!isTaskRoot) {
            finish()
            return
        }
        TimeLogger.logInterval("LauncherActivity onCreate")
        binding = ActivityLauncherBinding.inflate(layoutInflater)
        setContentView(binding.root)
        TimeLogger.logInterval("LauncherActivity 布局加载")

        initModulesOnce()

        // 未同意协议时弹出协议对话框
        if (!ProtocolDialog.isProtocolAccepted()) {
            showPermissionDialog()
        } else {
            // Goes on to the main screen at once on next, and 300 ms after the ad is closed.
            binding.splashAdView.setOnNextDo { this.goToMain() }

            binding.splashAdView.setOnNextCloseAdDo {
                ThreadUtils.postDelayed({
                    this@LauncherActivity.goToMain()
                }, 300)
            }
        }
    }

    private fun initModulesOnce() {
        // Without acceptance nothing runs and the flag stays false, so a later call made after
        // acceptance can still initialize.
        if (!initialized && ProtocolDialog.isProtocolAccepted()) {
            initialized = true
            val modules = ModuleManager.getInstance().getModules()
            for (i in 0 until ListUtils.getSize(modules)) {
                modules[i].initModule()
            }
            TimeLogger.logInterval("LauncherActivity initModules")
            // Prints the total of the timing that started in App.onCreate.
            TimeLogger.printTotal()
        }
    }

    fun showPermissionDialog() {
        ProtocolDialog.createDialog(this) {
            goToMain()
        }.show()
    }

    /**
     * Granted and denied both lead to goToMain, so the phone-state result never blocks navigation.
     */
    @NeedsPermission(Manifest.permission.READ_PHONE_STATE)
    fun onPhoneStateGranted() {
        goToMain()
    }

    @OnPermissionDenied(Manifest.permission.READ_PHONE_STATE)
    fun onPhoneStateDenied() {
        goToMain()
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onPhonePermissionResult(requestCode, grantResults)
    }

    fun goToMain() {
        // Covers the dialog path, where onCreate skipped initialization, so modules are ready
        // before navigation.
        initModulesOnce()

        if (UserCache.isLoggedIn()) {
            ARouter.getInstance().build("/app/MainActivity").navigation()
        } else {
            UserCache.navigateToLogin()
        }
        // Finishes in both branches, so Back from main or login does not return to the launcher.
        finish()
    }
}
