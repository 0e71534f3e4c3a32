/*
 * Builds a frame for the socket layer. getSocketMsg turns a map into a JSON string and keeps the
 * command. parse turns that into bytes: an 8-byte big-endian header followed by an optional body,
 * with bodies of 200 bytes or more gzipped.
 */
package com.my.sdk.stpush.common.bean;

import com.my.sdk.core.socket.core.iocore.interfaces.ISendable;
import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.ObjectUtils;
import com.my.sdk.stpush.helper.GzipUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SocketMsg implements ISendable {
    public String content = null;
    public short cmd;


    public static final boolean isGzipEnable = true;

    public SocketMsg(String msg, short cmd) {
        this.content = msg;
        this.cmd = cmd;

    }

    public static SocketMsg getSocketMsg(short cmd) {
        return getSocketMsg(null, cmd);
    }

    /**
     * A null or empty map leaves the body null, which gives a header-only frame, and entries whose
     * key is blank are dropped. If put throws, the stack trace is printed and the body stays null.
     */
    public static SocketMsg getSocketMsg(Map<String, Object> bodyParamsMap, short cmd) {

        String body_json_str = null;
        JSONObject body_json = null;
        try {
            if (!ObjectUtils.isEmpty(bodyParamsMap)) {
                body_json = new JSONObject();
                Iterator<Map.Entry<String, Object>> entries = bodyParamsMap.entrySet().iterator();

                while (entries.hasNext()) {

                    Map.Entry<String, Object> entry = entries.next();
                    String key = entry.getKey();
                    Object ob = entry.getValue();
                    if (!ObjectUtils.trimToEmptyNull(key)) {
                        body_json.put(key, ob);
                    }
                }
                body_json_str = body_json.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.e("cmd>>" + cmd);
        return new SocketMsg(body_json_str, cmd);
    }

    @Override
    public final byte[] parse() {

        byte[] bodyBytes = null;
        int bodyLength = 0;
        boolean isGzip = false;

        if (content != null) {
            bodyBytes = content.getBytes(Charset.defaultCharset());
            bodyLength = bodyBytes.length;

            LogUtils.e("body>>" + new String(bodyBytes) + "\n" + "bodyLength>>" + bodyLength);

            // The threshold is tested on the uncompressed length. A 150-byte body goes out as it
            // is, while a 300-byte body is replaced by its gzip bytes and the flag is set.
            if (bodyLength >= 200 && isGzipEnable) {
                bodyBytes = GzipUtils.gzip(content);
                bodyLength = bodyBytes.length;
                isGzip = true;
                LogUtils.e("GZipUtil" + "\n" + "bodyLength>>" + bodyLength);
            }
        }
        // Frame layout is the body length, the constant 1, cmd and the gzip flag as four shorts,
        // then the body. For a 150-byte plain body the array is 158 bytes and starts with length
        // 150, with flag 0.
        ByteBuffer buf = ByteBuffer.allocate(8 + bodyLength);
        buf.order(ByteOrder.BIG_ENDIAN);
        buf.putShort((short) bodyLength);
        buf.putShort((short) 1);
        buf.putShort((short) cmd);
        buf.putShort((short) (isGzip ? 1 : 0));
        if (!ObjectUtils.isEmpty(bodyBytes)) {

            buf.put(bodyBytes);
        }
        return buf.array();
    }

}
