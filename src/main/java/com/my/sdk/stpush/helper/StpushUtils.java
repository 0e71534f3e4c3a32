/*
 * Assorted helpers for the push SDK: JSON array to list conversion, manifest key and notification
 * checks, random strings and ids, version-code formatting, a download folder path, and passing an
 * SDK bundle and payload through Intent extras. putBundleExtra and getBundleExtra share the extra
 * key "com_my_sdk_stpush_bundle_extra". startPushService uses putBundleExtra to hand its bundle to
 * STPushService, and getPayloadBundle reads that bundle back together with an "st_payload" string.
 * startPushService also initialises the shared PushContext when it has no context yet and the
 * readiness check passes, then starts PushLifecycleManager.
 */
package com.my.sdk.stpush.helper;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;

import androidx.core.app.NotificationManagerCompat;

import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.Md5Utils;
import com.my.sdk.core_framework.utils.ObjectUtils;
import com.my.sdk.core_framework.utils.text.ConvertUtils;
import com.my.sdk.core_framework.utils.text.StringUtils;
import com.my.sdk.stpush.business.STPushService;
import com.my.sdk.stpush.business.utils.PushCheckHelper;
import com.my.sdk.stpush.common.inner.PushContext;
import com.my.sdk.stpush.app.PushLifecycleManager;
import com.my.sdk.stpush.support.utils.ManifestUtils;

import app.sdk.config.SdkManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;
import java.util.UUID;

import org.json.JSONArray;

public class StpushUtils {


