package com.alipay.sdk.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tests' stand-in for the Alipay SDK's PayTask (test classes come first on the class path, so the
 * SDK's own, which would open Alipay's pages on the network, is never run by a test). It records the
 * order string it is handed and answers as Alipay does for an order the user leaves unpaid: 6001.
 */
public class PayTask {
    public static final List<String> orders = new ArrayList<>();

    public PayTask(Activity activity) {
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean showLoading) {
        orders.add(orderInfo);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        return result;
    }
}
