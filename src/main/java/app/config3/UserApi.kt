/*
 * Declares the user-account endpoints as annotated methods of an ApiService: SMS codes, mobile,
 * guest, token and third-party login, profile and mobile-number changes, third-party binding,
 * logout and a build-config query. Each method gives its path in @POST, the host domain "native"
 * in @HOSTURL and its form fields as @Param names. Every method takes a nullable HttpCallback and
 * returns an HttpRequest. The caller passes a token to every call except sendSmsCode, loginMobile,
 * loginGuest and otherLogin.
 */
package app.config3

import briveren.http.ApiService
import briveren.http.HttpRequest
import briveren.http.HttpRequest.HttpCallback
import com.base.common.network.DataEntity
import com.renrolin.briveren.annotation.HOSTURL
import com.renrolin.briveren.annotation.POST
import com.renrolin.briveren.annotation.Param
import com.work.user.User

/**
 * Kotlin and wire names differ in places: editInfo sends avatarObjectKey as "figureurl",
 * updateMobile sends originMobile as "origin_mobile" and logout sends loginType as "login_type".
 * Every field defaults to an empty string except sendSmsCode's type, which defaults to "login", so
 * a caller that leaves out an argument passes that default to the request method.
 */
interface UserApi : ApiService {
    class UserResponse : DataEntity<User>()
    /**
     * The dataType for editInfo, bindOther and updateOther. Its body is empty, so it adds nothing
     * beyond fixing DataEntity's type argument to String.
     */
    class StringResponse : DataEntity<String>()

    /**
     * 发送短信 - 发送验证码
     */
    @HOSTURL(domain = "native")
    @POST(dataType = DataEntity::class, uri = "/user/send-sms")
    fun sendSmsCode(
        @Param("mobile") mobile: String = "",
        @Param("type") type: String = "login",
        callback: HttpCallback?
    ): HttpRequest

    /**
     * 用户登录 - 短信登录
     */
    @HOSTURL(domain = "native")
    @POST(dataType = UserResponse::class, uri = "/user/login/mobile")
    fun loginMobile(
        @Param("mobile") mobile: String = "",
        @Param("code") code: String = "",
        callback: HttpCallback?
    ): HttpRequest

    /**
     * 用户登录 - 游客登录
     */
    @HOSTURL(domain = "native")
    @POST(dataType = UserResponse::class, uri = "/user/login/guest")
    fun loginGuest(
        callback: HttpCallback?
    ): HttpRequest

    /**
     * 用户登录 - 自动登录
     */
    @HOSTURL(domain = "native")
    @POST(dataType = DataEntity::class, uri = "/user/login/auto")
    fun refreshLogin(
        @Param("token") token: String = "",
        callback: HttpCallback?
    ): HttpRequest

    /**
     * 获取用户信息
     */
    @HOSTURL(domain = "native")
    @POST(dataType = UserResponse::class, uri = "/user/info")
    fun getUserInfo(
        @Param("token") token: String = "",
        callback: HttpCallback?
    ): HttpRequest

    /**
     * 绑定手机号
     */
    @HOSTURL(domain = "native")
    @POST(dataType = UserResponse::class, uri = "/user/bind/mobile")
    fun bindMobile(
        @Param("token") token: String = "",
        @Param("mobile") mobile: String = "",
        @Param("code") code: String = "",
        callback: HttpCallback?
    ): HttpRequest

    /**
     * 退出登录
     */
    @HOSTURL(domain = "native")
    @POST(dataType = DataEntity::class, uri = "/user/logout")
    fun logout(
        @Param("token") token: String = "",
        @Param("login_type") loginType: String = "",
        callback: HttpCallback?
    ): HttpRequest

    /**
     * 查询构建配置
     */
    @HOSTURL(domain = "native")
    @POST(dataType = DataEntity::class, uri = "/index/build-config")
    fun getBuildConfig(
        @Param("token") token: String = "",
        callback: HttpCallback?
    ): HttpRequest

    /**
     * 编辑用户信息（昵称 / 头像）
     */
    @HOSTURL(domain = "native")
    @POST(dataType = StringResponse::class, uri = "/user/edit-info")
    fun editInfo(
        @Param("token") token: String = "",
        @Param("nickname") nickname: String = "",
        @Param("figureurl") avatarObjectKey: String = "",
        callback: HttpCallback?
    ): HttpRequest

    /**
     * 更换手机号
     */
    @HOSTURL(domain = "native")
    @POST(dataType = UserResponse::class, uri = "/user/update-mobile")
    fun updateMobile(
        @Param("token") token: String = "",
        @Param("origin_mobile") originMobile: String = "",
        @Param("mobile") mobile: String = "",
        @Param("code") code: String = "",
        callback: HttpCallback?
    ): HttpRequest

    /**
     * 第三方登录
     */
    @HOSTURL(domain = "native")
    @POST(dataType = UserResponse::class, uri = "/user/otherLogin")
    fun otherLogin(
        @Param("unionid") unionid: String = "",
        @Param("openid") openid: String = "",
        @Param("usertype") usertype: String = "",
        @Param("sex") sex: String = "",
        @Param("figureurl") figureurl: String = "",
        @Param("nickname") nickname: String = "",
        callback: HttpCallback?
    ): HttpRequest

    /**
     * 绑定第三方账号
     */
    @HOSTURL(domain = "native")
    @POST(dataType = StringResponse::class, uri = "/user/bind-other")
    fun bindOther(
        @Param("token") token: String = "",
        @Param("unionid") unionid: String = "",
        @Param("openid") openid: String = "",
        @Param("usertype") usertype: String = "",
        @Param("sex") sex: String = "",
        @Param("figureurl") figureurl: String = "",
        @Param("nickname") nickname: String = "",
        callback: HttpCallback?
    ): HttpRequest

    /**
     * 更新第三方账号
     */
    @HOSTURL(domain = "native")
    @POST(dataType = StringResponse::class, uri = "/user/update-other")
    fun updateOther(
        @Param("token") token: String = "",
        @Param("unionid") unionid: String = "",
        @Param("openid") openid: String = "",
        @Param("usertype") usertype: String = "",
        @Param("sex") sex: String = "",
        @Param("figureurl") figureurl: String = "",
        @Param("nickname") nickname: String = "",
        callback: HttpCallback?
    ): HttpRequest
}
