/*
 * Base socket listener that decodes push protocol frames. readHeaderCode takes the message code
 * from the header. readBody decodes the body as UTF-8 text, gunzipping it first when the header's
 * last two bytes equal 1. getJsonCode reads a reply's code field. The class also holds the app and
 * device configs, a reusable params map and the sign helper that PushSocketListener uses for its
 * login packet.
 */
package com.my.sdk.stpush.connection;

import android.content.Context;

import com.my.sdk.core.socket.core.pojo.OriginalData;
import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.Md5Utils;
import com.my.sdk.core_framework.utils.ObjectUtils;
import com.my.sdk.stpush.common.bean.PushConfig;
import com.my.sdk.stpush.helper.GzipUtils;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送包处理
 *
 */
public class PushPacketHandler extends com.my.sdk.core.socket.client.sdk.client.a.SocketActionAdapter {

    /**
     * With the 8-byte header: bytes 0-1 hold the body length (read by ShortHeaderParser), bytes
     * 4-5 the code, bytes 6-7 the gzip flag.
     */
    public static final int HEADER_OFFSET = 4;
    public static final int CODE_LENGTH = 2;

    public static final short GZIP_FLAG = 0x1;    //压缩标志
    public static final String NO_MORE_KEY = "0";
    public PushConfig appConfig;    //APP配置
    public PushConfig deviceConfig; //设备配置
    public static final int RESPONSE_OK = 200;

    /**
     * Cleared and refilled by PushSocketListener for each login packet.
     */
    public Map<String, Object> params = new HashMap<>();
    public Context context;

    public PushPacketHandler(Context context, PushConfig appConfig, PushConfig deviceConfig) {
        this.context = context;
        this.appConfig = appConfig;
        this.deviceConfig = deviceConfig;
    }

    //读取协议ID
    public short readHeaderCode(OriginalData originalData) {

        if (ObjectUtils.isEmpty(originalData)) {
            return -1;
        }
        byte[] headBytes = originalData.getHeadBytes();
        if (ObjectUtils.isEmpty(headBytes)) {
            return -1;
        }
        if (HEADER_OFFSET > headBytes.length) {
            return -1;
        }
        // For an 8-byte header this copies bytes 4 to 6. For example, 0x00 0xCA becomes "00ca",
        // which parses to 202. A header of 4 to 6 bytes makes from >= to, so copyRange returns
        // null and the method returns -1.
        byte[] code = copyRange(headBytes, HEADER_OFFSET, headBytes.length - CODE_LENGTH);
        if (ObjectUtils.isEmpty(code)) {
            return -1;
        }
        return Short.parseShort(toHexString(code), 16);
    }

    //读取数据体
    public String readBody(OriginalData originalData) {

        if (ObjectUtils.isEmpty(originalData)) {
            return "";
        }

        byte[] headBytes = originalData.getHeadBytes();
        boolean haveGzipFlag = false;

        if (!ObjectUtils.isEmpty(headBytes)) {
            // Uses only the last two header bytes; the value 1 (hex "0001") turns on
            // decompression.
            byte[] gzip = copyRange(headBytes, headBytes.length - CODE_LENGTH, headBytes.length);
            if (!ObjectUtils.isEmpty(gzip)) {
                String gzipStr = toHexString(gzip);
                haveGzipFlag = GZIP_FLAG == Short.parseShort(gzipStr, 16);
                LogUtils.e("gzipStr>>" + gzipStr + "\nheadBytes.length>>" + headBytes.length
                        + "\nisGzip>>" + haveGzipFlag);
            }
        }

        byte[] bodyBytes = originalData.getBodyBytes();

        if (ObjectUtils.isEmpty(bodyBytes)) {
            return "";
        }

        if (haveGzipFlag) {
            //根据GiZip解压数据
            return GzipUtils.gunzipUtf8(bodyBytes);
        }
        return new String(bodyBytes, Charset.forName("UTF-8"));
    }

    //签名处理
    public String sign(String ts) {

        // Returns empty if either config is missing or ts is blank. Otherwise it returns the MD5
        // of server URL, device app id, ts and device region, joined in that order.
        if (ObjectUtils.isEmpty(appConfig) || ObjectUtils.isEmpty(deviceConfig) || ObjectUtils.trimToEmptyNull(ts)) {
            return "";
        }

        return Md5Utils.md5(appConfig.getServerUrl() + deviceConfig.getAppId() + ts + deviceConfig.getRegion());
    }

    /**
     * Two lowercase hex digits per byte; masking with 0xFF stops negative bytes from
     * sign-extending. For example, {0x0A, (byte) 0xFF} gives "0aff". A null array gives empty.
     */
    public static String toHexString(byte b[]) {
        StringBuilder hexString = new StringBuilder();
        if (null != b) {
            for (int i = 0; i < b.length; i++) {
                String hex = Integer.toHexString(b[i] & 0xFF);
                if (hex.length() == 1) {
                    hex = "0" + hex;
                }
                hexString.append(hex);
            }
        }
        return hexString.toString();
    }

    /**
     * Returns null instead of throwing when the input is empty, when from or to is 0 or less, or
     * when the range is empty. A range starting at index 0 is therefore never copied.
     */
    private byte[] copyRange(byte[] bytes, int from, int to) {
        try {
            if (ObjectUtils.isEmpty(bytes)) {
                return null;
            }
            if (from <= 0 || to <= 0 || from >= to) {
                return null;
            }
            return Arrays.copyOfRange(bytes, from, to);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the code field of the JSON object in the text. It is empty when the text is blank,
     * the field is absent or the JSON is invalid.
     */
    public String getJsonCode(String hexStr) {
        if (ObjectUtils.trimToEmptyNull(hexStr)) {
            return "";
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(hexStr);
            return jsonObject.optString("code");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
}
