/*
 * Receives push intents, passes their payload on, and closes shortly after. onCreate and
 * onNewIntent both go through handleIntent, which hands the payload bundle to the push service and
 * schedules a finish 1.5 s later. finishIfNeeded cancels anything pending on the handler and
 * finishes unless the activity is already destroyed; onStop calls it so the page closes as soon as
 * it leaves the foreground.
 */
package com.my.sdk.stpush.business;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.ContextUtils;
import com.my.sdk.stpush.StPushConfig;
import com.my.sdk.stpush.helper.PushSettings;
import com.my.sdk.stpush.helper.StpushUtils;

/**
 * 系统透传消息和点击消息的接收
 */
public class STPushActivity extends FragmentActivity {
    public static final String TAG = "STLOG_STPushActivity ";

    public static final String EXTRA_CALL_FROM = "key_call_form";
    public Handler mHandler;

    /**
     * Static entry that lets other classes run the private finishIfNeeded; the call label appears
     * only in the log.
     */
    public static void finishWith(STPushActivity activity, String call) {
        activity.finishIfNeeded(call);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StPushConfig.getInstance().parseConfig(this);
        Log.v(TAG, "onCreate: " + this.hashCode());
        handleIntent(this.getIntent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v(TAG, "onDestroy: " + ContextUtils.isDestroyed(this) + ", " + hashCode());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the foreground finishes at once and also cancels the pending delayed finish.
        finishIfNeeded("stop");
    }

    /***
     * 处理Intent消息
     * 获取Payload, 对消息点击进行透传,
     */
    private void handleIntent(Intent intent) {
        try {
            String call = (intent == null) ? null : intent.getStringExtra(EXTRA_CALL_FROM);
            LogUtils.e(TAG + "receiveMessageNeedWeak " + PushSettings.isNeedWakeUpApp(this) + ", from = " + call);

            // Exceptions while reading the payload or starting the service are swallowed, and the
            // delayed finish below is still scheduled.
            Bundle bundle = StpushUtils.getPayloadBundle(intent);
            StpushUtils.startPushService(getApplicationContext(), bundle);
        } catch (Exception e) {

        }
        // 延迟关闭页面
        if (mHandler == null) mHandler = new Handler();
        // Every intent posts another delayed runnable on the same lazily created handler.
        mHandler.postDelayed(new DelayedFinishRunnable(this), 1500L);
    }

    private void finishIfNeeded(String call) {
        if (mHandler != null) {
            // Passing null removes every pending callback and message; the handler is then dropped
            // so the next handleIntent creates a fresh one.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        boolean destroyed = ContextUtils.isDestroyed(this);
        Log.v(TAG, "finishIfNeeded: " + call + ", " + destroyed + ", " + hashCode());
        // finish is skipped when the activity is already destroyed.
        if (!destroyed) STPushActivity.this.finish();
    }
}
