/*
 * Device identifiers backed by XMCommonSpManager storage. The Android ID and the IMEI are read
 * from storage first, and the system is queried only when the stored value fails checkAndroidId or
 * checkIme. When no valid Android ID can be had, a generated uid is persisted and stands in for
 * it. The per-slot IMEI lookup keeps a separate stored key for each slot index.
 */
package com.xm.xmcommon.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.xm.xmcommon.business.storage.XMCommonSpManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class XMDeviceIdUtil {

    public static boolean isAndroidIdLocalNotExist() {
        String androidId = XMCommonSpManager.getInstance().getString("key_android_id", null);
        return XMStringUtil.isEmpty(androidId);
    }

    public static boolean isImeLocalNotExist() {
        String ime = XMCommonSpManager.getInstance().getString("key_ime", null);
        return XMStringUtil.isEmpty(ime);
    }

    public static String getUid() {
        // Generated once and then persisted, so later calls return the same value until storage is
        // cleared.
        String uid = XMCommonSpManager.getInstance().getString("key_device_uid", null);
        if (TextUtils.isEmpty(uid)) {
            uid = generateUid();
            XMCommonSpManager.getInstance().putString("key_device_uid", uid);
        }
        return uid;
    }


    /**
     * 无法获取有效androidId时，使用uid
     */
    public static String generateUid() {
        // "sdk" followed by the 32 hex characters of a UUID without dashes, 35 characters in
        // total.
        String guid = "sdk" + UUID.randomUUID().toString().replace("-", "");
        return guid;
    }

    public static void saveAndroidId(String id) {
        XMCommonSpManager.getInstance().putString("key_android_id", id);
    }

    public static void saveIme(String ime) {
        XMCommonSpManager.getInstance().putString("key_ime", ime);
    }

    /**
     * Values rejected by checkAndroidId even when non-empty.
     */
    public static final List<String> INVALID_ANDROID_ID_LIST = new ArrayList<>();

    static {
        INVALID_ANDROID_ID_LIST.add("9774d56d682e549c");
        INVALID_ANDROID_ID_LIST.add("0123456789abcdef");
        INVALID_ANDROID_ID_LIST.add("a5f5faddde9e9f02");
        INVALID_ANDROID_ID_LIST.add("8e17f7422b35fbea");
    }

    public static boolean checkAndroidId(String id) {
        // The literal string "null" is rejected along with empty input.
        if (TextUtils.isEmpty(id) || "null".equals(id)) {
            return false;
        }
        return !INVALID_ANDROID_ID_LIST.contains(id);
    }

    public static String getAndroidID(Context context) {
        String androidId = XMCommonSpManager.getInstance().getString("key_android_id", null);
        if (!checkAndroidId(androidId)) {
            try {
                androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                // The system value is saved before it is validated. If it fails the check, the uid
                // saved below overwrites it.
                saveAndroidId(androidId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!checkAndroidId(androidId)) {
                // Falls back to getUid, so the Android ID key and the uid key end up holding the
                // same generated value.
                androidId = getUid();
                saveAndroidId(androidId);
            }
        }
        return androidId;
    }

    public static boolean checkIme(String ime) {
        // Strings shorter than 3 characters are rejected up front.
        if (TextUtils.isEmpty(ime) || "null".equals(ime) || ime.length() < 3) {
            return false;
        }
        int count = 0;
        // Counts adjacent equal pairs; if every pair matches, the string is a single repeated
        // character. Example: "000000000000000" has 15 characters and 14 matching pairs = length -
        // 1, so it is rejected, while "123" has 0 pairs and passes.
        for (int i = 0; i < ime.length() - 1; i++) {
            if (ime.charAt(i) == ime.charAt(i + 1)) {
                count++;
            }
        }
        if (count == ime.length() - 1) {
            return false;
        }
        return true;
    }

    public static String getIme(Context context) {
        // Above API 28 no IMEI is returned at all, not even a stored one.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P)
            return null;
        String ime = XMCommonSpManager.getInstance().getString("key_ime", null);
        if (!checkIme(ime)) {
            try {
                int result = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
                if (result == PackageManager.PERMISSION_GRANTED) {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    // Without READ_PHONE_STATE this is skipped, and ime keeps the invalid stored
                    // value, so the check below returns null.
                    ime = tm.getDeviceId();
                }

                //无有效值时，下次还请求
                if (!checkIme(ime))
                    return null;

                // Only valid values are stored, so an invalid result is queried again on the next
                // call.
                saveIme(ime);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return ime;
    }

    public static String getImei(Context context, int simId) {
        // 仅在 Android 6.0 至 9.0 上按卡槽获取
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            String ime = XMCommonSpManager.getInstance().getString("key_ime_with_slot_index_" + simId, null);
            // Unlike getIme, the stored value is only checked for emptiness, not with checkIme.
            if (!XMStringUtil.isEmpty(ime)) {
                return ime;
            }
            try {
                TelephonyManager telephonyManager = null;
                int result = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
                if (result == PackageManager.PERMISSION_GRANTED) {
                    telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    ime = telephonyManager.getDeviceId(simId);
                    // The result is stored even if it is null or empty; the empty check above then
                    // makes the next call query again.
                    XMCommonSpManager.getInstance().putString("key_ime_with_slot_index_" + simId, ime);
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
            // Without the permission this returns the empty value read from storage.
            return ime;
        }
        return null;
    }

}
