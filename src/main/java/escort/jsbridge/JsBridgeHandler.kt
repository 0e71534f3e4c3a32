/*
 * Handles JavaScript bridge actions from an X5 WebView page, one @Action-named method per action.
 * Every handler receives the WebView, the parsed JsBridgeParam and the JsBridge router. When param
 * is null, the handler returns without replying. Otherwise it reads its input from param.p and,
 * when it has a result, writes it as JSON into param.q. It then replies through callFromParamR on
 * success paths and callFromParamS on failure paths. The actionApi, login and refreshUserInfo
 * handlers reply later from callbacks, while the rest reply before returning.
 */
package escort.jsbridge

import com.alibaba.android.arouter.launcher.ARouter
import com.renrolin.jsbridge.Action
import com.renrolin.jsbridge.JsBridgeParam
import com.component.sdk.network.DataXHelper
import com.tencent.smtt.sdk.WebView
import com.work.user.js.JsLogData
import com.work.user.js.JsNewWebPageData
import com.work.user.js.JsPayData
import com.work.user.js.JsServiceData
import com.work.user.js.JsServiceEntity
import com.work.user.js.WebActivityX5
import app.config3.CatHomeManager
import user.cache.UserCache
import com.renrolin.jsbridge.JsBridge
import app.common.util.ActivityUtils
import briveren.util.ThreadUtils
import briveren.http.HttpRequest
import briveren.http.JsonUtils

/**
 * JS调用注解处理器
 */
class JsBridgeHandler {

    /**
     * Clears the cached user, then replies with param unchanged, since nothing is written to q.
     */
    @Action("cleanUserInfo")
    fun cleanUserInfo(webView: WebView, param: JsBridgeParam?, router: JsBridge) {
        if (param == null) {
            return
        }
        UserCache.instance.clearUser()
        router.callFromParamR(webView, param)
    }

    @Action("actionApi")
    fun callApi(webView: WebView, param: JsBridgeParam?, router: JsBridge) {
        if (param == null) {
            return
        }
        // The page's request description comes from param.p, and an absent httpMethod falls back
        // to "POST".
        val jsServiceData = JsonUtils.fromJson(param.p, JsServiceData::class.java)
        // The request is built and executed at once, and its result comes back only through the
        // callback object below.
        DataXHelper.create(
            jsServiceData.httpMethod ?: "POST",
            jsServiceData.hurl,
            jsServiceData.url,
            null,
            jsServiceData.param,
            null,
            "",
            "",
            JsServiceEntity::class.java,
            object : HttpRequest.HttpCallback {

                // The error path replies through callFromParamS inside
                // ThreadUtils.runOnMainThread, leaving param.q as the page sent it.
                override fun onError(request: HttpRequest?, error: HttpRequest.ErrorInfo?): Boolean {
                    ThreadUtils.runOnMainThread {
                        notifyFailure(router, webView, param)
                    }
                    return true
                }

                override fun onSuccess(request: HttpRequest) {
                    // The cast matches JsServiceEntity::class passed to create above, and the
                    // whole entity is serialized into q for the page.
                    val apiResult = request.data as JsServiceEntity
                    param.q = JsonUtils.toJson2(apiResult)
                    ThreadUtils.runOnMainThread { notifySuccess(router, webView, param) }
                }

                // These helpers take their own router, webView and param arguments, but they are
                // called with the enclosing handler's objects.
                private fun notifyFailure(router: JsBridge, webView: WebView, param: JsBridgeParam) {
                    router.callFromParamS(webView, param)
                }

                private fun notifySuccess(
                    router: JsBridge,
                    webView: WebView,
                    param: JsBridgeParam
                ) {
                    router.callFromParamR(webView, param)
                }
            }).execute()
    }

    @Action("getUserInfo")
    fun getUserInfo(webView: WebView, param: JsBridgeParam?, router: JsBridge) {
        if (param == null) {
            return
        }
        // The user object is serialized as-is at the moment of the call, with no network fetch.
        param.q = JsonUtils.toJson2(UserCache.instance.getUser())
        router.callFromParamR(webView, param)
    }

