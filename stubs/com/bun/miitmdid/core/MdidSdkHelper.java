// Stand-in for the MSA OAID SDK (com.bun.miitmdid.core.MdidSdkHelper): not served by any
// registry; on a phone the OAID comes from the system's id service. Here: InitCert accepts a
// non-empty certificate; InitSdk answers 1008616 (certificate missing) until one was accepted,
// then hands the listener this install's ids (made once and kept, as the system keeps them).
package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.UUID;

public class MdidSdkHelper {

    public static final int INIT_INFO_RESULT_OK = 1008610;
    public static final int INIT_ERROR_CERT_ERROR = 1008616;

    private static boolean certOk;

    public static boolean InitCert(Context context, String cert) {
        certOk = cert != null && !cert.trim().isEmpty();
        return certOk;
    }

    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        if (!certOk) {
            return INIT_ERROR_CERT_ERROR;
        }
        SharedPreferences sp = context.getSharedPreferences("msa_stand_in", Context.MODE_PRIVATE);
        String oaid = sp.getString("oaid", null);
        if (oaid == null) {
            oaid = UUID.randomUUID().toString();
            sp.edit().putString("oaid", oaid).putString("aaid", UUID.randomUUID().toString()).apply();
        }
        final String o = oaid;
        final String a = sp.getString("aaid", "");
        listener.onSupport(new IdSupplier() {
            @Override
            public String getOAID() {
                return o;
            }

            @Override
            public String getAAID() {
                return a;
            }
        });
        return INIT_INFO_RESULT_OK;
    }
}
