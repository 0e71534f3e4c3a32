/*
 * Supplies the statistics layer with device, app and channel details and with key-value storage.
 * It is registered as the InfoProvider by PushInitializer.init. Most storage methods pass straight
 * through to SpUtils. Methods that need a Context but have none fall back to the application
 * context stored by PushInitializer.start. buildParams puts together the common request parameters
 * from AppTypeResolver, ScreenUtils, BatchUtils, BrandInfo, StPushConfig and GPS. It also makes
 * sure PushService2 is started.
 */
package com.my.sdk.stpush.business.push;

import android.content.Context;
import android.text.TextUtils;

import com.my.sdk.core_framework.utils.SpUtils;
import com.my.sdk.core_framework.utils.text.StringUtils;
import com.my.sdk.stpush.StPushConfig;
import com.my.sdk.stpush.business.service.PushService2;
import com.my.sdk.stpush.business.statistics.core.channel.ChannelUtils;
import com.my.sdk.stpush.business.statistics.storage.InfoProvider;
import com.my.sdk.stpush.business.utils.AppTypeResolver;
import com.my.sdk.stpush.business.utils.BatchUtils;
import com.my.sdk.stpush.business.utils.BrandInfo;
import com.my.sdk.stpush.business.utils.CommonUtils;
import com.my.sdk.core_framework.utils.DeviceInfo;
import util.params.ParamCodec;
import com.my.sdk.stpush.business.utils.ScreenUtils;
import com.my.sdk.stpush.common.base.StPushInfoBase;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PushConfigProvider implements InfoProvider {
    @Override
    public String getDeviceInfo(Context context) {
        // A null context falls back to the one kept by PushInitializer, which stays null until
        // start has run.
        if (CommonUtils.isNull(context)) {
            context = PushInitializer.getInstance().getContext();
        }
        return ChannelUtils.getDeviceInfo(context);
    }

    @Override
    public String getVersionCode(Context context) {
        if (CommonUtils.isNull(context)) {
            context = PushInitializer.getInstance().getContext();
        }
        return getAppVersionCode(context);
    }

    @Override
    public String getCategory() {
        // Returns a fixed category label and never reads per-app data.
        return "未分类";
    }

    @Override
    public String getAppInfo(Context context) {
        // Unlike getDeviceInfo, there is no fallback here: the given context goes to ChannelUtils
        // as passed, even when null.
        return ChannelUtils.getAppInfo(context);
    }

    @Override
    public String getExtra(Context context) {
        return "";
    }

    @Override
    public String getAppTypeId() {
        return AppTypeResolver.getAppTypeId(PushInitializer.getInstance().getContext());
    }

    @Override
    public String readString(Context context, String fileName, String key, String defaultValue) {
        // Alias of getString; both read the same SpUtils file and key.
        return getString(context,fileName, key, defaultValue);
    }

    @Override
    public Map<String, String> getCommonParams() {
        // Builds unencoded parameters from PushInitializer's stored context, so calling this also
        // starts PushService2 once that context is set.
        return buildParams(PushInitializer.getInstance().getContext(), false);
    }

    @Override
    public String getEncodedDeviceId() {
        Context context = PushInitializer.getInstance().getContext();
        // Returns null until PushInitializer.start has stored a context. After that it returns the
        // unique id encrypted by ParamCodec.
        if (null == context) {
            return null;
        } else {
            return ParamCodec.encrypt(AppTypeResolver.getUniqueId(context));
        }
    }

    @Override
    public boolean getBoolean(Context context, String fileName, String key, boolean defaultValue) {
        return SpUtils.getBoolean(context, fileName, key, defaultValue);
    }

    @Override
    public int getPlatformId() {
        return 18;
    }

    /**
     * Writes latitude and longitude as a JSON object. If either read throws, the exception is
     * swallowed and the keys written so far are returned, at worst "{}".
     */
    public synchronized String getGpsJson(Context context) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("lat", StPushInfoBase.getLatitude(context));
            jsonObject.put("lng", StPushInfoBase.getLongitude(context));
        } catch (Exception e) {
        }
        return jsonObject.toString();
    }

    @Override
    public String getVersion() {
        return "1.2.6";
    }

    @Override
    public String getString(Context context, String fileName, String key, String defaultValue) {
        return SpUtils.getString(context, fileName, key, defaultValue);
    }

    @Override
    public String getChannel2() {
        return StPushConfig.getInstance().getChannel();
    }

    @Override
    public int getInt(Context context, String fileName, String key, int defaultValue) {
        return SpUtils.getInt(context, fileName, key, defaultValue);
    }

    @Override
    public boolean saveBoolean(Context context, String fileName, String key, boolean value) {
        return SpUtils.saveBoolean(context, fileName, key, value);
    }

    @Override
    public long getLong(Context context, String fileName, String key, long defaultValue) {
        return SpUtils.getLong(context, fileName, key, defaultValue);
    }

    @Override
    public boolean setString(Context context, String fileName, String key, String value) {
        // Alias of saveString, so both names write the same SpUtils entry.
        return saveString(context, fileName, key, value);
    }

    @Override
    public boolean saveString(Context context, String fileName, String key, String value) {
        return SpUtils.saveString(context, fileName, key, value);
    }

    @Override
    public boolean saveInt(Context context, String fileName, String key, int value) {
        return SpUtils.saveInt(context, fileName, key, value);
    }

    @Override
    public boolean saveLong(Context context, String fileName, String key, long value) {
        return SpUtils.saveLong(context, fileName, key, value);
    }

    @Override
    public boolean containsKey(Context context, String key) {
        return SpUtils.containsKey(context,key);
    }

    @Override
    public boolean remove(Context context, String fileName, String key) {
        return SpUtils.remove(context, fileName, key);
    }

    /**
     * Starts PushService2 first, but only when a context is given. It then fills a new map each
     * call, so callers may change the result freely. With needEncode set, the brand value alone is
     * replaced by its UTF-8 URL-encoded form.
     */
    public synchronized Map<String, String> buildParams(Context context, boolean needEncode) {
        if (!CommonUtils.isNull(context)) {
            PushService2.startService(context.getApplicationContext());
        }
        HashMap<String, String> params = new HashMap<String, String>();
        //通用参数到这里
        String brand = BrandInfo.getInstance().getBrand();
        // Always sent as an empty string.
        params.put("position", "");
        params.put("deviceid", AppTypeResolver.getDeviceId(context));
        params.put("pixel", ScreenUtils.getWidth(context) + "*" + ScreenUtils.getHeight(context));
        params.put("network", DeviceInfo.getNetworkType(context));
        params.put("obatchid", BatchUtils.getBatchId(context));
        params.put("isyueyu", "0");
        params.put("brand", brand);
        params.put("appver", AppTypeResolver.getAppVersion(context));
        // Same value getVersionCode returns: the app version with its dots replaced.
        params.put("appverint", getAppVersionCode(context));
        params.put("device", AppTypeResolver.getDeviceModel());
        params.put("sdktypeid", "pushsdk");
        //父渠道号
        String channel = StPushConfig.getInstance().getChannel();
        // CommonUtils treats a blank channel, or the text "null", as empty. In that case appqid is
        // "" and no ChannelUtils lookup is made. Otherwise appqid is the channel followed by
        // ChannelUtils.getAppInfo.
        if (CommonUtils.isEmpty(channel)) {
            params.put("appqid", "");
        } else {
            params.put("appqid", channel + ChannelUtils.getAppInfo(context));
        }
        //父渠道号
        params.put("appcqid", channel);
        params.put("apptypeid", AppTypeResolver.getAppTypeId(context));//读取宿主app的AppId
        String accid = StPushConfig.getInstance().getAccid();
        // Missing accid, muid and tourist flags are sent as "" rather than null.
        params.put("accid", TextUtils.isEmpty(accid) ? "" : accid);
        String muid = StPushConfig.getInstance().getMuid();
        params.put("muid", TextUtils.isEmpty(muid) ? "" : muid);
        String tourist = StPushConfig.getInstance().getTourist();
        params.put("istourist", TextUtils.isEmpty(tourist) ? "" : tourist);
        params.put("gps", getGpsJson(context));
        // Gets the same AppTypeResolver.getDeviceId value as "deviceid".
        params.put("adId", AppTypeResolver.getDeviceId(context));
        if (needEncode) {
            try {
                // If encoding throws, the exception is ignored and the brand put earlier stays in
                // the map unencoded.
                params.put("brand", URLEncoder.encode(brand, "utf-8"));
            } catch (Exception e) {
            }
        }
        return params;
    }

    /**
     * Turns the version name into a digit string. If StringUtils.replace swaps every "." for "0",
     * then "2.3.1" becomes "0" + "20301" = "020301".
     */
    public synchronized static String getAppVersionCode(Context context) {
        String stVersionVoce = AppTypeResolver.getAppVersion(context);
        return "0" + StringUtils.replace(stVersionVoce, ".", "0");
    }

    /**
     * Strips suffix from the start and from the end of str, once each. For example ("/a/", "/")
     * gives "a" and ("/", "/") gives "". A null or empty str is returned unchanged.
     */
    public static synchronized String trimSuffix(String str, String suffix) {
        if (!TextUtils.isEmpty(str)) {
            if (str.startsWith(suffix)) {
                str = str.substring(suffix.length());
            }
            if (str.endsWith(suffix)) {
                str = str.substring(0, str.length() - suffix.length());
            }
        }
        return str;
    }
}
