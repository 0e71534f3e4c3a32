/*
 * In onCreate, this application-level module reads string parameters into static fields and opens
 * file logging. It also configures the HTTP layer, key-value storage and the downloader.
 * initModule then sets up the webview engine, device identifiers and crash reporting using those
 * fields. The static fields and listener setters are shared state for other code to read.
 * onDestroy closes the log appender and drops the network-code listener.
 */
package com.component.sdk;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.arialyy.aria.core.Aria;
import com.component.sdk.network.BaseNetworkError;
import com.component.sdk.network.BuildInterceptorImp;
import com.component.sdk.network.OkHttpClientHelper;
import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mars.xlog.Log;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.sdk.QbSdk;
import com.renrolin.logx.XlogHelper;

import app.base2.AppModule;
import app.imageload.ImageLoaders;
import briveren.http.BriveRen;
import briveren.http.JsonParser2;
import briveren.http.MinerConfig;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class SdkModule extends AppModule {

    public static boolean isDebug;
    public static NetWorkCodeListener netWorkCodeListener;
    public static ParamsListener paramsListener;
    //渠道标识
    public static String CHANNEL;
    //渠道ID
    public static String APP_C_QID;
    //App类型ID
    public static String APP_TYPE_ID;
    public static String APPVER;
    public static String APPVERINT;
    public static String IMEI;
    public static String DEVICEID;
    public static String BUGLY_APP_ID;
    public static  String OAID;

    public static NetWorkCodeListener getNetWorkCodeListener() {
        return netWorkCodeListener;
    }

    public static ParamsListener getParamsListener() {
        return paramsListener;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ArrayMap<String, String> params = getParameter();
        // DEBUG must equal the exact string DEBUG. A missing parameter map leaves every field
        // empty, while a map that lacks a key yields null for that field.
        isDebug = params != null && TextUtils.equals(params.get("DEBUG"), "DEBUG");
        CHANNEL = params != null ? params.get("CHANNEL") : "";
        APP_C_QID = params != null ? params.get("APP_C_QID") : "";
        APP_TYPE_ID = params != null ? params.get("APP_TYPE_ID") : "";
        APPVER = params != null ? params.get("APPVER") : "";
        APPVERINT = params != null ? params.get("APPVERINT") : "";
        BUGLY_APP_ID = params != null ? params.get("BUGLY_APP_ID") : "";
        initLogx(getApp(), isDebug);
        ImageLoaders.init(getApp());
        BriveRen.logTiming = isDebug;
        BriveRen.timeout = 350L;
        MinerConfig minerConfig = new MinerConfig();
        // The request pipeline gets the string codec, the shared OkHttp client, error messages and
        // a Gson-based JSON parser before BriveRen.init receives it.
        minerConfig.setStringCodec(new BuildInterceptorImp());
        minerConfig.setHttpClient(OkHttpClientHelper.okHttpClient());
        minerConfig.setMessageProvider(new BaseNetworkError());
        minerConfig.setJsonParser(new JsonParser2() {
          @Override public <T> T parse(String str, Class<T> clazz) {
            return new Gson().fromJson(str,clazz);
          }

          @Override public String toJson(Object object) {

            return new Gson().toJson(object);
          }
        });
        BriveRen.init(getApp(),minerConfig);
        MMKV.initialize(getApp());
        Aria.init(getApp());
    }

    @Override
    public boolean isCreated() {
        return super.isCreated();
    }

    @Override
    public void initModule() {
        super.initModule();
        //初始化webview
        QbSdk.initX5Environment(getApp(), null);
        // Identifiers are read here rather than in onCreate; DEVICEID also tags crash reports
        // below.
        IMEI = PhoneInfoUtils.getIMEI(getApp());
        DEVICEID = PhoneInfoUtils.getAndroidId(getApp());
        String packageName = getApp().getPackageName();
        String processName = getProcessName(android.os.Process.myPid());
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApp());
        // Uploads only from the main process, whose name equals the package name, or when the name
        // cannot be read.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        strategy.setAppChannel(CHANNEL);
        // The crash report version is the integer version string, not APPVER.
        strategy.setAppVersion(APPVERINT);
        strategy.setAppPackageName(packageName);
        strategy.setDeviceModel(PhoneInfoUtils.getPhoneModel());
        strategy.setDeviceID(DEVICEID);
        // CHANNEL, APPVERINT and BUGLY_APP_ID are set in onCreate, so they are empty or null if it
        // has not run.
        CrashReport.initCrashReport(getApp(), BUGLY_APP_ID, isDebug, strategy);

    }

    private void initLogx(Context context, boolean isDebug) {
        // Logs go to a bill/log folder on external storage, with a second directory under the
        // app's files folder; both are passed to XlogHelper with the debug flag.
        String logPath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/" + "bill" + "/log";
        XlogHelper.openAppender(logPath, context.getFilesDir() + "/log",
                "bill", isDebug);
    }

    public static void setNetWorkCodeListener(NetWorkCodeListener codeListener) {
        netWorkCodeListener = codeListener;
    }

    public static void setParamsListener(ParamsListener listener) {
        paramsListener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the xlog appender.
        Log.appenderClose();
        if (netWorkCodeListener != null) {
            netWorkCodeListener = null;
        }
    }

    public static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // cmdline holds the process name padded with NUL bytes. readLine returns it with those
            // bytes, and trim strips them because they sort below a space.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            // An empty or null line is returned unchanged; any read failure falls through to null.
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                // The reader is closed on every path, including the early return.
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }



    /**
     * Receives a numeric code and message; SdkModule only stores and clears it.
     */
    public interface NetWorkCodeListener {

        void execute(int code, String message);
    }

    public interface ParamsListener {

        ArrayMap<String, String> getParams();

        ArrayMap<String, String> getPub();

        ArrayMap<String, String> getdata();
    }
}
