package com.melrivik.bill.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velnofen.pay.wxpay.WXPay;

import app.pay2.PayModule;

/**
 * The host callback the WeChat app opens (package + ".wxapi.WXPayEntryActivity") with the answer to
 * a PayReq: the SDK reads it from the intent and its errCode goes to WXPay.onPayResult.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        if (!WXAPIFactory.createWXAPI(this, PayModule.wxId).handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        WXPay.INSTANCE.onPayResult(resp.errCode);
        finish();
    }
}
