package com.renrolin.jsbridge;

import java.lang.reflect.Method;

/**
 * Store the Method/Class which scan by {@link JsBridge#scanActions(Class)}
 */
public class ActionInfo {
    public String actionName;
    public Class targetClass;
    public Method method;
    public ActionInfo(String action, Class targetClass, Method m) {
        this.actionName = action;
        this.targetClass = targetClass;
        this.method = m;
    }
}
