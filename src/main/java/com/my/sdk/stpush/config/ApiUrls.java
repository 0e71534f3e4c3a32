package com.my.sdk.stpush.config;

/**
 * API地址常量
 */
public class ApiUrls {

    // 是否使用生产环境（true = 生产环境，false = 测试环境）
    public static boolean useProductionEnv = true;

    // 基础域名
    public static final String BASE_URL = "https://api.push.example/";
    // 测试基础域名
    public static final String TEST_API_URL = "http://test.push.example/api/";

    // 生产网关地址
    public static final String PROD_GATEWAY_URL = "https://gw.push.example:8443/";
    // 测试网关地址
    public static final String TEST_GATEWAY_URL = "http://test.push.example/gateway/";

    // 生产环境统计日志地址
    public static final String STATLOG_BASE_URL = "https://statlog.push.example/";
    // 测试环境统计日志地址
    public static final String IP_BASE_URL = "http://203.0.113.10/";

    /** 统一的 API 地址（根据环境自动切换） */
    public static final String API_URL = useProductionEnv ? BASE_URL : TEST_API_URL;

    /** 统一的网关地址（根据环境自动切换） */
    public static final String GATEWAY_URL = useProductionEnv ? PROD_GATEWAY_URL : TEST_GATEWAY_URL;

    /** 统计日志基础地址（根据环境自动切换） */
    public static final String STATLOG_URL = useProductionEnv ? STATLOG_BASE_URL : IP_BASE_URL;

    /** 初始化推送配置 */
    public static final String INIT_PUSH_CONFIG_URL = API_URL + "client/initPushConfig";

    /** 网关获取服务地址 */
    public static final String FETCH_SERVER_URL = GATEWAY_URL + "api/fetch_server";

    /** 时间戳地址 */
    public static final String TIMESTAMP_URL = API_URL + "client/ts";

    /** 注册地址 */
    public static final String REGISTER_URL = API_URL + "client/register";

    /**
     * 刷新deviceToken
     */
    public static final String REFRESH_DEVICE_TOKEN_URL = API_URL + "client/refreshDeviceToken";

    /**
     * 设置静默时间地址
     */
    public static final String SET_SILENT_URL = API_URL + "client/setSilent";

    /**
     * 设置别名地址
     */
    public static final String SET_ALIAS_URL = API_URL + "client/setAlias";
    /**
     * 取消别名地址
     */
    public static final String UNSET_ALIAS_URL = API_URL + "client/unsetAlias";
    /**
     * 获取别名地址
     */
    public static final String GET_ALIAS_URL = API_URL + "client/getAlias";

    /**
     * 设置标签地址
     */
    public static final String SET_TAGS_URL = API_URL + "client/setTags";
    /**
     * 取消标签地址
     */
    public static final String UNSET_TAGS_URL = API_URL + "client/unsetTags";
    /**
     * 获取标签地址
     */
    public static final String GET_TAGS_URL = API_URL + "client/getTags";

    /**
     * 统计日志地址
     */
    public static final String STATLOG_ENDPOINT = STATLOG_URL + "";
    /**
     * 统计日志地址
     */
    public static final String STATLOG_ENDPOINT_2 = STATLOG_URL + "";
    /**
     * 统计日志地址
     */
    public static final String STATLOG_ENDPOINT_3 = STATLOG_URL + "";

    /**
     * 上报sdk相关信息地址（统计日志接口）
     */
    public static final String SDK_REPORT_URL = STATLOG_URL + "stat_log/sdkReport";
}
