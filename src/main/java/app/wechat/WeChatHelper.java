/*
 * Runs a WeChat OAuth login through static state and reports the result to a single LoginListener.
 * setAppCredentials must come first, because createApi registers with appId. login sends the
 * authorization request, and the response is later handed to update. On success, update calls
 * checkCachedToken, which picks one of three paths: exchange the code for a token, validate the
 * cached token, or refresh it. Each path ends in the user-info request. Tokens are kept in
 * CacheUtil under tokenInfoKey, and listener callbacks from HTTP responses are posted to the UI
 * thread.
 */
package app.wechat;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.base.common.util.wx.WXAccessTokenInfo;
import com.base.common.util.wx.WXUserInfo;
import com.base.common.util.wx.WXcode;
import com.component.sdk.CacheUtil;
import com.component.sdk.network.DataXHelper;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import briveren.http.HttpCallbackDefaults;
import briveren.http.HttpRequest;
import briveren.http.error.HttpError;
import com.renrolin.logx.XlogHelper;
import briveren.util.ThreadUtils;

import java.util.List;

/**
 wx login (accessToken -> userInfo)
 */
public class WeChatHelper {


    /**
     * Replaced on every login by createApi.
     */
    public static IWXAPI api = null;
    public static String appId = "";
    public static String appSecret = "";
    public static final String tokenInfoKey = "SP_WX_TOKEN_INFO";

    /**
     * Holds only the most recent login's listener, so callbacks from an earlier flow reach
     * whichever listener was set last.
     */
    public static LoginListener listener = null;

    /**
     *  :  appId , appSecret
     */
    public static void setAppCredentials(String appId, String secret){
        WeChatHelper.appId = appId;
        WeChatHelper.appSecret = secret;
    }

    /**
     *  wx login procedure
     */
    public static void login(Context context, LoginListener listener){;

        // A new API instance is created and registered on each login attempt.
        api = createApi(context);
        WeChatHelper.listener = listener;

        if (api!=null){
            if (api.isWXAppInstalled())
            {
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                // The state is the current time in milliseconds.
                req.state = String.valueOf(System.currentTimeMillis());
                api.sendReq(req);
            }else {if (listener!=null) listener.onError("未安装微信客户端~");}
        }else {
            // Reached when createApi returned null; both the listener error and the log record the
            // failure.
            if (listener!=null) listener.onError("未知错误请重启app再试~");
            XlogHelper.debug("WXHelper", "未初始化 wx sdk ");
        }
    }

    /**
     * check the local token for use  (check point of cached(tokenInfo)
     */
    public static void checkCachedToken(String code){

        // The cached token is checked first; the new code is spent on a token exchange only when
        // no usable token is cached.
        WXAccessTokenInfo tokenInfo = CacheUtil.INSTANCE.getObj_2(tokenInfoKey, WXAccessTokenInfo.class);
        if (tokenInfo!=null) {
            String openId = tokenInfo.getOpenid();
            String accessToken = tokenInfo.getAccess_token();
            String refreshToken = tokenInfo.getRefresh_token();

            // A cached entry missing either the openid or the access token is treated the same as
            // no entry.
            if (TextUtils.isEmpty(openId) || TextUtils.isEmpty(accessToken)) {
                //获取token
                requestAccessToken(code);

            } else {
                //检测token是否过期
                validateToken(accessToken, refreshToken, openId);
            }
        }else {
            //获取token
            requestAccessToken(code);
        }

    }

    /**
     *  loginListener callback
     */
    public static LoginListener getListener() {
        return listener;
    }

    public interface LoginListener{

         void onUserInfo(WXUserInfo userInfo);

         void onError(String msg);

         void onCancel();

         /**
          * 极特殊的情况下特殊处理
          */
         void onWarning(int code);
    }


    public static IWXAPI createApi(Context context) {
        // The previous instance is unregistered before a new one is created, so only the latest
        // instance stays registered with appId.
        IWXAPI Api = api;
        if (Api!=null) Api.unregisterApp();
        Api = WXAPIFactory.createWXAPI(context, appId, true);
        api = Api;
        Api.registerApp(appId);
        return api;
    }

