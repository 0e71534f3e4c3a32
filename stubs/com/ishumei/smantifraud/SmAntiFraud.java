// Stand-in for the Shumei anti-fraud SDK (com.ishumei.smantifraud): not served by any registry,
// and its device fingerprint comes from Shumei's servers. Here create() makes a local device id
// for the organization and app (kept for the install), and the server-id callback is told it.
package com.ishumei.smantifraud;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;
import java.util.UUID;

public class SmAntiFraud {

    public interface IServerSmidCallback {
        void b(String serverId);

        void a(int errorCode);
    }

    public static class SmOption {
        String organization;
        String appId;
        String publicKey;
        String ainfoKey;
        String channel;
        String url;
        String confUrl;
        Set<String> notCollect;

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }

        public void setAinfoKey(String ainfoKey) {
            this.ainfoKey = ainfoKey;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setConfUrl(String confUrl) {
            this.confUrl = confUrl;
        }

        public void setNotCollect(Set<String> notCollect) {
            this.notCollect = notCollect;
        }
    }

    private static String deviceId;
    private static IServerSmidCallback callback;

    public static synchronized void create(Context context, SmOption option) {
        SharedPreferences sp = context.getSharedPreferences("smantifraud_stand_in", Context.MODE_PRIVATE);
        String key = "id_" + option.organization + "_" + option.appId;
        deviceId = sp.getString(key, null);
        if (deviceId == null) {
            deviceId = "SM" + UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(key, deviceId).apply();
        }
        // The callback hears the id at once, inside create, while the Shumei SDK answers only
        // after its server request.
        if (callback != null) callback.b(deviceId);
    }

    public static synchronized String getDeviceId() {
        return deviceId == null ? "" : deviceId;
    }

    public static synchronized void registerServerIdCallback(IServerSmidCallback cb) {
        callback = cb;
        if (deviceId != null && cb != null) cb.b(deviceId);
    }
}
