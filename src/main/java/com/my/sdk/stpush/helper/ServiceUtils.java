/*
 * Checks whether a service class is declared for this app by asking PackageManager to resolve an
 * explicit Intent for it. The String overload loads the class by name and delegates to the Class
 * overload. A null or blank argument, a missing PackageManager or any thrown error yields false.
 */
package com.my.sdk.stpush.helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.ObjectUtils;

import java.util.List;

/**
 * Service Auxiliary Tool Class
 */
public class ServiceUtils {

    /**
     * Check if the service is registered
     *
     * @param argContext
     * @param argServiceCls service class
     * @return
     */
    public static boolean isServiceRegistered(final Context argContext, Class argServiceCls) {

        try {
            if (ObjectUtils.isEmpty(argContext) || ObjectUtils.isEmpty(argServiceCls)) {
                return false;
            }
            PackageManager pm = argContext.getPackageManager();
            if (ObjectUtils.isEmpty(pm)) {
                return false;
            }

            // The Intent names the exact component, so it resolves only when the manifest declares
            // that service. An empty result list means it is not registered.
            Intent intent = new Intent(argContext, argServiceCls);
            List<ResolveInfo> result = pm.queryIntentServices(intent, 0);
            return !ObjectUtils.isEmpty(result);
        } catch (Throwable ignored) {

        }
        return false;
    }

    public static boolean isServiceRegistered(final Context argContext, final String argIntentService) {
        if (ObjectUtils.trimToEmptyNull(argIntentService)) {
            return false;
        }

        try {
            // The class must be loadable by name from this class loader. ClassNotFoundException is
            // caught, logged and reported as false.
            return isServiceRegistered(argContext, Class.forName(argIntentService));
        } catch (Exception e) {
            LogUtils.e("can't load IntentService = " + e);
            return false;
        }
    }
}