    /**
     * Convert JSON Array to Array List
     *
     * @param array
     * @return
     */
    public static ArrayList toList(JSONArray array) {
        ArrayList list = new ArrayList();
        // A null or empty array gives a new empty list, never null.
        if (ObjectUtils.isEmpty(array) || array.length() <= 0) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            Object o = array.opt(i);

            // Elements that ObjectUtils reports empty are dropped, so list positions can differ
            // from array indices.
            if (ObjectUtils.isEmpty(o)) {
                continue;
            }
            list.add(o);
        }
        return list;
    }

    /**
     * Convert JSON Array to Array List
     *
     * @param array
     * @return
     */
    public static ArrayList<String> toStringList(JSONArray array) {
        ArrayList<String> list = new ArrayList<String>();
        if (ObjectUtils.isEmpty(array) || array.length() <= 0) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            String o = array.optString(i);

            // optString gives "" for missing entries. Entries flagged by ObjectUtils.trimToEmpty
            // are skipped, so the list may be shorter than the array.
            if (ObjectUtils.trimToEmpty(o)) {
                continue;
            }
            list.add(o);
        }
        return list;
    }

    public static boolean isPushReady(Context argContext) {
        return PushCheckHelper.isReady(argContext);
    }

    /**
     * Returns true when the context, the app key or the app secret meta-data is missing
     */
    public static boolean lacksAppKeys(Context context) {
        // A null context counts as lacking keys.
        if (ObjectUtils.isEmpty(context)) {
            return true;
        }
        String key = ManifestUtils.getMetaData(context, "STPUSH_APP_KEY");
        String secret = ManifestUtils.getMetaData(context, "STPUSH_APP_SECRET");
        // A blank value counts the same as a missing one, so both meta-data entries must hold
        // text.
        if (ObjectUtils.trimToEmptyNull(key) || ObjectUtils.trimToEmptyNull(secret)) {
            return true;
        }
        return false;
    }

    /**
     * Determine if notifications are turned on
     * true: Open notification false: Shut down notification
     */
    public static boolean areNotificationsEnabled2(Context c) {
        // A null context is reported as enabled.
        if (ObjectUtils.isEmpty(c)) {
            return true;
        }
        // On Android 8.0 and above, app-level importance IMPORTANCE_NONE means the user blocked
        // notifications. Older versions ask areNotificationsEnabled directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManagerCompat.from(c.getApplicationContext()).getImportance();
            return importance != NotificationManager.IMPORTANCE_NONE;
        } else {
            return NotificationManagerCompat.from(c.getApplicationContext()).areNotificationsEnabled();
        }
    }

    public static String randomString(int length) {
        Random randGen = new Random();
        char[] numbersAndLetters =
                ("abcdefghijklmnopqrstuvwxyz" + "ABCDEFGHIJKLMNOPQRSTUVWXYZ" + "0123456789").toCharArray();
        // A negative length is clamped to 0 and yields an empty string.
        if (length < 0) {
            length = 0;
        }
        char[] randBuffer = new char[length];
        for (int i = 0; i < randBuffer.length; i++) {
            // Each character is drawn uniformly from the 62 letters and digits, e.g. length 3
            // might give "aZ7".
            randBuffer[i] = numbersAndLetters[randGen.nextInt(numbersAndLetters.length)];
        }
        return new String(randBuffer);
    }


    public static Bundle getPayloadBundle(Intent argIntent) {
        if (ObjectUtils.isEmpty(argIntent)) {
            return null;
        }

        String payload = argIntent.getStringExtra("st_payload");
        Bundle bnd = getBundleExtra(argIntent);
        // The payload is added only when non-blank, creating a Bundle if the Intent carried none.
        // The result is null when the Intent has neither.
        if (!ObjectUtils.trimToEmptyNull(payload)) {
            if (ObjectUtils.isEmpty(bnd)) {
                bnd = new Bundle();
            }

            bnd.putString("st_payload", payload);
        }
        return bnd;
    }

    /**
     * Converts a dotted version such as 1.2.3 into two-digit groups (010203)
     */
    public static String formatVersionCode(String argVersionCode) {
        if (ObjectUtils.isEmpty(argVersionCode)) {
            return "";
        }

        String vc = "";

        String[] items = StringUtils.split(argVersionCode, ".");
        for (String i : items) {
            // Each dot-separated group becomes at least two digits, and non-numeric groups become
            // 0. For example, "1.x.10" gives "010010", while "1.100" gives "01100" because groups
            // above 99 keep all their digits.
            int size = ConvertUtils.toInt(i, 0);
            vc += String.format("%1$02d", size);
        }

        return vc;
    }

    /**
     * Random unique id
     *
     * @param argContext
     * @param argArr
     * @return
     */
    public static String uniqueId(Context argContext, String... argArr) {
        if (ObjectUtils.isEmpty(argContext)) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        if (!ObjectUtils.isEmpty(argArr)) {
            for (String str : argArr) {
                sb.append(str);
            }
        }

        // The id mixes the array's string form with a random UUID and a 50-character random
        // string, so two calls with equal arguments still get different ids. The mix is then
        // hashed by Md5Utils.md5.
        String v = argArr.toString();
        String uuid = UUID.randomUUID().toString();
        String rand = randomString(50);
        String id = v + uuid + rand;
        id = Md5Utils.md5(id);
        return id;
    }

    /**
     * Returns the app's sub-directory in the public Downloads folder, creating it if needed.
     */
    public static String getDownloadDir(Context context) {
        File dwnDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (ObjectUtils.isEmpty(dwnDir)) {
            return null;
        }

        String installPath = dwnDir.getPath();
        // A trailing separator is ensured so the folder name is appended as a child path.
        if (!StringUtils.endsWith(installPath, File.separator)) {
            installPath = new StringBuilder().append(installPath).append(File.separator).toString();
        }

        // Sub-directory name for this app
        String pkgName = SdkManager.getInstance().getFileDirName(context);

        //Try to create directory
        String subDir = new StringBuilder().append(installPath).append(pkgName).toString();
        try {
            // A failed mkdirs is not reported. The path string is returned whether or not the
            // directory now exists.
            if (!ObjectUtils.trimToEmptyNull(subDir)) {
                File f = new File(subDir);
                if (!ObjectUtils.isEmpty(f)) {
                    if (!f.exists()) {
                        f.mkdirs();
                    }
                }
            }
        } catch (Exception ignored) {

        }
        return subDir;
    }

    /**
     * Gets the SDK bundle stored in the Intent extras.
     */
    public static Bundle getBundleExtra(Intent argIntent) {
        if (ObjectUtils.isEmpty(argIntent)) {
            return null;
        }

        return argIntent.getBundleExtra("com_my_sdk_stpush_bundle_extra");
    }

    /**
     * Stores the SDK bundle in the Intent extras.
     *
     * @param argIntent
     * @param argBundle The data to pass along.
     */
    public static void putBundleExtra(Intent argIntent, Bundle argBundle) {
        if (ObjectUtils.isEmpty(argIntent)) {
            return;
        }
        // A null or empty bundle leaves the Intent unchanged.
        if (ObjectUtils.isEmpty(argBundle)) {
            return;
        }

        argIntent.putExtra("com_my_sdk_stpush_bundle_extra", argBundle);
    }

    /**
     * Start pushService
     */
    public static void startPushService(Context argContext, Bundle argBundle) {
        if (ObjectUtils.isEmpty(argContext)) {
            return;
        }
        try {
            // Initialize the push context if it has none yet
            PushContext ctx = PushContext.getInstance();
            // PushContext is initialised only when it has no context and PushCheckHelper reports
            // ready. It always receives the application context, not the caller's.
            if (ObjectUtils.isEmpty(ctx.getContext())) {
                if (isPushReady(argContext)) {
                    ctx.init(argContext.getApplicationContext());
                }
            }

            Intent it = new Intent(argContext.getApplicationContext(), STPushService.class);
            putBundleExtra(it, argBundle);

            // The lifecycle manager is started only after startService returns. Any Throwable,
            // such as the system refusing a background service start, is logged and not passed to
            // the caller.
            argContext.getApplicationContext().startService(it);
            PushLifecycleManager.getInstance().start(argContext, true);
        } catch (Throwable ep) {
            LogUtils.e(ep);
        }
    }

    public synchronized static String getAppName(Context context) {
        try {
            PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),0);
            // labelRes is 0 when the label is a literal string rather than a resource. getString
            // then throws, and the catch returns null; a null context also ends there.
            int labelRes = pkgInfo.applicationInfo.labelRes;
            Resources resources = context.getResources();
            return  resources.getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  null;
    }


}
