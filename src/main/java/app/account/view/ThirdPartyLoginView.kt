/*
 * Base row view for linking a third-party account: it inflates its layout, binds it and calls
 * initView, which subclasses override to show the current binding state. requestBind and
 * requestRebind follow the same path through different endpoints, bindOther and updateOther:
 * normalize the gender, check the cached login, send the request behind a loading dialog, then
 * reload user data through fetchUserJson. Only when that reload succeeds is a success toast shown
 * and initView run again on the main thread.
 */
package app.account.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.config3.CatHomeManager as UserInfoManager
import app.config3.UserApi
import app.mine.binding.BindItemBinding
import user.cache.UserCache
import com.component.sdk.toast.ToastHelper
import com.work.mine.R
import briveren.http.BriveRen
import briveren.http.HttpRequest
import briveren.util.ThreadUtils

open class ThirdPartyLoginView  @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var accountType = 0
    var binding: BindItemBinding
    var listener: OnClickListener? = null

    /**
     * initView runs during construction, so an override executes before the subclass's own
     * properties are initialized.
     */
    init {
        val root = View.inflate(context, R.layout.view_bind_item, this)
        binding = BindItemBinding.bind(root)
        initView()
    }

    open fun onAttach() {}

    open fun onDetach() {}

    /** Shows the current binding state again. */
    fun refresh() = initView()

    /**
     * Empty by default; refresh and a successful bind or rebind call it again.
     */
    open fun initView() {}

    /**
     * 绑定请求
     */
    fun requestBind(
        unionid: String,
        openid: String,
        usertype: String,
        gender: String,
        figureurl: String,
        nickname: String
    ) {
        // Maps the gender text to a code: "男" becomes "1", "女" becomes "2", and any other value
        // becomes "0".
        var gender = gender
        if ("男" == gender) {
            gender = "1"
        } else if ("女" == gender) {
            gender = "2"
        } else {
            gender = "0"
        }
        val user = UserCache.getUser()
        val token = user?.token ?: ""
        val infos = user?.info
        // A missing cached user, or one whose info is null or empty, stops here with a toast and
        // no request; the empty token fallback is reached only when a user exists without a token.
        if (infos == null || infos.isEmpty()) {
            ToastHelper.safeShow(this.context, "登录信息失效，请重新登录")
            return
        }

        BriveRen.createService(
            UserApi::class.java
        ).bindOther(
            token,
            unionid,
            openid,
            usertype,
            gender,
            figureurl,
            nickname
            , object : HttpRequest.HttpCallback {
                override fun onSuccess(request: HttpRequest) {

                    // After the server accepts the bind, user data is fetched again; the first
                    // callback toasts and redraws, the second only toasts, leaving the row as it
                    // was.
                    UserInfoManager.fetchUserJson({
                        // Both callbacks switch to the main thread because they show toasts and
                        // update views.
                        ThreadUtils.runOnMainThread {
                            ToastHelper.show(
                                context,
                                "绑定成功"
                            )
                            initView()
                        }
                    }, {
                        ThreadUtils.runOnMainThread {
                            ToastHelper.show(
                                context,
                                "网络延迟，请稍后查看用户信息"
                            )
                        }
                    })
                }

                // Returns false for every error; this view shows no message of its own on failure.
                override fun onError(request: HttpRequest?, info: HttpRequest.ErrorInfo?): Boolean {
                    return false
                }
            }).showLoading(this@ThirdPartyLoginView.context, "请稍候...")
            .execute()
    }

    /**
     * 重新绑定
     */
    fun requestRebind(
        unionid: String,
        openid: String,
        usertype: String,
        gender: String,
        figureurl: String,
        nickname: String
    ) {
        // Same gender mapping and login check as requestBind; only the endpoint differs.
        var gender = gender
        if ("男" == gender) {
            gender = "1"
        } else if ("女" == gender) {
            gender = "2"
        } else {
            gender = "0"
        }
        val user = UserCache.getUser()
        val token = user?.token ?: ""
        val infos = user?.info
        if (infos == null || infos.isEmpty()) {
            ToastHelper.safeShow(this.context, "登录信息失效，请重新登录")
            return
        }
        BriveRen.createService(UserApi::class.java)
            .updateOther(
                token,
                unionid,
                openid,
                usertype,
                gender,
                figureurl,
                nickname,
                object : HttpRequest.HttpCallback {
                    override fun onSuccess(request: HttpRequest) {
                        UserInfoManager.fetchUserJson({
                            ThreadUtils.runOnMainThread {
                                ToastHelper.show(
                                    context,
                                    "绑定成功"
                                )
                                initView()
                            }
                        }, {
                            ThreadUtils.runOnMainThread {
                                ToastHelper.show(
                                    context,
                                    "网络延迟，请稍后查看用户信息"
                                )
                            }
                        })
                    }

                    override fun onError(request: HttpRequest?, info: HttpRequest.ErrorInfo?): Boolean {
                        return false
                    }
                })
            .showLoading(this@ThirdPartyLoginView.context, "请稍候...")
            .execute()
    }
}