    /**
     *  weiXin request token       ====   open_id  and  access_token
     */
    public static void requestAccessToken(String code){

         // Exchanges the one-time authorization code, together with appId and appSecret, for a
         // token record.
         DataXHelper.create("GET","https://api.weixin.qq.com","/sns/oauth2/access_token?appid=" +appId+
                "&secret=" +appSecret+"&code="+code+  "&grant_type=authorization_code",
                 null, null, null,
                 "", "", WXAccessTokenInfo.class,new HttpRequest.HttpCallback() {
             @Override
             public boolean onHttpError(HttpRequest request, HttpError error) {
                 // Transport-level failures go to the shared default handler instead of onError.
                 return HttpCallbackDefaults.onHttpError(this, request, error);
             }

             @Override
             public void onSuccess(HttpRequest request) {
                 WXAccessTokenInfo tokenInfo = (WXAccessTokenInfo) request.getData();
                 // The token is stored before user info is fetched, so the next login can try
                 // validateToken instead of spending a new code.
                 if (tokenInfo!=null){
                     //存储当前tokenInfo
                     CacheUtil.INSTANCE.putObj(tokenInfoKey,tokenInfo);
                     // Runs on the callback's thread; only the listener calls below are posted to
                     // the UI thread.
                     getUserInfo(tokenInfo.getAccess_token(),tokenInfo.getOpenid());
                 }else {
                     ThreadUtils.runOnUiThread(new Runnable() {
                         @Override
                         public void run() {
                             if (getListener() != null) getListener().onError("授权失败,请重试");
                         }
                     });
                 }
             }


             @Override
             public boolean onError(HttpRequest request, HttpRequest.ErrorInfo error) {
                 XlogHelper.debug("WXHelper", " 通过code获取token : " + error.getMessage());
                 ThreadUtils.runOnUiThread(new Runnable() {
                     @Override
                     public void run() {
                         if (getListener() != null) getListener().onError("获取token失败,请重试");
                     }
                 });
                 return true;
             }
         }).execute();
    }
    /**
     *   weiXin request userInfo
      */
    public static void getUserInfo(String access_token, String openid){
        // Thin wrapper, so every path reaches the user-info request through one name.
        createRequest_userinfo_by_openIdToken(access_token,openid);
    }

    public static void createRequest_userinfo_by_openIdToken(String access_token,String openid){

         DataXHelper.create("GET","https://api.weixin.qq.com/sns/userinfo",
                "?access_token="+access_token+"&secret="+appId+"&openid="+openid+"&lang=zh_CN",
                 null, null, null,
                 "", "", WXUserInfo.class,
                 new HttpRequest.HttpCallback() {
                     @Override
                     public boolean onHttpError(HttpRequest request, HttpError error) {

                         return HttpCallbackDefaults.onHttpError(this, request, error);
                     }

                     @Override
                     public void onSuccess(HttpRequest request) {
                         final WXUserInfo userInfo = (WXUserInfo) request.getData();
                         // Both outcomes are posted to the UI thread, and a null body is reported
                         // as an authorization failure.
                         ThreadUtils.runOnUiThread(new Runnable() {
                             @Override
                             public void run() {
                                 if (userInfo != null) {
                                     if (getListener() != null) getListener().onUserInfo(userInfo);
                                 } else {
                                     if (getListener() != null) getListener().onError("授权失败,请重试");
                                 }
                             }
                         });
                     }

                     @Override
                     public boolean onError(HttpRequest request, HttpRequest.ErrorInfo error) {
                         XlogHelper.debug("WXHelper", " 通过code获取token : " + error.getMessage());
                         ThreadUtils.runOnUiThread(new Runnable() {
                             @Override
                             public void run() {
                                 if (getListener() != null) getListener().onError("获取用户信息失败,请重试");
                             }
                         });
                         return true;
                     }
                 }).execute();
        }

    /**
     *  校验当前token是否过期
     */
    public static void validateToken(String accessToken, String refreshToken, String openId) {

         DataXHelper.create("GET","https://api.weixin.qq.com","/sns/auth?access_token="+accessToken+"&openid="+openId,
                 null, null, null,
                 "", ""
        , WXcode.class,new HttpRequest.HttpCallback() {
             @Override
             public boolean onHttpError(HttpRequest request, HttpError error) {
                 return HttpCallbackDefaults.onHttpError(this, request, error);
             }

             @Override
             public void onSuccess(HttpRequest request) {
                // Any non-null response counts as a valid token and goes straight to user info; a
                // null body falls back to refreshing with the stored refresh token.
                WXcode code= (WXcode) request.getData();
                if (code!=null){
                    getUserInfo(accessToken,openId);
                }else {
                    refreshAccessToken(accessToken,refreshToken,openId);
                }
             }

             @Override
             public boolean onError(HttpRequest request, HttpRequest.ErrorInfo error) {
                 XlogHelper.debug("WXHelper", " 检测Token过期 : " + error.getMessage());
                 //删除本地token 重新授权
                 CacheUtil.INSTANCE.remove(tokenInfoKey);
                 ThreadUtils.runOnUiThread(new Runnable() {
                     @Override
                     public void run() {
                         if (getListener() != null) getListener().onError("token过期,请重试");
                     }
                 });
                 return true;
             }
         }).execute();
    }

