/*
 * Sends push analytics through PushExecutor in two forms. One is an install or upgrade report,
 * sent when the app's version code is first seen or has grown. The other is a per-message report
 * whose fields are coded strings derived from Msg status, type, sequence and ack state. The
 * callbacks passed to PushExecutor have empty bodies, so outcomes are not acted on.
 * cancelCallbacks cancels requests keyed by an owner's hashCode, the same key reportAppVersion
 * uses for the context.
 */
package com.my.sdk.stpush.business.report;

import android.content.Context;

import com.my.sdk.core_framework.utils.DeviceInfo;
import com.my.sdk.core_framework.utils.ObjectUtils;
import app.common.util.NumberUtils;
import com.my.sdk.core_framework.utils.text.StringUtils;
import com.my.sdk.stpush.helper.PushSettings;
import com.my.sdk.stpush.business.report.task.PushExecutor;
import com.my.sdk.stpush.common.bean.Msg;
import com.my.sdk.stpush.common.inner.register.ConfigRegister;

public class MsgReporter {

    public static void reportAppVersion(Context context) {
        if (ObjectUtils.isEmpty(context)) {
            return;
        }

        // The type stays empty when the stored version is equal or newer, and that skips the
        // report.
        String type = "";
        int code = DeviceInfo.getVersionCode(context);

        // On first run nothing is stored, so the current code is saved and "0" is reported; for
        // example, stored "5" with current 6 saves "6" and reports "1".
        String versionCode = PushSettings.getSetting(context, "com_my_sdk_stpush_sdk_app_version_code");
        if (StringUtils.isEmpty(versionCode)) {
            PushSettings.putSetting(context, "com_my_sdk_stpush_sdk_app_version_code", String.valueOf(code));
            type = "0";
        } else {
            if (code > NumberUtils.toInt(versionCode)) {
                PushSettings.putSetting(context, "com_my_sdk_stpush_sdk_app_version_code", String.valueOf(code));
                type = "1";
            }
        }

        if (StringUtils.isEmpty(type)) {
            return;
        }

        // The request is keyed by context.hashCode(), so cancelCallbacks(context) can cancel it.
        PushExecutor.getInstance().reportInstall(context.hashCode(), type,
                new AppVersionCallback());
    }

    public static String getTypeCode(Msg msg) {
        if (ObjectUtils.isEmpty(msg)) {
            return null;
        }

        // Status 2 overrides the message type and gives "7"; otherwise message types 1 to 7 map to
        // "0" to "6", and any other type gives null.
        if (2 == msg.getStatus()) {
            return "7";
        } else {
            switch (msg.getMsgType()) {
                case 1:
                    return "0";
                case 2:
                    return "1";
                case 3:
                    return "2";
                case 4:
                    return "3";
                case 5:
                    return "4";
                case 6:
                    return "5";
                case 7:
                    return "6";
            }
        }

        return null;
    }

    public static String getSubTypeCode(Msg msg) {
        if (ObjectUtils.isEmpty(msg)) {
            return null;
        }

        // The subtype is only sent for messages without status 2, and only for sequence 1 or 2.
        if (2 == msg.getStatus()) {
            return null;
        } else {
            if (1 == msg.getSequence()) {
                return "1";
            } else if (2 == msg.getSequence()) {
                return "2";
            } else {
                return null;
            }
        }
    }

    public static void cancelCallbacks(Object owner) {
        if (ObjectUtils.isEmpty(owner)) {
            return;
        }

        PushExecutor.getInstance().cancel(owner.hashCode(), new ObjectReleaseCallback());
    }

    public static void reportMsg(String type, Msg msg) {
        // A message without a code cannot be reported and is skipped.
        if (ObjectUtils.isEmpty(msg) || ObjectUtils.trimToEmptyNull(msg.getCode())) {
            return;
        }

        String msgTypeCode = getTypeCode(msg);
        String msgId = msg.getMessageId();
        String payload = getSubTypeCode(msg);
        String reportTime = ConfigRegister.getInstance().getServerTimestamp();
        String msgSendChannel = getChannelCode(msg);
        String raw = msg.getPayload();

        // A status-2 message that has an id and code "1000000" is not reported at all.
        if ((2 == msg.getStatus())
                && (!ObjectUtils.trimToEmptyNull(msg.getMessageId()))
                && StringUtils.equals(msg.getCode(), "1000000")) {
            return;
        }

        // Chained with MsgCache, incoming status "2" becomes "3" there and "2" here; a type
        // outside "1" to "3" stops the report.
        String mappedType = convertTypeCode(type);
        if (ObjectUtils.trimToEmptyNull(mappedType)) {
            return;
        }

        PushExecutor.getInstance().reportMessage(
                mappedType,
                msgTypeCode,
                msgId,
                reportTime,
                payload,
                msg.getCode(),
                msgSendChannel,
                raw,
                new MsgReportCallback());
    }

    public static String convertTypeCode(String type) {
        if (ObjectUtils.trimToEmptyNull(type)) {
            return null;
        }

        switch (type) {
            case "1":
                return "0";
            case "2":
                return "1";
            case "3":
                return "2";
        }

        return null;
    }

    public static String getChannelCode(Msg msg) {
        if (ObjectUtils.isEmpty(msg)) {
            return null;
        }

        // Ack states map to channel codes out of numeric order: 100 gives "2" and 101 gives "1",
        // while unknown states give null.
        switch (msg.getAckState()) {
            case 1:
                return "0";
            case 100:
                return "2";
            case 101:
                return "1";
            case 102:
                return "4";
            case 103:
                return "3";
            case 104:
                return "5";
        }

        return null;
    }

}
