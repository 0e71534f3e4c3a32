/*
 * Shows a web page whose url comes from the launching intent's open_url extra. initWidgets looks
 * up the back image and the WebView, initData applies the default WebView settings and loads the
 * url, and bindListeners wires the back image to finish. The activity finishes without loading
 * when the intent or the url is missing. The hardware back key steps back through web history, but
 * a second press within 500 ms, or a page with no history, closes the activity.
 */
package com.my.sdk.stpush.business;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.my.sdk.core_framework.utils.ObjectUtils;
import com.my.sdk.stpush.R;
import com.my.sdk.stpush.helper.WebSettingsHelper;
import com.my.sdk.stpush.common.base.StPushBaseActivity;

public class STPushH5Activity extends StPushBaseActivity {
    public ImageView backButton;
    public WebView webView; //网页
    /**
     * Time of the last back press that navigated back in history; 0 until the first such press.
     */
    public long lastBackPressTime = 0;

    /**
     * HTML网址
     */
    public String url;

    public static final String EXTRA_URL = "open_url";

    private void loadPage() {
        if (ObjectUtils.isEmpty(webView)) return;
        // 设置Web视图
        webView.setWebViewClient(new WebViewClient());
        // 设置Chrome客户端
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(url);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // webView must already be set, since applyDefaults calls it directly; the cache is also
        // cleared here.
        WebSettingsHelper.applyDefaults(webView);

        Intent intent = getIntent();
        if (ObjectUtils.isEmpty(intent)) {
            finish();
            return;
        }

        url = intent.getStringExtra(EXTRA_URL);
        // Finishes without loading when trimToEmptyNull returns true for the url.
        if (ObjectUtils.trimToEmptyNull(this.url)) {
            finish();
            return;
        }
        loadPage();
    }

    @Override
    public void initWidgets(Bundle savedInstanceState) {
        backButton = (ImageView) this.findViewRes(R.id.st_push_iv_back);
        webView = (WebView) this.findViewRes(R.id.st_push_web);
    }

    @Override
    public int getLayoutId() {
        return R.layout.st_push_activity_h5;
    }

    @Override
    public void bindListeners() {
        if (ObjectUtils.isEmpty(backButton)) {
            return;
        }

        backButton.setOnClickListener(new H5BackClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!ObjectUtils.isEmpty(webView) && webView.canGoBack()) {
                long currentTime = System.currentTimeMillis();
                // Example: the first press at 1000 ms gives a gap of 1000 from 0, so it goes back
                // and stores 1000. A press at 1300 ms gives 300, which is at most 500, so the
                // activity finishes.
                long timeCost = Math.abs(currentTime - lastBackPressTime);
                if (timeCost > 500) {
                    lastBackPressTime = System.currentTimeMillis();
                    webView.goBack();
                    return true;
                } else {
                    finish();
                    return true;
                }
            } else {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
