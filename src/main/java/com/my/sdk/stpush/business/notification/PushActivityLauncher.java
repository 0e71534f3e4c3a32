/*
 * Offers two entry points for push bundles: launch hands a bundle straight to MessageRouter, while
 * startPushActivity wraps it in an explicit intent to STPushActivity.
 */
package com.my.sdk.stpush.business.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.my.sdk.core_framework.utils.ObjectUtils;
import com.my.sdk.stpush.business.STPushActivity;
import com.my.sdk.stpush.helper.StpushUtils;

/** 推送消息Intent/Bundle的分发入口类 */
public final class PushActivityLauncher {

    /** 分发Bundle消息包：移除内部key后交由MessageRouter处理 */
    public static void launch(Context ctx, Bundle bundle) {
        if (ObjectUtils.isEmpty(ctx) || ObjectUtils.isEmpty(bundle)) {
            return;
        }
        // The removal changes the caller's bundle itself, so the internal action key is gone
        // before MessageRouter sees it.
        bundle.remove("com_my_sdk_stpush_stp_action");
        MessageRouter.handleBundle(ctx, bundle);
    }

    /** 启动推送消息Activity(STPushActivity)的入口方法 */
    public static void startPushActivity(Context ctx, Bundle bundle) {
        if (ObjectUtils.isEmpty(ctx) || ObjectUtils.isEmpty(bundle)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(ctx.getPackageName(), STPushActivity.class.getName());
        StpushUtils.putBundleExtra(intent, bundle);
        intent.putExtra("key_call_form", "startPushActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Started from the application context, which is not an Activity, so
        // FLAG_ACTIVITY_NEW_TASK above is required.
        ctx.getApplicationContext().startActivity(intent);
    }
}
