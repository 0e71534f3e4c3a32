/*
 * Instantiates a push manager by class name through reflection and its public no-argument
 * constructor. It returns null when the context or name is empty, the class is missing, or
 * construction or the cast to IGTPushManager throws an Exception.
 */
package com.my.sdk.stpush.support;

import android.content.Context;

import com.my.sdk.core_framework.utils.ObjectUtils;
import com.my.sdk.stpush.support.control.IGTPushManager;

@SuppressWarnings("unchecked")
public class PushManagerLoader {

    /**
     * 通过类名反射创建推送管理实例，失败时返回 null
     */
    public static IGTPushManager createPushManager(Context context, String className) {
        if (ObjectUtils.isEmpty(context) || ObjectUtils.trimToEmptyNull(className))
            return null;
        try {
            Class clazz = Class.forName(className);
            if (ObjectUtils.isEmpty(clazz)) return null;
            IGTPushManager pushManager = (IGTPushManager) clazz.newInstance();
            return ObjectUtils.isEmpty(pushManager) ? null : pushManager;
        } catch (Exception ignored) {
        }
        return null;
    }


}
