/*
 * String keys shared between command senders and PushCommandHandler: command prefixes, and JSON
 * field names that all start with "json_key_", so JSON_KEY_SN is "json_key_sn".
 */
package com.my.sdk.stpush.common.inner;

/**
 * 命令相关的key和value值
 *
 */
public interface CommandKeys {

    //设置tag命令的前缀
    String SET_TAG_PREFIX = "setTag_";
    //删除tag命令的前缀
    String DELETE_TAG_PREFIX = "deleteTag_";
    //查询tag命令的前缀
    String QUERY_TAG_PREFIX = "queryTag_";
    //解绑别名命令的前缀
    String UNBIND_ALIAS_PREFIX = "unBindAlias_";
    //绑定别名命令的前缀
    String BIND_ALIAS_PREFIX = "bindAlias_";
    //查询别名命令的前缀
    String QUERY_ALIAS_PREFIX = "queryAlias_";


    //key 前缀
    String JSON_KEY_PREFIX = "json_key_";
    //sn
    String JSON_KEY_SN = JSON_KEY_PREFIX + "sn";

    /**
     * Its value is sent as the "tags" parameter both when setting and when deleting tags.
     */
    String JSON_KEY_TAG = JSON_KEY_PREFIX + "tag";
    /**
     * Read with optInt, so the begin hour and the duration become 0 when absent.
     */
    String JSON_KEY_SILENT_TIME_HOUR_BEGIN = JSON_KEY_PREFIX + "set_silent_time_hour_begin";
    String JSON_KEY_SILENT_TIME_DURATION = JSON_KEY_PREFIX + "set_silent_time_duration";
    String JSON_KEY_ALIAS = JSON_KEY_PREFIX + "alias";
    /**
     * Read as a flag where only "0" means false, so a missing value counts as true.
     */
    String JSON_KEY_SELF = JSON_KEY_PREFIX + "self";
    //推送开关key
    String JSON_KEY_PUSH_SWITCH = JSON_KEY_PREFIX + "push_switch";
    //是否需要唤醒app
    String JSON_KEY_WAKE_UP_APP = JSON_KEY_PREFIX + "wake_up_app";


    //是否开启日志的key值
    String JSON_KEY_LOG_ENABLE = JSON_KEY_PREFIX + "log_enable";

    /**
     * This type and the row id below are forwarded to MsgCache.reportMsg exactly as read.
     */
    String JSON_KEY_PENETRATE_MSG_STATICS_TYPE = JSON_KEY_PREFIX + "penetrate_msg_statics_type";

    String JSON_KEY_PENETRATE_MSG_STATICS_ROW_ID = JSON_KEY_PREFIX + "penetrate_msg_statics_row_id";

}
