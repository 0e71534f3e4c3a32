package com.xm.xmlog.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters of an app-defined open log, sent as the event's values.
 */
public class XMCustomOpenParamBean {
    public final Map<String, String> params = new HashMap<>();
}
