/*
 * Turns a bundle received from a third-party push channel into an SDK Msg and queues it. run reads
 * the source type, payload text and penetrate flag from the bundle, builds the Msg with the
 * matching ResponseParser factory, and hands it to the context's PushMsgQueue. It does nothing
 * without a context, and any throwable ends the task quietly.
 */
package com.my.sdk.stpush.support;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.my.sdk.core_framework.utils.ObjectUtils;
import com.my.sdk.stpush.common.bean.Msg;
import com.my.sdk.stpush.common.inner.PushMsgQueue;
import com.my.sdk.stpush.common.inner.SdkBundles;
import com.my.sdk.stpush.common.inner.ThirdPushLoader;
import com.my.sdk.stpush.helper.ResponseParser;

public class PenetrateMsgTask implements ThirdMsgManager.MainThreadTask {
    public final ThirdMsgManager manager;
    public final Bundle bundle;
    public final Context context;


    public PenetrateMsgTask(ThirdMsgManager manager, Bundle bundle
            , Context context) {
        this.manager = manager;
        this.bundle = bundle;
        this.context = context;
    }


    @Override
    public void run() {
        try {
            final int supportMsgSource = SdkBundles.getPenetrateSmsType(bundle);
            final String msgText = SdkBundles.getThirdPlatformData(bundle);
            final boolean isPenetrateMsg = SdkBundles.isPenetrate(bundle);

            Log.e("STLOG_ThirdMsgManager "
                    , "enqueuePenetrateMsg\nsupportMsgSource>>"
                            + supportMsgSource + "\nmsg>>" + msgText);

            if (!ObjectUtils.isEmpty(context)) {
                // Sources that ThirdPushLoader reports as normal codes are not handled here, so
                // the task stops before any parsing.
                if (ThirdPushLoader.isNormalCode(supportMsgSource)) {
                    return;
                }
                Msg thirdPenetrateMsg;
                // Penetrate payloads go through createMsg; any other payload is parsed with
                // createMsgWithExtra.
                if (isPenetrateMsg) {
                    thirdPenetrateMsg = ResponseParser.createMsg(supportMsgSource, msgText);
                } else {
                    thirdPenetrateMsg = ResponseParser.createMsgWithExtra(supportMsgSource, msgText);
                }
                // An empty parse result is dropped rather than queued.
                if (ObjectUtils.isEmpty(thirdPenetrateMsg))  {
                    return;
                }
                Log.e("STLOG_ThirdMsgManager "
                        , "\nthirdPenetrateMsg>>" + thirdPenetrateMsg);
                PushMsgQueue.getInstance(context).putMsg(thirdPenetrateMsg);
            }

        } catch (Throwable e) {
        }
    }
}
