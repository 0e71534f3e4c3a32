/*
 * Static factories and readers for the Bundles that carry push commands and messages between SDK
 * components. Every factory writes the full action name under the stp_action key, which
 * IntentDispatcher reads and removes. Message bundles also carry an integer code under the stppi
 * action key and a Parcelable payload. Command bundles serialise their arguments as a JSON string
 * under the action-data key. JSON factories return null on JSONException, and readers return
 * defaults for an empty bundle, so callers must handle both.
 */
package com.my.sdk.stpush.common.inner;

import android.content.Context;
import android.os.Bundle;

import com.my.sdk.core_framework.utils.ObjectUtils;
import com.my.sdk.stpush.helper.ServiceUtils;
import com.my.sdk.stpush.common.bean.Msg;
import com.my.sdk.stpush.open.message.BaseMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkBundles {
    /**
     * Holds the full action string. It must equal the key IntentDispatcher strips before routing.
     */
    private static final String ACTION = "com_my_sdk_stpush_stp_action";

    /**
     * Suffixes are appended to this prefix. For example, "initialize" gives
     * com.my.sdk.stpush.action.initialize, which IntentDispatcher matches.
     */
    private static final String ACTION_SUFFIX = "com.my.sdk.stpush.action.";

    /**
     * Holds the JSON argument string of command bundles.
     */
    private static final String ACTION_DATA = "com_my_sdk_stpush_stp_action_data";

    private static final String CLIENT_ID = "stpkpi_client_id";

    private static final String CMD = "stpkpi_cmd";

    private static final String KEY_PUSH_SWITCH = "json_key_push_switch";

    private static final String KEY_SN = "json_key_sn";

    private static final String KEY_ALIAS = "json_key_alias";

    private static final String KEY_SELF = "json_key_self";

    private static final String KEY_TAG = "json_key_tag";

    private static final String KEY_SET_SILENT_TIME_HOUR_BEGIN = "json_key_set_silent_time_hour_begin";

    private static final String KEY_SET_SILENT_TIME_DURATION = "json_key_set_silent_time_duration";

    private static final String KEY_PENETRATE_MSG_STATICS_TYPE = "json_key_penetrate_msg_statics_type";

    private static final String KEY_PENETRATE_MSG_STATICS_ROW_ID = "json_key_penetrate_msg_statics_row_id";

    private static final String KEY_WAKE_UP_APP = "json_key_wake_up_app";

    private static final String INIT_ENABLE_LOG = "stp_enable_log";

    private static final String THIRD_PLATFORM_ORIGIN_DATA = "stp_stpod";

    private static final String THIRD_PLATFORM_IS_PENETRATE = "stp_stpp";

    private static final String THIRD_PLATFORM_ORIGIN_DATA_SMS_TYPE = "stp_stpodsms";

    private static final String STP_UPISN = "stp_upisn";

    private static final String STPKPI_TRANSMIT = "stpkpi_transmit";

    private static final String STPKPI_NOTIFICATION_ARRIVED = "stpkpi_notification_arrived";

    private static final String STPKPI_NOTIFICATION_CLICKED = "stpkpi_notification_clicked";

    private static final String STPKPI_NOTIFICATION_CLICKED_INNER = "stpkpi_notification_clicked_inner";

    /**
     * Holds the integer code of message bundles, from 10001 to 10012.
     */
    private static final String STPPI_ACTION = "com_my_sdk_stpush_stppi_action";

    /**
     * Client-id message, code 10002, with the raw id string under stpkpi_client_id.
     */
    public static Bundle clientIdBundle(String str) {
        Bundle b = new Bundle();
        b.putInt(STPPI_ACTION, 10002);
        b.putString(ACTION, "com.my.sdk.stpush.action.notification_client_id");
        b.putString(CLIENT_ID, str);
        return b;
    }

    /**
     * Inner command message, code 10010, with the message as its Parcelable payload.
     */
    public static Bundle innerCommandBundle(BaseMessage baseMessage) {
        Bundle b = new Bundle();
        b.putInt(STPPI_ACTION, 10010);
        b.putString(ACTION, "com.my.sdk.stpush.action.notification_inner_command");
        b.putParcelable(CMD, baseMessage);
        return b;
    }

    /**
     * The upisn is added only when it is not blank. Any exception while building yields null.
     */
    public static Bundle initBundle(String upisn, boolean enableLog) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString(ACTION, ACTION_SUFFIX + "initialize");
            bundle.putBoolean(INIT_ENABLE_LOG, enableLog);
            // trimToEmptyNull is false for a non-blank string, so the key is skipped for null or
            // whitespace input.
            if (!ObjectUtils.trimToEmptyNull(upisn)) {
                bundle.putString(STP_UPISN, upisn);
            }
            return bundle;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bundle jobServiceBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(ACTION, ACTION_SUFFIX + "st_job_service");
        return bundle;
    }

    /**
     * This action is not listed in IntentDispatcher's switch, so it is routed to
     * PushCommandHandler.
     */
    public static Bundle mainProcessLifecycleBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(ACTION, ACTION_SUFFIX + "main_process_activity_lifecycle");
        return bundle;
    }

    /**
     * Arrival message, code 10011, carrying the message under stpkpi_notification_arrived.
     */
    public static Bundle notificationArrivedBundle(BaseMessage message) {
        Bundle b = new Bundle();
        b.putInt(STPPI_ACTION, 10011);
        b.putString(ACTION, "com.my.sdk.stpush.action.notification_arrived");
        b.putParcelable(STPKPI_NOTIFICATION_ARRIVED, message);
        return b;
    }

    /**
     * Click message, code 10012, carrying two Parcelables: the public message and the inner Msg.
     */
    public static Bundle notificationClickedBundle(Msg msg, BaseMessage message) {
        Bundle b = new Bundle();
        b.putInt(STPPI_ACTION, 10012);
        b.putString(ACTION, "com.my.sdk.stpush.action.notification_clicked_1");
        b.putParcelable(STPKPI_NOTIFICATION_CLICKED, message);
        b.putParcelable(STPKPI_NOTIFICATION_CLICKED_INNER, msg);
        return b;
    }

    /**
     * Returns 0 for an empty bundle and, through getInt's default, when no SMS type was stored.
     */
    public static int getPenetrateSmsType(Bundle bundle) {
        if (ObjectUtils.isEmpty(bundle)) {
            return 0;
        }
        return bundle.getInt(THIRD_PLATFORM_ORIGIN_DATA_SMS_TYPE);
    }

    public static Bundle getuiPushBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(ACTION, ACTION_SUFFIX + "st_system_getui_push");
        return bundle;
    }

    /**
     * Returns "" for an empty bundle but null when the bundle lacks the key, as happens when
     * thirdPlatformOriginBundle got blank data.
     */
    public static String getThirdPlatformData(Bundle bundle) {
        if (ObjectUtils.isEmpty(bundle)) {
            return "";
        }
        return bundle.getString(THIRD_PLATFORM_ORIGIN_DATA);
    }

    public static boolean isPenetrate(Bundle bundle) {
        if (ObjectUtils.isEmpty(bundle)) {
            return false;
        }
        // Defaults to false when the flag is absent.
        return bundle.getBoolean(THIRD_PLATFORM_IS_PENETRATE, false);
    }

    /**
     * Returns null for an empty message. Otherwise the message's symbol id becomes the row id for
     * penetrateStatsBundle.
     */
    public static Bundle penetrateMsgBundle(int statisticsType, BaseMessage message) {
        try {
            if (ObjectUtils.isEmpty(message)) {
                return null;
            }
            return penetrateStatsBundle(statisticsType, message.getSymbolId());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null for a blank rowId. The type is stored as a string, so statisticsType 3 is
     * written as "3".
     */
    public static Bundle penetrateStatsBundle(int statisticsType, String rowId) {
        try {
            if (ObjectUtils.trimToEmptyNull(rowId)) {
                return null;
            }
            JSONObject object = new JSONObject();
            object.put(KEY_PENETRATE_MSG_STATICS_TYPE, statisticsType + "");
            object.put(KEY_PENETRATE_MSG_STATICS_ROW_ID, rowId);

            Bundle bundle = new Bundle();
            bundle.putString(ACTION, ACTION_SUFFIX + "report_penetrate_msg");
            bundle.putString(ACTION_DATA, object.toString());
            return bundle;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The switch value is the string "0", not a number or boolean.
     */
    public static Bundle pushSwitchOffBundle() {
        try {
            JSONObject object = new JSONObject();
            object.put(KEY_PUSH_SWITCH, "0");

            Bundle bundle = new Bundle();
            bundle.putString(ACTION, ACTION_SUFFIX + "push_switch");
            bundle.putString(ACTION_DATA, object.toString());
            return bundle;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same layout as the off bundle, with the switch value "1".
     */
    public static Bundle pushSwitchOnBundle() {
        try {
            JSONObject object = new JSONObject();
            object.put(KEY_PUSH_SWITCH, "1");

            Bundle bundle = new Bundle();
            bundle.putString(ACTION, ACTION_SUFFIX + "push_switch");
            bundle.putString(ACTION_DATA, object.toString());
            return bundle;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * upisn is a service class name. A bundle is returned only when ServiceUtils finds that
     * service registered, and null otherwise.
     */
    public static Bundle registerPushBundle(Context context, String upisn) {
        String clsName = upisn;
        if (!ServiceUtils.isServiceRegistered(context, clsName)) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putString(ACTION, ACTION_SUFFIX + "register_push_intent_service");
        bundle.putString(STP_UPISN, clsName);
        return bundle;
    }

    /**
     * Both values are stored as JSON numbers, unlike the string values of the switch bundles.
     */
    public static Bundle silentTimeBundle(int hourBegin, int duration) {
        try {
            JSONObject object = new JSONObject();
            object.put(KEY_SET_SILENT_TIME_HOUR_BEGIN, hourBegin);
            object.put(KEY_SET_SILENT_TIME_DURATION, duration);

            Bundle bundle = new Bundle();
            bundle.putString(ACTION, ACTION_SUFFIX + "push_silent_time");
            bundle.putString(ACTION_DATA, object.toString());
            return bundle;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bundle stopBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(ACTION, ACTION_SUFFIX + "stop");
        return bundle;
    }

    public static Bundle systemBroadcastBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(ACTION, ACTION_SUFFIX + "st_system_broadcast_receiver");
        return bundle;
    }

    /**
     * Writes the sn and the tag to delete into the JSON arguments.
     */
    public static Bundle tagDeleteBundle(String tag, String sn) {
        try {
            JSONObject object = new JSONObject();
            object.put(KEY_SN, sn);
            object.put(KEY_TAG, tag);

            Bundle bundle = new Bundle();
            bundle.putString(ACTION, ACTION_SUFFIX + "push_tag_delete");
            bundle.putString(ACTION_DATA, object.toString());
            return bundle;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Carries only the sn, with no tag.
     */
    public static Bundle tagQueryBundle(String sn) {
        try {
            JSONObject object = new JSONObject();
            object.put(KEY_SN, sn);

            Bundle bundle = new Bundle();
            bundle.putString(ACTION, ACTION_SUFFIX + "push_tag_query");
            bundle.putString(ACTION_DATA, object.toString());
            return bundle;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same JSON layout as tagDeleteBundle, under the push_tag_set action.
     */
    public static Bundle tagSetBundle(String tag, String sn) {
        try {
            JSONObject object = new JSONObject();
            object.put(KEY_SN, sn);
            object.put(KEY_TAG, tag);

            Bundle bundle = new Bundle();
            bundle.putString(ACTION, ACTION_SUFFIX + "push_tag_set");
            bundle.putString(ACTION_DATA, object.toString());
            return bundle;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bundle thirdPlatformBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(ACTION, ACTION_SUFFIX + "third_platform");
        return bundle;
    }

    /**
     * The origin data is written only when not blank. The penetrate flag is always written.
     */
    public static Bundle thirdPlatformOriginBundle(int smsType, String originData, boolean isPenetrate) {
        Bundle bundle = new Bundle();
        bundle.putString(ACTION, ACTION_SUFFIX + "third_platform_origin_data");
        bundle.putBoolean(THIRD_PLATFORM_IS_PENETRATE, isPenetrate);
        if (!ObjectUtils.trimToEmptyNull(originData)) {
            bundle.putString(THIRD_PLATFORM_ORIGIN_DATA, originData);
        }

        // The SMS type is stored only when ThirdPushLoader does not treat it as a normal code;
        // otherwise getPenetrateSmsType reads 0.
        if (!ThirdPushLoader.isNormalCode(smsType)) {
            bundle.putInt(THIRD_PLATFORM_ORIGIN_DATA_SMS_TYPE, smsType);
        }
        return bundle;
    }

    /**
     * Transmit message, code 10001, with the message under stpkpi_transmit.
     */
    public static Bundle transmitBundle(BaseMessage message) {
        Bundle b = new Bundle();
        b.putInt(STPPI_ACTION, 10001);
        b.putString(ACTION, "com.my.sdk.stpush.action.notification_inner_transmit");
        b.putParcelable(STPKPI_TRANSMIT, message);
        return b;
    }

    public static Bundle wakeUpAppBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(ACTION, ACTION_SUFFIX + "st_wake_up_app");
        return bundle;
    }

    /**
     * needWake is encoded as the string "1" or "0".
     */
    public static Bundle wakeUpAppNeededBundle(boolean needWake) {
        try {
            JSONObject object = new JSONObject();
            object.put(KEY_WAKE_UP_APP, needWake ? "1" : "0");

            Bundle bundle = new Bundle();
            bundle.putString(ACTION, ACTION_SUFFIX + "need_wake_up_app");
            bundle.putString(ACTION_DATA, object.toString());
            return bundle;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes the alias and sn as JSON strings.
     */
    public static Bundle aliasBindBundle(String alias, String sn) {
        try {
            JSONObject object = new JSONObject();
            object.put(KEY_ALIAS, alias);
            object.put(KEY_SN, sn);

            Bundle bundle = new Bundle();
            bundle.putString(ACTION, ACTION_SUFFIX + "push_alias_bind");
            bundle.putString(ACTION_DATA, object.toString());
            return bundle;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * self is encoded as the string "1" or "0".
     */
    public static Bundle aliasUnbindBundle(String alias, boolean self, String sn) {
        try {
            JSONObject object = new JSONObject();
            object.put(KEY_ALIAS, alias);
            object.put(KEY_SELF, self ? "1" : "0");
            object.put(KEY_SN, sn);

            Bundle bundle = new Bundle();
            bundle.putString(ACTION, ACTION_SUFFIX + "push_alias_unbind");
            bundle.putString(ACTION_DATA, object.toString());
            return bundle;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unlike aliasUnbindBundle, self is stored here as a JSON boolean, so readers of the two
     * actions must parse it differently.
     */
    public static Bundle aliasQueryBundle(boolean self, String sn) {
        try {
            JSONObject object = new JSONObject();
            object.put(KEY_SELF, self);
            object.put(KEY_SN, sn);

            Bundle bundle = new Bundle();
            bundle.putString(ACTION, ACTION_SUFFIX + "push_alias_query");
            bundle.putString(ACTION_DATA, object.toString());
            return bundle;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
