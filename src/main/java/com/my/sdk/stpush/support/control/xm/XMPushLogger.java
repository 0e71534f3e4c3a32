/*
 * Routes MiPush SDK log output into LogUtils under the STLOG_XMPushManager prefix.
 * XMPushManager.register installs it through Logger.setLogger.
 */
package com.my.sdk.stpush.support.control.xm;

import com.my.sdk.core_framework.log.LogUtils;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class XMPushLogger implements LoggerInterface {
    public final XMPushManager manager;

    public XMPushLogger(XMPushManager xMPushManager) {
        this.manager = xMPushManager;
    }

    /**
     * Tags sent by the SDK are ignored, and every line uses the fixed prefix.
     */
    @Override
    public void setTag(String tag) {

    }

    @Override
    public void log(String content, Throwable t) {
        // When t is null, this overload writes nothing, so that content is dropped. Only the
        // message of t is logged, not its stack trace.
        if (t != null) {
            LogUtils.e("STLOG_XMPushManager content " + content + "throwable " + t.getMessage());
        }
    }

    @Override
    public void log(String content) {
        LogUtils.e("STLOG_XMPushManager content " + content);
    }
}