    @Action("login")
    fun login(webView: WebView, param: JsBridgeParam?, router: JsBridge) {
        if (param == null) {
            return
        }
        // The first lambda is the success path and the second the failure path, and the page gets
        // exactly one reply from whichever runs.
        UserCache.instance.requireLoginWithCallbacks(webView.context,
            { loginSuccess(param, router, webView) },
            { loginFailure(router, webView, param) }
        )
    }

    private fun loginFailure(router: JsBridge, webView: WebView, param: JsBridgeParam) {
        router.callFromParamS(webView, param)
    }

    /**
     * 登录成功
     */
    private fun loginSuccess(param: JsBridgeParam, router: JsBridge, webView: WebView) {
        // The user is read when the success callback runs, not when login was requested.
        param.q = JsonUtils.toJson2(UserCache.instance.getUser())
        router.callFromParamR(webView, param)
    }

    @Action("finish")
    fun finishActivity(webView: WebView, param: JsBridgeParam?, router: JsBridge) {
        if (param == null) {
            return
        }
        // If no Activity is found from the WebView's context, finish is skipped but the reply is
        // still sent.
        val activity = ActivityUtils.getActivity(webView.context)
        activity?.finish()
        router.callFromParamR(webView, param)
    }

    @Action("hideLoading")
    fun hideLoadingAction(webView: WebView, param: JsBridgeParam?, router: JsBridge) {
        if (param == null) {
            return
        }
        // The bridge hands over the X5 WebView; the LoadingView is the JsWebView holding it.
        if (webView.parent is LoadingView) {
            (webView.parent as LoadingView).hideLoading()
        }
        // The reply is sent whether or not the parent implements LoadingView.
        router.callFromParamR(webView, param)
    }

    @Action("showLoading")
    fun showLoadingAction(webView: WebView, param: JsBridgeParam?, router: JsBridge) {
        if (param == null) {
            return
        }
        if (webView.parent is LoadingView) {
            (webView.parent as LoadingView).showLoading()
        }
        router.callFromParamR(webView, param)
    }

    @Action("actionPay")
    fun pay(webView: WebView, param: JsBridgeParam?, router: JsBridge) {
        if (param == null) {
            return
        }
        // The payment and order_id fields from param.p become extras for the /user/PayActivity
        // route.
        val jsPayData = JsonUtils.fromJson(param.p, JsPayData::class.java)
        ARouter.getInstance()
            .build("/user/PayActivity")
            .withString("payment", jsPayData.payment)
            .withString("order_id", jsPayData.order_id)
            .navigation()
        // The reply goes out right after navigation is started, before any payment outcome exists.
        router.callFromParamR(webView, param)
    }

    @Action("uploadActivityLog")
    fun uploadActivityLog(webView: WebView, param: JsBridgeParam?, router: JsBridge) {
        if (param == null) {
            return
        }
        val jsLogData = JsonUtils.fromJson(param.p, JsLogData::class.java)
        router.callFromParamR(webView, param)
    }

    @Action("refreshUserInfo")
    fun refreshUserInfo(webView: WebView, param: JsBridgeParam?, router: JsBridge) {
        if (param == null) {
            return
        }
        // UserCache is read only inside the first lambda, after fetchUserJson has run, and the
        // second lambda replies with callFromParamS.
        CatHomeManager.fetchUserJson({
            param.q = JsonUtils.toJson2(UserCache.instance.getUser())
            router.callFromParamR(webView, param)
        }, {
            router.callFromParamS(webView, param)
        })
    }

    @Action("toNewWebPage")
    fun toNewWebPage(webView: WebView, param: JsBridgeParam?, router: JsBridge) {
        if (param == null) {
            return
        }
        val jsWebPage = JsonUtils.fromJson(param.p, JsNewWebPageData::class.java)
        // The page's url, title, hideTitle, isFullScreen and darkStatusBar are passed straight to
        // WebActivityX5.start.
        WebActivityX5.start(jsWebPage.url, jsWebPage.title, jsWebPage.hideTitle, jsWebPage.isFullScreen, jsWebPage.darkStatusBar)
    }
}