    /**
     * 刷新token
     */
    public static void refreshAccessToken(String accessToken, String refreshToken, String openId) {

         // Only appId and the refresh token go into this request.
         DataXHelper.create("GET","https://api.weixin.qq.com/sns/oauth2","/refresh_token?appid="+appId+
                 "&grant_type=refresh_token&refresh_token="+refreshToken,
                  null, null, null,
                 "", "", WXAccessTokenInfo.class,new HttpRequest.HttpCallback() {

             @Override
             public boolean onHttpError(HttpRequest request, HttpError error) {
                 return HttpCallbackDefaults.onHttpError(this, request, error);
             }

             @Override
             public void onSuccess(HttpRequest request) {
                 WXAccessTokenInfo tokenInfo = (WXAccessTokenInfo) request.getData();
                 if (tokenInfo!=null){
                     //存储当前tokenInfo
                     CacheUtil.INSTANCE.putObj(tokenInfoKey,tokenInfo);
                     // The caller's openId is reused with the new access token, and the refreshed
                     // record replaces the cached one.
                     getUserInfo(tokenInfo.getAccess_token(),openId);
                 }else {
                     ThreadUtils.runOnUiThread(new Runnable() {
                         @Override
                         public void run() {
                             if (getListener() != null) getListener().onError("获取token失败,请重试");
                         }
                     });
                 }
             }

             @Override
             public boolean onError(HttpRequest request, HttpRequest.ErrorInfo error) {
                 XlogHelper.debug("WXHelper", " 刷新token : " + error.getMessage());
                 ThreadUtils.runOnUiThread(new Runnable() {
                     @Override
                     public void run() {
                         if (getListener() != null) getListener().onError("获取token失败,请重试");
                     }
                 });
                 return true;
             }
         }).execute();
    }

    /**
     * 手动清理缓存的token
     */
    public static void clearToken(){
        // Forces the next successful login to exchange a new code instead of reusing a cached
        // token.
        CacheUtil.INSTANCE.remove(tokenInfoKey);
    }

    /**
     * catch login call back
     */
    public static void update(BaseResp resp) {

        // The type tells which request this response answers; errCode tells how it ended.
        int type = resp.getType();
        int code = resp.errCode;

        // Only type 1 is handled. Every other type is reported as a generic authorization failure.
        if (type == 1 ){ //1 ->SendAuth.Resp
            if (code==0)    //success
            {
                SendAuth.Resp  Res = (SendAuth.Resp) resp;
                String code_new = Res.code;
                // The code is passed on without checking the request state.
                checkCachedToken(code_new);
            }else if(code == -2) { //取消
                XlogHelper.debug("WXHelper", "ERR_USER_CANCEL  取消 ");
                // Listener calls in update run directly on the caller's thread, unlike the HTTP
                // callbacks, which post to the UI thread.
                if (listener!=null) listener.onCancel();
            }else if(code == -4) {//拒绝
                XlogHelper.debug("WXHelper", "ERR_AUTH_DENIED  拒绝 ");
                if (listener!=null) listener.onError("授权已拒绝");
            }else {
                XlogHelper.debug("WXHelper", " 失败 ");
                if (listener!=null) listener.onError("授权失败");
            }
        }else {
            XlogHelper.debug("WXHelper", " 失败 ");
            if (listener!=null) listener.onError("授权失败");
        }
    }

    /**
     * 检测weixin app 是否已安装
     */
    public static boolean isWeChatInstalled(Context context)
    {
        // Scans every installed package instead of asking the SDK, so this check works even before
        // login has created an instance.
        List installedPackages = context.getPackageManager().getInstalledPackages(0);
        if (installedPackages != null)
        {
            // The manual break makes this loop equivalent to iterating while i is less than the
            // list size.
            for (int i = 0; ; i++)
            {
                if (i >= installedPackages.size()) {
                    break;
                }
                // The package name is compared ignoring case.
                if (((PackageInfo)installedPackages.get(i)).packageName.equalsIgnoreCase("com.tencent.mm")) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }


}
