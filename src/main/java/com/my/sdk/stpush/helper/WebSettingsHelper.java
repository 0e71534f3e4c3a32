/*
 * Applies one fixed set of WebView settings: JavaScript and DOM storage on, zoom off, wide
 * viewport with overview mode, UTF-8 text, file and file-URL access off, no-cache loading and
 * third-party cookies accepted for that view. The one-argument overload always clears the cache
 * first.
 */
package com.my.sdk.stpush.helper;

import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView 的Settting设置
 */
public class WebSettingsHelper {


    /**
     * 使用默认的配置 (自带缓存清理)
     */
    public static void applyDefaults(WebView webView) {
        applyDefaults(webView, true);
    }

    /**
     * 使用默认的配置
     *
     * @param clearCache 是否清理缓存
     */
    public static void applyDefaults(WebView webView, boolean clearCache) {
        //清理缓存
        if (clearCache) {
            // false clears only the in-memory cache, leaving disk files in place.
            webView.clearCache(false);
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);  //支持js
        webSettings.setSupportZoom(false);//不支持缩放
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setBlockNetworkImage(false);//图片可以加载
        webSettings.setUseWideViewPort(true);    //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setPluginState(WebSettings.PluginState.ON); //支持插件
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        // LOAD_NO_CACHE loads pages from the network rather than from the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        String model = Build.MODEL; // 手机型号
        // 保持当前的混合内容模式
        webSettings.setMixedContentMode(webSettings.getMixedContentMode());
        webSettings.setAppCachePath(webView.getContext().getFilesDir().getAbsolutePath() + "/webcache");
        // Applies only to this WebView; other views keep their own cookie setting.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
    }
}
