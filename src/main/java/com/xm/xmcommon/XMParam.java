/*
 * Gathers the common parameters sent with the SDK's requests and logs. App values come from
 * XMGlobal's config, user values from the config's custom params, and device and attribution
 * values from the XMCommonSpManager store. getAppCommonParamMap and getSecondAppCommonParamMap
 * turn these into new string maps in which no value is null, and XMAppLogUtil merges both maps
 * into each log upload body. Stored values read as null until XMGlobal has a context, because the
 * store opens its preferences through that context.
 */
package com.xm.xmcommon;

import android.os.Build;
import android.text.TextUtils;

import com.xm.xmcommon.base.XMGlobal;
import com.xm.xmcommon.business.storage.XMCommonSpManager;
import com.xm.xmcommon.util.XMDeviceIdUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The common parameters every request and log carries, read from the config, the user and the
 * stored device ids.
 */
public class XMParam {

    public static final String KEY_SRCPLAT = "key_srcplat";
    public static final String KEY_SRCQID = "key_srcqid";
    public static final String KEY_OAID = "key_oaid";
    public static final String KEY_AAID = "key_aaid";

    /**
     * Guards the store read: XMCommonSpManager dereferences XMGlobal's context, so without one
     * this returns null instead of throwing.
     */
    private static String stored(String key) {
        if (XMGlobal.getContext() == null) return null;
        return XMCommonSpManager.getInstance().getString(key, null);
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    public static String getAppQid() {
        return XMGlobal.getConfig().getAppQid();
    }

    /**
     * The app qid without its date suffix (e.g. "huawei220301" gives "huawei").
     */
    public static String getCleanAppQid() {
        String qid = nonNull(getAppQid());
        int end = qid.length();
        while (end > 0 && Character.isDigit(qid.charAt(end - 1))) end--;
        return end == 0 ? qid : qid.substring(0, end);
    }

    public static String getAppSmallVer() {
        return XMGlobal.getConfig().getAppVer();
    }

    public static String getAppSmallVerInt() {
        return XMGlobal.getConfig().getAppVerInt();
    }

    public static String getAccid() {
        return XMGlobal.getConfig().getCustomParams().getAccid();
    }

    public static String getUserInfo() {
        return XMGlobal.getConfig().getCustomParams().getLoginToken();
    }

    /**
     * "1" while no user is signed in.
     */
    public static String getIstourist() {
        return TextUtils.isEmpty(getAccid()) ? "1" : "0";
    }

    /**
     * The install's device uid (XMDeviceIdUtil), made once and kept.
     */
    public static String getMuid() {
        return XMGlobal.getContext() == null ? null : XMDeviceIdUtil.getUid();
    }

    public static String getOAID() {
        return stored(KEY_OAID);
    }

    public static String getAAID() {
        return stored(KEY_AAID);
    }

    public static String getSrcplat() {
        return stored(KEY_SRCPLAT);
    }

    public static String getSrcqid() {
        return stored(KEY_SRCQID);
    }

    /**
     * Stores the install's attribution, read back by getSrcplat and getSrcqid.
     */
    public static void saveAttribution(String srcPlat, String srcQid) {
        // Writes go straight to the store, so XMGlobal must already hold a context.
        // XMAppLogUtil.post calls this when a reply brings a new srcplat.
        XMCommonSpManager.getInstance().putString(KEY_SRCPLAT, srcPlat);
        XMCommonSpManager.getInstance().putString(KEY_SRCQID, srcQid);
    }

    public static Map<String, String> getAppCommonParamMap() {
        Map<String, String> map = new HashMap<>();
        // Every value passes through nonNull, so config or store values that are missing go out as
        // "" and each key is always present.
        map.put("appqid", nonNull(getAppQid()));
        map.put("appcqid", nonNull(getCleanAppQid()));
        map.put("apptypeid", nonNull(XMGlobal.getConfig().getAppTypeId()));
        map.put("appver", nonNull(getAppSmallVer()));
        map.put("appverint", nonNull(getAppSmallVerInt()));
        map.put("os", "Android");
        map.put("osversion", nonNull(Build.VERSION.RELEASE));
        map.put("device", nonNull(Build.MODEL));
        map.put("muid", nonNull(getMuid()));
        map.put("oaid", nonNull(getOAID()));
        map.put("aaid", nonNull(getAAID()));
        return map;
    }

    public static Map<String, String> getSecondAppCommonParamMap() {
        Map<String, String> map = new HashMap<>();
        map.put("accid", nonNull(getAccid()));
        // getIstourist already yields "1" or "0", so it needs no nonNull.
        map.put("istourist", getIstourist());
        map.put("srcplat", nonNull(getSrcplat()));
        map.put("srcqid", nonNull(getSrcqid()));
        return map;
    }
}
