package com.work.user.js

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.component.sdk.toast.ToastHelper

import app.base.activity.BaseTitleActivity
import app.update.databinding.ActivityWebBinding
import app.wechat.WeChatHelper
import briveren.http.HttpRequest
import briveren.util.ThreadUtils

import java.util.Timer
import java.util.TimerTask

import kotlin.jvm.JvmField

@Route(path = "/user/WebActivity")
class WebActivity : BaseTitleActivity() {
    private lateinit var binding: ActivityWebBinding
    /**
     * A new Timer is created on every page start because a cancelled Timer cannot schedule again.
     * Both fields are null until the first page starts.
     */
    var timer: Timer? = null
    var timerTask: TimerTask? = null
    /**
     * Set by the first onPageFinished and never cleared, so later navigations show the progress
     * bar instead of the full loading view.
     */
    private var pageFinished: Boolean = false

    @Autowired(name = "url")
    @JvmField
    var url = ""

    @Autowired(name = "title")
    @JvmField
    var title = ""
    val timeoutMillis = 8000L
    /**
     * Empty means no error. A non-empty value makes showPageOrError show the error state, and the
     * text is passed into the error view.
     */
    private var errorMessage = ""
    companion object{
        const val WX_PAY_HOST = "wx.tenpay.com"
        const val REFERER_URL = "https://pay.merchant.example"
        /**
         * Navigates here with both values as string extras. The empty default title leaves the
         * title bar untouched in onCreate.
         */
        fun open(url: String, title: String = "") {
            ARouter.getInstance().build("/user/WebActivity").withString("title", title).withString("url", url).navigation()
        }
        fun start(url: String, title: String = "") = open(url, title)
    }


    /**
     * Goes back in WebView history while there is any, and closes the activity on the first page.
     * Both paths return true.
     */
    override fun interceptBackPress2(): Boolean {
        if (binding.webview.canGoBack()) {
            binding.webview.goBack()
        } else {
            finish()
        }
        return true
    }    fun buildRefererHeaders(url: String?): Map<String, String>? {
        if (TextUtils.isEmpty(WX_PAY_HOST) || TextUtils.isEmpty(REFERER_URL)) {
            return null
        }
        if (url == null || !url.contains(WX_PAY_HOST)) {
            return null
        }
        val headers = HashMap<String, String>()
        headers["Referer"] = REFERER_URL
        return headers
    }

    /**
     * Consumes both the down and the up event of the back key but calls onBackPressed only on up,
     * so one press acts once. Other keys use the default dispatch.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event != null && event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_UP) {
                onBackPressed()
            }
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Tolerates null fields and repeated calls. Cancelling the Timer drops any pending task and
     * ends its thread.
     */
    fun cancelTimeout() {
        timerTask?.cancel()
        timer?.cancel()
        timer?.purge()
    }

    /**
     * Runs at page finish. The page is revealed only if no error callback or timeout set
     * errorMessage during this load.
     */
    fun showPageOrError() {
        if (!TextUtils.isEmpty(errorMessage)) {
            showErrorState()
        } else {
            binding.vLoading.visibility = View.GONE
            binding.progress.visibility = View.GONE
            binding.webview.visibility = View.VISIBLE
        }
    }

    /**
     * Before any page has finished, the loading view covers the screen. After that,
     * onProgressChanged drives the progress bar.
     */
    fun showLoading() {
        if (!pageFinished) {
            binding.vLoading.visibility = View.VISIBLE
            binding.vLoading.showLoading()
            binding.progress.visibility = View.GONE
        } else {
            binding.vLoading.visibility = View.GONE
            binding.progress.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (!TextUtils.isEmpty(title)) {
            setTitle(title)
        }
        initWebView(this)
        binding.webview.loadUrl(url)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer first, so a pending timeout cannot post showErrorState while the WebView
        // is torn down. The clients are detached before destroy.
        cancelTimeout()
        binding.webview.webChromeClient = null
        binding.webview.webViewClient = null
        binding.webview.removeAllViews()
        binding.webview.destroy()
    }

    override fun onPause() {
        super.onPause()
        binding.webview.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webview.onResume()
    }

    fun showErrorState() {
        binding.vLoading.visibility = View.VISIBLE
        val errorInfo = HttpRequest.ErrorInfo(HttpRequest.ErrorInfo.TYPE_SERVER, 0, errorMessage)
        binding.vLoading.setErrorState(errorInfo)
        binding.progress.visibility = View.GONE
        binding.webview.visibility = View.GONE
    }

    override fun isFitsSystemWindows(): Boolean {
        return true
    }


    private fun initWebView(context: Context?) {
        binding.webview.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                pageFinished = true
                cancelTimeout()
                super.onPageFinished(view, url)
                showPageOrError()
            }


            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // Clears the previous load's error and replaces any running timer, so each load
                // gets a fresh 8000 ms window.
                errorMessage = ""
                cancelTimeout()
                timer = Timer()
                timerTask = object : TimerTask() {
                    override fun run() {
                        errorMessage = "加载超时了 , 请重试 ~"
                        ThreadUtils.runOnUiThread { showErrorState() } //不拿到主线程会崩溃
                    }
                }
                timer?.schedule(timerTask, timeoutMillis)
                showLoading()
                super.onPageStarted(view, url, favicon)
            }

