package com.renrolin.jsbridge;

import androidx.annotation.Keep;

/**
 * What the page sends with an action, and what goes back to it:
 * p the action's parameters (JSON text), q the result set by the handler,
 * r / s / t the names of the page's js functions called on success, failure and the third case
 * ({@link JsBridge#callFromParamR}, {@link JsBridge#callFromParamS}, {@link JsBridge#callFromParamT}).
 */
@Keep
public class JsBridgeParam {
    public String p;
    public String q;
    public String r;
    public String s;
    public String t;
}
