/*
 * Wraps the mdid OAID library for the rest of the SDK. initOaidSdk starts the library only when no
 * OAID is stored yet and XMCommonUtil allows the mdid SDK, and it supplies the library's
 * certificate through getCertFromServer. When the library reports ids in onSupport, the first
 * non-empty OAID is persisted together with an AAID through XMMdidParamUtil, and then every
 * registered IOaidCallback is notified. Each failure path, including a certificate request error,
 * an empty OAID and anything thrown by init, ends in onInitErrorCallback, which hands the message
 * to the single IOaidInitListener held by XMServiceManager.
 */
package com.xm.xmcommon.thirdsdkmodule.oaid;

import android.content.Context;

import com.xm.thirdsdk.amdid.XMOaidFlavor;
import com.xm.xmcommon.XMParam;
import com.xm.xmcommon.business.http.XMHttpRequestManager;
import com.xm.xmcommon.business.http.XMRequestCallback;
import com.xm.xmcommon.business.http.XMRequestParams;
import com.xm.xmcommon.constants.XMApiConstant;
import com.xm.xmcommon.interfaces.IOaidCallback;
import com.xm.xmcommon.interfaces.IOaidInitListener;
import com.xm.xmcommon.manager.XMServiceManager;
import com.xm.xmcommon.util.XMCommonUtil;
import com.xm.xmcommon.util.XMMD5Util;
import com.xm.xmcommon.util.XMStringUtil;

import ads.oaid.lib.base.CertCallback;
import ads.oaid.lib.base.OaidCallback;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class XMOaidHelper {

    /**
     * 获取AAID
     */
    public static String getAAID() {
        return XMMdidParamUtil.getAAID();
    }

    /**
     * 从服务端获取oaid sdk证书
     */
    public static void getCertFromServer(Context context, final CertCallback listener) {
        // The package name goes in first, so if the common parameter map also has a "packageName"
        // key, putAll overwrites it.
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("packageName", context.getPackageName());
        paramMap.putAll(XMParam.getAppCommonParamMap());
        XMHttpRequestManager.request(new XMRequestParams.Builder().setUrl(XMApiConstant.getOaidCertUrl()).setParamMap(paramMap).post().ep().dr().build(), new XMRequestCallback() {
            @Override
            public void onSuccess(String data) {
                String cer = null;
                try {
                    JSONObject json = new JSONObject(data);
                    // A certificate is accepted only when "code" is the string "200". If "data" is
                    // missing, optJSONObject returns null and the NullPointerException is caught,
                    // so cer stays null and the listener gets onError with the raw response body.
                    if ("200".equals(json.optString("code"))) {
                        cer = json.optJSONObject("data").optString("certificate");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // With a null listener the result of the request is dropped.
                if (listener != null) {
                    if (!XMStringUtil.isEmpty(cer)) {
                        listener.onSuccess(cer);
                    } else {
                        listener.onError(data);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                if (listener != null) {
                    listener.onError(msg);
                }
            }
        });
    }

    /**
     * 获取OAID
     */
    public static String getOAID() {
        return XMMdidParamUtil.getOAID();
    }

    /**
     * 初始化oaid
     */
    public static void initOaidSdk(final Context context) {
        // Both early returns leave without any callback, so neither IOaidCallback listeners nor
        // the init listener hear anything in these cases.
        if (!XMStringUtil.isEmpty(XMParam.getOAID())) {//sdk数据源已存在oaid，可不必获取
            return;
        }
        if (!XMCommonUtil.canUseMdidSdk()) {//不可使用mdidsdk，那么也不会获取oaid
            return;
        }
        try {
            XMOaidFlavor.getInstance().init(context, new OaidCallback() {

                @Override
                public void requestCert(final CertCallback listener) {
                    // On success the certificate is passed on to the library's own listener. On
                    // error that listener is never called, and only the init listener receives
                    // "server cert request error " followed by the message.
                    getCertFromServer(context, new CertCallback() {
                        @Override
                        public void onSuccess(String cert) {
                            if (listener != null) {
                                listener.onSuccess(cert);
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            onInitErrorCallback("server cert request error " + msg);
                        }
                    });
                }


                @Override
                public void onError(String errorMsg) {
                    onInitErrorCallback(errorMsg);
                }

                @Override
                public void onSupport(String oaid, String aaid) {
                    // The stored values are read before anything is saved, so the check below can
                    // tell whether this is the first OAID ever received.
                    String oldAaid = XMParam.getAAID();
                    String oldOaid = XMParam.getOAID();
                    boolean isNeedOaidCallback = false;
                    //获取最新的aaid
                    if (XMStringUtil.isEmpty(aaid) || ERR_AAID.equals(aaid)) {
                        // An empty AAID, or one equal to ERR_AAID, is replaced by
                        // XMMD5Util.parseStrToMd5L32 applied to the current time in milliseconds
                        // joined with a random UUID, so each replacement is different.
                        aaid = XMMD5Util.parseStrToMd5L32(System.currentTimeMillis() + UUID.randomUUID().toString());
                    }
                    // Saving happens only when nothing is stored and the new OAID is non-empty, so
                    // a stored OAID is never overwritten. The AAID is saved only if none exists
                    // yet. Later onSupport calls therefore change nothing and notify nobody.
                    if (XMStringUtil.isEmpty(oldOaid) && !XMStringUtil.isEmpty(oaid)) {
                        XMMdidParamUtil.saveOAID(oaid);
                        if (XMStringUtil.isEmpty(oldAaid)) {
                            XMMdidParamUtil.saveAAID(aaid);
                        }
                        isNeedOaidCallback = true;
                    }

                    if (isNeedOaidCallback) {
                        List<IOaidCallback> oaidCallbackList = XMServiceManager.getInstance().getOaidCallbackList();
                        if (oaidCallbackList != null) {
                            for (IOaidCallback oaidCallback : oaidCallbackList) {
                                if (oaidCallback != null) {
                                    oaidCallback.onFetchSuccess();
                                }
                            }
                        }
                    }
                    // An empty OAID is reported as an error even though an AAID may have been
                    // generated above; that AAID is not saved, because saving requires an OAID.
                    if (XMStringUtil.isEmpty(oaid)) {
                        onInitErrorCallback("oaid return empty");
                    }
                }


            });
        } catch (Throwable e) {
            // Catching Throwable rather than Exception also routes Errors thrown during init to
            // the init listener instead of letting them propagate.
            onInitErrorCallback("initSdk error = " + e.getMessage());
        }
    }

    /**
     * oaid初始化失败回调
     */
    public static void onInitErrorCallback(String errorMsg) {
        // If no listener is registered the message is dropped.
        IOaidInitListener oaidInitListener = XMServiceManager.getInstance().getOaidInitListener();
        if (oaidInitListener != null)
            oaidInitListener.onError(errorMsg);
    }

    /**
     * 如果报这个错误码，不会存储
     */
    public static final String ERR_AAID = "B610D17F7D7458C0561D9312C067F688";

}
