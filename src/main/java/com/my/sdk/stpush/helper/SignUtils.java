/*
 * Turns an HttpManager's client parameters into request strings and reads one field from a
 * response. buildJsonParams puts the parameters into a JSON object. buildSignString joins them as
 * key=value pairs separated by "&", optionally led by a sign pair. Both return the output of
 * Wipe.ep, or null when the request or its key set is empty or any exception occurs. decodePayload
 * reads the RQXGIr field of a JSON response and returns the output of Wipe.dr, or "" otherwise.
 */
package com.my.sdk.stpush.helper;

import com.my.sdk.core.http.HttpManager;
import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.ObjectUtils;
import com.wipe.Wipe;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Request parameter signing helper
 */
public class SignUtils {

    /**
     * Serializes the request parameters to JSON and passes them through Wipe.ep
     */
    public static String buildJsonParams(HttpManager httpRequest){

        if(ObjectUtils.isEmpty(httpRequest)){
            return null;
        }
        try{
            Set<String> paramKeys = httpRequest.getParameterKeys();
            if(ObjectUtils.isEmpty(paramKeys)){
                return null;
            }

            Map<String,Object> params = new HashMap<String, Object>();
            for(String key:paramKeys){

                // Blank keys are skipped so they never become JSON names. Values go in as returned
                // by getClientParameter.
                if(ObjectUtils.trimToEmptyNull(key)){
                    continue;
                }

                Object value = httpRequest.getClientParameter(key);
                params.put(key,value);
            }
            // The map is a HashMap, so the order of keys in the JSON text is not fixed.
            JSONObject param = new JSONObject(params);
            params.clear();
            String content = param.toString();
            content = Wipe.ep(content);

            return content;
        }catch (Exception e){
        }
        return null;
    }


    /**
     * Builds the key=value sign string of the request parameters and passes it through Wipe.ep
     * @param httpRequest
     * @return
     */
    public static String buildSignString(HttpManager httpRequest,String sign){
        if(ObjectUtils.isEmpty(httpRequest)){
            return null;
        }
        try{
            Set<String> paramKeys = httpRequest.getParameterKeys();
            if(ObjectUtils.isEmpty(paramKeys)){
                return null;
            }

            StringBuffer buf = new StringBuffer();

            // The sign pair is added only when sign is non-blank. For example, sign "abc" with a=1
            // gives "sign=abc&a=1&" before the trailing "&" is cut.
            if(!ObjectUtils.trimToEmptyNull(sign)){
                buf.append("sign=");
                buf.append(sign);
                buf.append("&");
            }

            // Pairs follow the key set's iteration order. Unlike buildJsonParams, blank keys are
            // not skipped here.
            for(String key:paramKeys){
                buf.append(key + "=");
                Object keyValue = httpRequest.getClientParameter(key);

                // An empty value still writes its key: a=1 with b empty gives "a=1&b=" once
                // trimmed.
                if(ObjectUtils.isEmpty(keyValue)){
                    buf.append("&");
                    continue;
                }
                keyValue = "" + keyValue;
                keyValue += "&";
                buf.append(keyValue);
            }

            if(ObjectUtils.isEmpty(buf)){
                return null;
            }
            String signature = buf.toString();
            if(ObjectUtils.trimToEmptyNull(signature)){
                return null;
            }

            // drop the trailing &
            if (signature.endsWith("&")) {
                signature = signature.substring(0, signature.length() - 1);
            }
            signature = Wipe.ep(signature);
            return signature;
        }catch (Exception e){
        }
        return null;
    }

    /**
     * Decode RQXGIr parameters
     * @return
     */
    public static String decodePayload(String content, String tag){
        if (ObjectUtils.trimToEmptyNull(content)) {
            return "";
        }
        try {
            JSONObject json = new JSONObject(content);
            // Only this field is read. If it is absent, or content is not valid JSON, the method
            // falls through to "".
            if(json.has("RQXGIr")){
                String data = json.optString("RQXGIr");
                data = Wipe.dr(data);
                // The decoded text is written to the error log under the caller's tag.
                LogUtils.e("STLOG [" + tag + "] po decode>>" + data);
                return data;
            }
        }catch (Exception ep){
        }
        return "";
    }
}
