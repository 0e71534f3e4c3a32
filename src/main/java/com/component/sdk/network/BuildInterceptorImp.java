/*
 * Rewrites an outgoing request before it is sent. The existing params gain a client timestamp and
 * any listener params. Device and app fields are gathered into an encoded "pub" value, and both
 * are wrapped with any listener data into one JSON string. That string is encoded into the
 * request's "data" field together with a timestamp and service name. Finally the URL is built from
 * either the mock URI or the given host, followed by the api path.
 */
package com.component.sdk.network;

import androidx.collection.ArrayMap;

import com.renrolin.briveren.annotation.MOCK;
import com.component.sdk.SdkModule;

import briveren.http.BriveRen;
import briveren.http.HttpRequest;
import briveren.http.JsonUtils;
import app.common.http.codec.StringCodec;
import briveren.http.error.HttpError;

import java.io.UnsupportedEncodingException;

public class BuildInterceptorImp implements StringCodec {
    @Override
    public void buildInterceptor(HttpRequest.DownloadRequest request, String url, MOCK mock, String api) {
        if (request != null) {
            final SdkModule.ParamsListener paramsListener = SdkModule.getParamsListener();
            ArrayMap<String, Object> mapParams = request.getParams();
            if (mapParams != null) {
                // The timestamp is in whole seconds, so 1700000000123 ms becomes "1700000000".
                mapParams.put("cust_client_time", "" + System.currentTimeMillis() / 1000L);
                if (paramsListener != null && paramsListener.getParams() != null) {
                    // putAll runs after the timestamp is set, so listener params with the same key
                    // override it.
                    mapParams.putAll(paramsListener.getParams());
                }
                ArrayMap<String, Object> mapParam = new ArrayMap<>();
                ArrayMap<String, String> map = new ArrayMap<>();
                map.put("oaid", SdkModule.OAID);
                map.put("deviceid", SdkModule.DEVICEID);
                map.put("imei", SdkModule.IMEI);
                map.put("appver", SdkModule.APPVER);
                map.put("appverint", SdkModule.APPVERINT);
                map.put("os", "Android");
                map.put("appcqid", SdkModule.APP_C_QID);
                map.put("apptypeid", SdkModule.APP_TYPE_ID);
                if (paramsListener != null && paramsListener.getPub() != null) {
                    // Listener-supplied pub entries are added last and overwrite the built-in
                    // device fields on duplicate keys.
                    map.putAll(paramsListener.getPub());
                }

                //将pub加密
                String pub = JsonUtils.toJson2(map);

                mapParam.put("pub", ReCodeUtils.encode(pub, -1));

                mapParam.put("params", mapParams);
                if (paramsListener != null && paramsListener.getdata() != null) {
                    // Listener data is merged last, so it can replace the "pub" or "params"
                    // entries.
                    mapParam.putAll(paramsListener.getdata());
                }
                //重新打包
                pub = JsonUtils.toJson2(mapParam);

                // Unlike cust_client_time, ts is in milliseconds.
                long time = System.currentTimeMillis();
                ArrayMap<String, Object> mapHttp = new ArrayMap<>();
                try {
                    mapHttp.put("data", ReCodeUtils.httpParmsEncode(pub));

                    mapHttp.put("ts", "" + time);
                    // The service name is taken only when "service=" appears after index 0;
                    // "/x?service=user.get" gives "user.get". If it appears twice, only the text
                    // between the first and second occurrences is kept.
                    if (api.indexOf("service=") > 0) {
                        mapHttp.put("service", "" + api.split("service=")[1]);
                    }

                    mapHttp.put("sign", "sign");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // If encoding throws, the partly filled map is still set as the request data.
                request.setData(mapHttp);
            }


            // The mock path is used only when a mock is given and BriveRen.logTiming is on. An
            // HttpError data type is treated as "no override".
            if (mock != null && BriveRen.logTiming) {
                if (!mock.dataType().equals(HttpError.class)) {
                    request.setDataType(mock.dataType());
                }
                api = mock.uri() + api;
            } else {
                if (url != null) {
                    api = url + api;
                }
            }
            request.setUrl(api);
        }
    }
}
