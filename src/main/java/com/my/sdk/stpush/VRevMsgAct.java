/*
 * Activity that receives an intent, logs its extras, and passes the "st_payload" string to
 * ThirdMsgManager as a notify-type message tagged 104. It finishes itself after each intent it
 * handles.
 */
package com.my.sdk.stpush;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.ContextUtils;
import com.my.sdk.stpush.support.ThirdMsgManager;

import java.util.Set;

public class VRevMsgAct extends Activity {
    public static final String LOG_TAG = new StringBuilder().append(StPushConfig.LOG_TAG)
            .append(VRevMsgAct.class.getSimpleName()).toString();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i(LOG_TAG, "onCreate: ");
        Intent intent = getIntent();
        // First launches and intents delivered later through onNewIntent both go through
        // handleIntent.
        handleIntent(intent);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent it) {
        try {
            LogUtils.i(LOG_TAG, "handleIntent: it = " + it);
            if (it == null) {
                return;
            }
            Bundle ext = it.getExtras();
            LogUtils.i(LOG_TAG, "handleIntent: ext = " + ext);
            if (ext != null) {
                Set<String> keySet = ext.keySet();
                for (String k : keySet) {
                    // Each extra is logged only for tracing and does not change what is forwarded.
                    LogUtils.i(LOG_TAG, "handleIntent: " + k + " = " + ext.get(k));
                }
            }

            String payload = it.getStringExtra("st_payload");
            LogUtils.i(LOG_TAG + "handleIntent: " + payload);
            // A missing or empty payload ends handling without forwarding anything.
            if (TextUtils.isEmpty(payload)) {
                return;
            }

            ThirdMsgManager.getInstance().addNotifyPenetrateMsg(
                    getApplicationContext(), 104, payload);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        } finally {
            // Runs on every path, including early returns and caught exceptions, so the activity
            // finishes after each intent unless it is already destroyed.
            if (!ContextUtils.isDestroyed(this)) {
                finish();
            }
        }
    }
}
