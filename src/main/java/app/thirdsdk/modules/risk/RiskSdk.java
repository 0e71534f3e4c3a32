/*
 * Collects device signals as strings: a root flag from su binaries, a screen-lock flag, the boot
 * time and package info, plus the two latest gyroscope readings while start has the listener
 * registered. init must run first, because start, the lock check and the app info read the stored
 * context. start and stop pair up through the running flag, and clearCache empties the readings.
 */
package app.thirdsdk.modules.risk;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

import org.json.JSONObject;

import java.io.File;

/**
 * The risk-control data the app reports: root, screen lock, boot time, app info, and the
 * gyroscope readings sampled while started (the app in the foreground). Cell info needs the
 * location permission the app does not ask for, so the base station stays empty.
 */
public class RiskSdk implements SensorEventListener {

    private static final RiskSdk instance = new RiskSdk();

    public static RiskSdk getInstance() {
        return instance;
    }

    private Context context;
    private boolean running;
    private String lastGyro = "";
    private String thisGyro = "";

    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public synchronized void start() {
        // Without init, or when the listener is already registered, start does nothing, so a
        // second start cannot add a second registration.
        if (context == null || running) return;
        running = true;
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor gyro = sm == null ? null : sm.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        if (gyro != null) sm.registerListener(this, gyro, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public synchronized void stop() {
        if (!running) return;
        running = false;
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sm != null) sm.unregisterListener(this);
    }

    public synchronized boolean isRunning() {
        return running;
    }

    @Override
    public synchronized void onSensorChanged(SensorEvent event) {
        // Each reading shifts the previous one into lastGyro: after readings A then B, last is A
        // and this is B, both as "x,y,z".
        lastGyro = thisGyro;
        thisGyro = event.values[0] + "," + event.values[1] + "," + event.values[2];
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public String getBaseStation() {
        return "";
    }

    public synchronized void clearCache() {
        lastGyro = "";
        thisGyro = "";
    }

    public String isRoot() {
        // Returns "1" as soon as a file named su exists in any of the four folders, otherwise "0".
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/su/bin/"}) {
            if (new File(dir + "su").exists()) return "1";
        }
        return "0";
    }

    public String openPassword() {
        KeyguardManager km = context == null ? null : (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return km != null && km.isDeviceSecure() ? "1" : "0";
    }

    public String getDeviceRestartTime() {
        // Wall-clock now minus the time since boot gives the boot moment in epoch ms: now
        // 1,000,000 with 400,000 elapsed gives "600000".
        return String.valueOf(System.currentTimeMillis() - SystemClock.elapsedRealtime());
    }

    public synchronized String getLastGyroXyz() {
        return lastGyro;
    }

    public synchronized String getThisGyroXyz() {
        return thisGyro;
    }

    public JSONObject getAppInfo() {
        JSONObject json = new JSONObject();
        // Any failure is swallowed, including the null context before init, and the object comes
        // back with whatever fields were already put, possibly none.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            json.put("pkg", info.packageName).put("ver", info.versionName).put("firstinstall", info.firstInstallTime);
        } catch (Exception ignored) {
        }
        return json;
    }
}