            override fun onReceivedError(
                view: WebView,
                errorCode: Int,
                description: String?,
                failingUrl: String
            ) {
                // The WebView cannot load these payment schemes itself. Their errors only stop the
                // timer and leave errorMessage as it is.
                if (failingUrl.startsWith("weixin://wap/pay?")) {
                    cancelTimeout()
                    return
                } else if (failingUrl.startsWith("alipays:") || failingUrl.startsWith("alipay")) {
                    cancelTimeout()
                    return
                }
                errorMessage = "加载出错了 , 请重试 ~"
                // A failing subresource stops the timer without showing the error view here.
                if (failingUrl != view.url) {
                    cancelTimeout()
                    return
                }
                // Connection-level failures hide the page at once. Any other main-frame error
                // waits for onPageFinished, which then shows the error because errorMessage is
                // set.
                if (errorCode == ERROR_TIMEOUT || errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_CONNECT || errorCode == ERROR_PROXY_AUTHENTICATION) {
                    errorMessage = "网络连接断开了…"
                    showErrorState() //连接出错之后隐藏网页
                }
            }

            @TargetApi(android.os.Build.VERSION_CODES.M)
            override fun onReceivedHttpError(
                webView: WebView,
                webResourceRequest: WebResourceRequest,
                webResourceResponse: WebResourceResponse
            ) {
                val url = webView.url ?: ""
                if (url.startsWith("weixin://wap/pay?")) {
                    cancelTimeout()
                    return
                } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    cancelTimeout()
                    return
                }
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse)
                val statusCode = webResourceResponse.statusCode
                // Only a 404 or 500 on the main document shows the error. For example, a 404 for
                // an image has a request URL different from webView.url and is ignored.
                if (404 == statusCode || 500 == statusCode) {
                    if (webResourceRequest.url.toString() == webView.url) {
                        errorMessage = "网络出错了 , 请重试 ~"
                        showErrorState() //接收到Http error之后隐藏网页
                    }
                }
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                val url = view?.url?:""
                if (url.startsWith("weixin://wap/pay?")) {
                    cancelTimeout()
                    return
                } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    cancelTimeout()
                    return
                }
                // The base WebViewClient cancels through the handler, so the load does not proceed
                // past the certificate error.
                super.onReceivedSslError(view, handler, error)
                errorMessage = "加载出错了 , 请重试 ~"
                showErrorState()
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url != null && url.startsWith("weixin://wap/pay?")) {
                    cancelTimeout()
                    if (WeChatHelper.isWeChatInstalled(context).not()) {
                        ToastHelper.show(ToastHelper.Theme.COMMON, context, "未安装微信！")
                        return true
                    }
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = Uri.parse(url)
                    context?.startActivity(intent)
                    return true
                } else if (url?.startsWith("alipays:") == true || url?.startsWith("alipay") == true) {
                    cancelTimeout()
                    // startActivity throws when no app handles the scheme, and that becomes a
                    // toast. The link is consumed either way.
                    try {
                        context?.startActivity(
                            Intent(
                                Intent.ACTION_VIEW, Uri.parse(url)
                            )
                        )

                    } catch (e: Exception) {
                        ToastHelper.show(ToastHelper.Theme.COMMON, context, "未安装支付宝！")
                    }
                    return true
                }
                // A URL on WX_PAY_HOST is loaded again with the Referer header, and returning true
                // stops the default load without it.
                val refererHeaders = buildRefererHeaders(url)
                if (!refererHeaders.isNullOrEmpty()) {
                    cancelTimeout()
                    view?.loadUrl(url!!, refererHeaders)
                    return true
                }
                return super.shouldOverrideUrlLoading(view, url)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // Forwards the request URL to the string overload so both paths share one set of
                // rules. It returns false when no URL is given.
                request?.url?.let {
                    return shouldOverrideUrlLoading(view, it.toString())
                }
                return false
            }
        }

        binding.webview.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(webView: WebView, newProgress: Int) {
                // Before the first page finishes, the loading view is in charge, so the bar
                // updates only afterwards. Reaching 100 also stops the timer.
                if (pageFinished) {
                    if (newProgress >= 100) {
                        cancelTimeout()
                        binding.progress.visibility = View.GONE
                    } else {
                        binding.progress.visibility = View.VISIBLE
                        binding.progress.progress = newProgress
                    }
                }
                super.onProgressChanged(webView, newProgress)
            }
        }

    }


}
