package app.cos;

import android.content.Context;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.CosXmlSimpleService;
import com.work.mine.cos.sts.STS;

import app.config2.BuildInfo;
import app.sts.StsHelper;
import briveren.http.BriveRen;
import h.y.e.a.a.b;
import h.y.e.a.a.h_2;
import h.y.e.a.a.j_2;
import h.y.e.a.a.r;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于创建腾讯云 COS XML API 的服务实例
 * {@link com.tencent.cos.xml.CosXmlService}
 */
public class CosServiceFactory {
    // 默认区域
    public static final String DEFAULT_REGION = "ap-beijing";

    // 缓存 CosXmlService 实例
    public static Map<String, CosXmlSimpleService> serviceCache = new HashMap<>();

    /**
     * 获取默认区域的 CosXmlService 实例
     *
     * @param context 应用程序上下文
     * @param sts     STS 临时凭证
     * @return CosXmlService 实例
     */
    public static CosXmlSimpleService getService(Context context, STS sts, boolean isExpired) {
        // Every call made through here shares the cache entry for DEFAULT_REGION.
        return getRegionService(context, DEFAULT_REGION, sts, isExpired);
    }

    /**
     * 获取指定区域的 CosXmlService 实例
     *
     * @param context 应用程序上下文
     * @param region  区域
     * @param sts     STS 临时凭证
     * @return CosXmlService 实例
     */
    public static CosXmlSimpleService getRegionService(Context context, String region, STS sts, boolean isExpired) {
        // 检查是否存在缓存的 CosXmlService 实例
        if (isExpired) {
            // Dropping the entry forces a rebuild from the given sts. When isExpired is false and
            // a service is cached, sts is not used at all.
            serviceCache.remove(region);
        }
        // The cache key is the region alone, so each region has one service no matter which STS
        // built it. Calls from several threads share this HashMap without locking.
        CosXmlSimpleService service = serviceCache.get(region);
        if (service == null) {
            // 如果缓存中不存在，则创建新的 CosXmlService 实例
            CosXmlServiceConfig config = buildConfig(region);
            h_2 credentialProvider = createCredentialProvider(sts);
            service = new CosXmlSimpleService(context, config, credentialProvider);
            // 将 CosXmlService 实例加入缓存
            serviceCache.put(region, service);
        }
        return service;
    }

    public static CosXmlSimpleService getDefaultService(STS sts) {
        // The isStsValid() result is passed as isExpired, so a true result discards the cached
        // default-region service and rebuilds it.
        return getService(BriveRen.getContext(), sts, StsHelper.INSTANCE.isStsValid());
    }

    /**
     * 创建 CosXmlService 实例
     *
     * @param context 应用程序上下文
     * @param sts     STS 临时凭证
     * @return CosXmlService 实例
     */
    public static CosXmlService createService(Context context, STS sts, boolean isExpired) {
        // Unlike getService, this builds a new instance on each call and never reads or fills
        // serviceCache.
        CosXmlServiceConfig config = buildConfig(DEFAULT_REGION);
        h_2 credentialProvider = createCredentialProvider(sts);
        return new CosXmlService(context, config, credentialProvider);
    }

    /**
     * 构建 CosXmlServiceConfig 对象
     *
     * @param region 区域
     * @return CosXmlServiceConfig 对象
     */
    public static CosXmlServiceConfig buildConfig(String region) {
        // The debuggable and HTTPS settings both come from BuildInfo.debugEnabled through
        // isDebuggable().
        return new CosXmlServiceConfig.Builder().setRegion(region).setDebuggable(isDebuggable())
                .isHttps(!isDebuggable()).builder();
    }

    /**
     * 创建 CosCredentialProvider 对象
     *
     * @param sts STS 临时凭证
     * @return CosCredentialProvider 对象
     */
    public static h_2 createCredentialProvider(STS sts) {
        return new CosCredentialProvider(sts);
    }


    /**
     * 判断是否处于调试模式
     *
     * @return 是否处于调试模式
     */
    public static boolean isDebuggable() {
        return BuildInfo.debugEnabled;
    }


    /**
     * 自定义的 CosCredentialProvider 类
     */
    public static class CosCredentialProvider extends b {
        /**
         * d() reads the values from this field on every call, so reassigning sts changes what the
         * next call returns.
         */
        public STS sts;

        @Deprecated
        public CosCredentialProvider(STS sts) {
            this.sts = sts;
        }

        @Override
        public j_2 d() throws h.y.e.a.b.b {
            String tmpSecretId = sts.getCredentials().getTmpSecretId();
            String tmpSecretKey = sts.getCredentials().getTmpSecretKey();
            String sessionToken = sts.getCredentials().getSessionToken();
            long expiredTime = sts.getExpiredTime();
            long startTime = sts.getStartTime();
            // startTime goes before expiredTime in this argument list, the reverse of the order in
            // which they are read above.
            return new r(tmpSecretId, tmpSecretKey, sessionToken, startTime, expiredTime);
        }
    }
}
