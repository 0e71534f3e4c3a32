package lib.common.core.web;

import com.google.gson.Gson;
import com.renrolin.jsbridge.JsBridge;
import com.renrolin.jsbridge.JsBridgeParam;

/**
 * The app's JsBridge: the page calls an action by loading jsbridge://action?param={json of JsBridgeParam};
 * the answer goes back as a call of the page's function r, s or t with the param as JSON text.
 */
public class JsRouter extends JsBridge {
    private final Gson gson = new Gson();

    @Override
    public String serializeParam(JsBridgeParam p) {
        return gson.toJson(p);
    }

    @Override
    public JsBridgeParam parseParam(String param) {
        return gson.fromJson(param, JsBridgeParam.class);
    }

    @Override
    public String getSchemeName() {
        return "jsbridge";
    }

    @Override
    public String getQueryParamName() {
        return "param";
    }

    @Override
    public String getNamespace() {
        return "";
    }
}
