/*
 * Hosts a web view reached through the "/user/WebActivityX5" route, configured by extras that set
 * the URL, title, title-bar visibility, window fitting and status bar style. Activity lifecycle
 * events are forwarded to the binding's webView: dispatchCreate before loadUrl, dispatchPause,
 * dispatchResume, and destroyWebView on destroy. The LoadingView methods forward to that same
 * view.
 */
package com.work.user.js

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

import app.base.activity.BaseTitleActivity
import app.update.databinding.WebX5Binding
import escort.jsbridge.LoadingView

import kotlin.jvm.JvmField

@Route(path = "/user/WebActivityX5")
class WebActivityX5 : BaseTitleActivity(), LoadingView {

    private lateinit var binding: WebX5Binding
    @Autowired(name = "isHideTitle")
    @JvmField
    var hideTitle = false

    @Autowired(name = "isFullScreen")
    @JvmField
    var fullScreen = false

    @Autowired(name = "url")
    @JvmField
    var url = ""

    @Autowired(name = "title")
    @JvmField
    var title = ""

    @Autowired(name = "darkStatusBar")
    @JvmField
    var darkStatusBar = true

    companion object{
        /**
         * The defaults give a visible title, window fitting on, and darkStatusBar true. Each
         * argument is stored under the key the injector reads.
         */
        fun start(url: String, title: String = "",hideTitle: Boolean = false,fullScreen: Boolean = false,darkStatusBar: Boolean = true) {
            ARouter.getInstance().build("/user/WebActivityX5")
                .withString("title", title)
                .withString("url", url)
                .withBoolean("isHideTitle",hideTitle)
                .withBoolean("isFullScreen",fullScreen)
                .withBoolean("darkStatusBar",darkStatusBar)
                .navigation()
        }
    }

    /**
     * Returns true on both branches: it goes back in web history when possible and otherwise
     * closes.
     */
    override fun interceptBackPress2() :Boolean{
        if (binding.webView.canGoBack()) binding.webView.goBack() else finish()
        return true
    }

    /**
     * 处理物理返回键
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // A null event fails the key check and falls through to the default dispatch. For back,
        // both events are consumed, but the action runs only on key-up.
        if (event?.keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_UP) {
                onBackPressed()
            }
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun hideLoading() {
        binding.webView.hideLoading()
    }

    override fun showLoading() {
        binding.webView.showLoading()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WebX5Binding.inflate(layoutInflater)
        setContentView(binding.root)
        if (!TextUtils.isEmpty(title)) setTitle(title)
        // hideTitle only hides the bar; a non-empty title is still set just before.
        if (hideTitle) hideTitleBar()
        binding.webView.dispatchCreate()
        binding.webView.loadUrl(url)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.webView.destroyWebView()
    }


    override fun onPause() {
        super.onPause()
        binding.webView.dispatchPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.dispatchResume()
    }

    override fun reset() {
        binding.webView.reset()
    }

    override fun isFitsSystemWindows(): Boolean {
        // A full-screen request turns off fitting to system windows; the default keeps it on.
        return !fullScreen
    }

    override fun isLightStatusBar(): Boolean {
        // darkStatusBar is returned unchanged as the light-status-bar flag.
        return darkStatusBar
    }

}
