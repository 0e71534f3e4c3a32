/*
 * Helpers around the web view SDK: one passes two loader flags to QbSdk.initTbsSettings, and the
 * other chains a JsBridge in front of a WebView's current WebViewClient. The wrapper first offers
 * each URL to JsBridge.handleUrl and returns true when the bridge takes it. Otherwise, and for
 * every other callback shown, it forwards to the captured previous client, or to the default
 * WebViewClient behavior when there was none.
 */
package com.renrolin.jsbridge;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;

public class WebViewHelper {
    public static void initTbsSettings() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
    }

    public static void attachWebViewClient(WebView w, final JsBridge jsBridge) {
        // A null WebView or a null bridge leaves the current client in place.
        if(w == null || jsBridge == null) return;

        // Captured once here: a client set before this call is kept as the fallback, while one set
        // afterwards replaces the wrapper and bypasses the bridge.
        final WebViewClient previousClient = w.getWebViewClient();

        w.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Empty URLs reach neither the bridge nor the previous client, and returning false
                // lets the WebView load them.
                if(TextUtils.isEmpty(url)) return false;
                if ( !jsBridge.handleUrl(view, url) ){
                    // Unhandled URLs get the previous client's decision, or false when there is
                    // none. Calling attachWebViewClient twice nests wrappers, so such a URL is
                    // offered to the bridge once per layer.
                    return previousClient != null ? previousClient.shouldOverrideUrlLoading(view, url) : false;
                }

                return true;
            }

            @Override
            public void onLoadResource(WebView webView, String s) {
                if(previousClient != null) {
                    previousClient.onLoadResource(webView, s);
                } else {
                    // Without a previous client the base WebViewClient behavior applies; the
                    // callbacks below follow the same forward-or-super pattern.
                    super.onLoadResource(webView, s);
                }
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                if(previousClient != null) { previousClient.onPageFinished(webView, s); } else { super.onPageFinished(webView, s); }
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                if(previousClient != null) { previousClient.onPageStarted(webView, s, bitmap); } else { super.onPageStarted(webView, s, bitmap); }
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                if(previousClient != null) { previousClient.onReceivedError(webView, i, s, s1); } else { super.onReceivedError(webView, i, s, s1); }
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                if(previousClient != null) { previousClient.onReceivedHttpError(webView, webResourceRequest, webResourceResponse); } else { super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse); }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                if(previousClient != null) { previousClient.onReceivedSslError(webView, sslErrorHandler, sslError); } else { super.onReceivedSslError(webView, sslErrorHandler, sslError); }
            }

            @Override
            public boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
                // The previous client's result is returned because this value tells the WebView
                // whether the render process loss was handled.
                if(previousClient != null) { return previousClient.onRenderProcessGone(webView, renderProcessGoneDetail); } else { return super.onRenderProcessGone(webView, renderProcessGoneDetail); }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
                // A non-null response from the previous client serves that resource in place of a
                // network load.
                if(previousClient != null) { return previousClient.shouldInterceptRequest(webView, s); } else { return super.shouldInterceptRequest(webView, s); }
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                if(previousClient != null) { previousClient.onReceivedError(webView, webResourceRequest, webResourceError); } else { super.onReceivedError(webView, webResourceRequest, webResourceError); }
            }

        });
    }
}
