/*
 * Central entry point that the vendor receivers call to hand off messages and tokens. Each add and
 * set method checks its input, drops source codes that ThirdPushLoader.isNormalCode accepts, and
 * wraps the work in a task object. It then sends that task through runOnMainThread, so every task
 * body runs on the main looper, inline when the caller is already there. processThirdMsg reads
 * st_payload from a bundle and reports it with a source derived from the payload. getTokenMsg
 * builds the message JSON that TokenMsgTask sends for a new token.
 */
package com.my.sdk.stpush.support;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.ObjectUtils;
import com.my.sdk.stpush.common.inner.ThirdPushLoader;
import com.my.sdk.stpush.helper.ResponseParser;
import com.my.sdk.stpush.helper.StpushUtils;

import org.json.JSONObject;

@SuppressWarnings("all")
public final class ThirdMsgManager {
    public static final String TAG = "STLOG_ThirdMsgManager ";
    public static volatile ThirdMsgManager instance;

    /**
     * Bound to the main looper when created, so posted tasks always run on the main thread,
     * whichever thread creates the singleton.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public static ThirdMsgManager getInstance() {
        if (instance == null) {
            synchronized (ThirdMsgManager.class) {
                if (instance == null)
                    instance = new ThirdMsgManager();
            }
        }
        return instance;
    }

    public void processThirdMsg(final Context context, Intent intent, final Bundle bundle) {
        LogUtils.e("STLOG_ThirdMsgManager "
                + "\nprocessThirdMsg>>" + (ObjectUtils.isEmpty(intent) ? "" : intent.toUri(Intent.URI_INTENT_SCHEME))
                + "\nst_payload>>" + (ObjectUtils.isEmpty(bundle) ? "" : bundle.getString("st_payload")));
        if (ObjectUtils.isEmpty(context) || ObjectUtils.isEmpty(bundle)) return;
        final String payload = bundle.getString("st_payload");
        // The source code is whatever ResponseParser.parseStatusCode extracts from the payload
        // itself, not a fixed vendor code.
        int thirdType = ResponseParser.parseStatusCode(payload);
        addNotifyPenetrateMsg(context, thirdType, payload);
    }

    /**
     * 串行处理透传消息
     *
     * @param context 上下文
     * @param intent  intent
     * @param bundle  消息
     * @param token   token
     */
    public void enqueuePenetrateMsg(Context context, Intent intent, Bundle bundle, String token) {
        if (ObjectUtils.isEmpty(context)) return;
        // An explicit bundle wins. The intent's extras are used only when no bundle was passed.
        if (ObjectUtils.isEmpty(bundle) && !ObjectUtils.isEmpty(intent)) {
            bundle = StpushUtils.getBundleExtra(intent);
        }
        if (ObjectUtils.isEmpty(bundle)) return;
        runOnMainThread(new PenetrateMsgTask(this, bundle, context));
    }

    /**
     * 消息上报
     *
     * @param context      上下文
     * @param supportedSrc 消息来源
     * @param msg          消息内容
     */
    public void addPenetrateMsg(Context context, int supportedSrc, String msg) {
        Log.e(TAG, "addPenetrateMsg\n"
                + "supportMsgSource>>" + supportedSrc
                + "\n" + "msg>>" + msg);
        if (ObjectUtils.isEmpty(context)) return;
        // Sources for which isNormalCode is true are dropped here, before any task is created.
        if (ThirdPushLoader.isNormalCode(supportedSrc)) return;
        runOnMainThread(new ThirdMsgSendTask(this, context, supportedSrc, msg));
    }

    /**
     * 消息上报
     *
     * @param context      上下文
     * @param supportedSrc 消息来源
     * @param msg          消息内容
     */
    public void addNotifyPenetrateMsg(Context context, int supportedSrc, String msg) {
        Log.e(TAG, "addNotifyPenetrateMsg\n"
                + "supportMsgSource>>" + supportedSrc
                + "\n" + "msg>>" + msg);
        if (ObjectUtils.isEmpty(context)) return;
        if (ThirdPushLoader.isNormalCode(supportedSrc)) return;
        runOnMainThread(new ThirdMsgSendAltTask(this, context, supportedSrc, msg));
    }

    /**
     * 发送token消息
     *
     * @param context  上下文
     * @param msgCode  消息来源
     * @param tokenStr token
     */
    public void setToken(Context context, int msgCode, String tokenStr) {
        // An empty context or token stops here, before the source check and the log line.
        if (ObjectUtils.isEmpty(context) || ObjectUtils.trimToEmptyNull(tokenStr))
            return;
        if (ThirdPushLoader.isNormalCode(msgCode)) return;
        LogUtils.e(TAG + "supportMsgSource>>" + msgCode + "tokenIn>>" + tokenStr);
        runOnMainThread(new TokenMsgTask(this, context, msgCode, tokenStr));
    }

    public interface MainThreadTask {
        void run();
    }

    public void runOnMainThread(MainThreadTask task) {
        // On the main thread, the task runs synchronously before this method returns, and a null
        // task is skipped. Off the main thread, the task is wrapped and posted even when null.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (!ObjectUtils.isEmpty(task)) task.run();
        } else {
            handler.post(new GuardedTask(this, task));
        }
    }

    /**
     * Example: token "abc" from source 101 gives a p field of {"token":"abc","thirdType":101},
     * with every other field fixed by the template. Null is returned if building the JSON throws.
     */
    final String getTokenMsg(String token, int msgSource) {
        // token消息为特殊推送消息
        try {
            JSONObject tokenMsg = new JSONObject();
            // token值
            tokenMsg.put("token", token);
            // token来源
            tokenMsg.put("thirdType", msgSource);
            String messageJson = "{\"i\":\"1000000\"," +
                    "\"ci\":\"\"," +
                    "\"t\":\"token回调\"," +
                    "\"d\":\"token回调\"," +
                    "\"p\":tokenMsgData," +
                    "\"th\":\"1\"," +
                    "\"at\":\"0\"," +
                    "\"au\":\"\"," +
                    "\"n\":\"0\"," +
                    "\"c\":\"1\"}";
            // The placeholder sits unquoted in the template, so the inserted JSONObject text
            // becomes a nested object rather than a string.
            messageJson = messageJson.replace("tokenMsgData", tokenMsg.toString());
            return messageJson;
        } catch (Exception ignored) {
            return null;
        }
    }


}
