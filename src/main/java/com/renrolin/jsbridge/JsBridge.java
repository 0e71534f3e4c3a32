package com.renrolin.jsbridge;

import android.net.Uri;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * HTML to Java
 *
 * usage:
 * 1. define a {@link JsBridgeParam} define the API format.
 * 2. define a Handler Class, and use {@link #registerActions(Class)} to register its {@link Action} methods, which are used to find the target class/method
 * 3. use {@link #setupWebView(WebView)} to prepare the WebView
 */
public abstract class JsBridge {
    public ArrayMap<String,ActionInfo> actionMap = new ArrayMap<>();

    /**
     * Scan all the Action method inside targetClass, and store into the ArrayMap for getting the target info quickly.
     * @param targetClass which Class you want to scan the {@link Action}
     * @return the Map which stores all the Action Method.
     */
    public static ArrayMap<String, ActionInfo> scanActions(Class targetClass) {

        ArrayMap<String, ActionInfo> actionMap = new ArrayMap<>();

        Method[] methods = targetClass.getMethods();
        for(Method m : methods) {
            Action annotation = m.getAnnotation(Action.class);
            if(annotation == null) continue;

            String actionName = annotation.value();
            ActionInfo info = new ActionInfo(actionName, targetClass, m);
            actionMap.put(actionName, info);
        }

        return actionMap;
    }

    /**
     * Serialize the JsBridgeParam to string, in order to pass paramter to js
     * @param p the param
     * @return  the serialized string result
     */
    public abstract String serializeParam(JsBridgeParam p);

    /**
     * Parsing the query in the url to JsBridgeParam
     * @param param the xxx in scheme://host?key=xxx
     * @return the parsed result
     */
    public abstract JsBridgeParam parseParam(String param);

    public abstract String getSchemeName();
    public abstract String getQueryParamName();

    /**
     * Calls a js function with the serialized param.
     * @param wv the WebView which to evaluate the js.
     * @param p the param to serialize
     * @param action the js function name which you want to call.
     */
    public void callWithParam(WebView wv, JsBridgeParam p, String action) {
        String f = serializeParam(p) ;
        evaluateScript(wv, f, action, null);
    }

    /**
     * Evaluates the call of a js function in the WebView.
     * @param wv the WebView which to evaluate the js.
     * @param f function call param
     * @param injectObject the function which to be called.
     * @param callback the result callback
     */
    public void evaluateScript(WebView wv, String f, String injectObject, ValueCallback<String> callback) {
        String ns = getNamespace();
        StringBuilder script = new StringBuilder("javascript:")
                .append(TextUtils.isEmpty(ns) ? "" : ns + ".")
                .append(injectObject)
                .append("('")
                .append(f)
                .append("')");
        wv.evaluateJavascript(script.toString(), callback);
    }

    public abstract String getNamespace();

    public boolean handleUrl(WebView v, String uriString) {
        if(actionMap == null || actionMap.size() <= 0) return false;

        Uri uri = Uri.parse(uriString);
        String scheme = uri.getScheme();

        String expectedSchemeUri = getSchemeName();

        if(TextUtils.isEmpty(expectedSchemeUri) || TextUtils.isEmpty(scheme) || !expectedSchemeUri.contains(scheme)) return false;

        String param = uri.getQueryParameter(getQueryParamName());

        String host = uri.getHost();

        if(TextUtils.isEmpty(host)) return false;

        JsBridgeParam p = parseParam(param);
        ActionInfo info = actionMap.get(host);
        if(info == null) {
            return false;
        }

        Method m = info.method;
        try {
            m.invoke(createHandler(info.targetClass), v, p, this);

        } catch (IllegalAccessException e) {
            //ignore
        } catch (InvocationTargetException e) {
        }

        return true;
    }

    /**
     * Indicate which class will handle the scheme:// url
     *  e.g.:
     *  registerActions(MyHandler.class);
     * @param targetClass the handler class
     */
    public void registerActions(Class<?> targetClass) {
        ArrayMap<String, ActionInfo> actions = scanActions(targetClass);
        if(actions != null) actionMap.putAll((Map<String, ActionInfo>) actions);
    }

    public Object createHandler(Class targetClass) {
        if(targetClass == null) return null;

        Object o = null;
        try {
            o = targetClass.getConstructor().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return o;
    }

    public void callFromParamT(WebView w, JsBridgeParam param) {
        callWithParam(w, param, param == null ? "" : param.t);
    }

    public void callFromParamS(WebView w, JsBridgeParam param) {
        callWithParam(w, param, param == null ? "" : param.s);
    }

    public void callFromParamR(WebView w, JsBridgeParam param) {
        callWithParam(w, param, param == null ? "" : param.r);
    }

    public void setupWebView(WebView webView) {
        WebViewHelper.attachWebViewClient(webView, this);
    }

}
