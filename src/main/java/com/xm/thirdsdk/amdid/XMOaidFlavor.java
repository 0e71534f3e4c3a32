/*
 * Gets the OAID and AAID identifiers through the MSA Mdid SDK and passes them to an OaidCallback.
 * init loads the native library, reads a certificate from an asset named after the package, and
 * starts the SDK. If the SDK returns 1008616, init asks the callback for a certificate and retries
 * once with it. Listener failures and a fixed set of result codes are reported through onError.
 * One shared instance comes from getInstance, and certLoaded keeps a successful InitCert for later
 * calls.
 */
package com.xm.thirdsdk.amdid;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import ads.oaid.lib.base.CertCallback;
import ads.oaid.lib.base.OaidCallback;
import ads.oaid.lib.base.SdkFlavor;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class XMOaidFlavor implements SdkFlavor {
    /**
     * volatile makes sure the double-checked locking in getInstance publishes a fully built
     * instance.
     */
    public static volatile XMOaidFlavor instance;
    /**
     * This is set only when InitCert returns true, so a failed or throwing attempt is tried again
     * on the next initMdidSdk call.
     */
    public boolean certLoaded = false;

    public static XMOaidFlavor getInstance() {
        if (instance == null) {
            synchronized (XMOaidFlavor.class) {
                if (instance == null) {
                    instance = new XMOaidFlavor();
                }
            }
        }
        return instance;
    }

    private int initMdidSdk(final Context context, String cert, final OaidCallback callback) {
        if(!certLoaded) {
            try {
                // Throwable is caught so that a missing native library or SDK class does not stop
                // the run, and InitSdk is still called.
                certLoaded = MdidSdkHelper.InitCert(context, cert);
            }catch (Throwable e){
                e.printStackTrace();
            }
        }
        // The listener's result reaches the caller later, through onSupport or onError; the return
        // value here is only the start-up result code.
        int result = MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
            @Override
            public void onSupport(IdSupplier idSupplier) {
                try {
                    if (idSupplier != null) {
                        String oaid = idSupplier.getOAID();
                        String aaid = idSupplier.getAAID();
                        if (callback != null) {
                            callback.onSupport(oaid, aaid);
                        }
                    } else {
                        notifyErrorFor(callback, "idSupplier is null");
                    }
                } catch (Throwable e) {
                    // An exception from the SDK getters and one thrown by callback.onSupport both
                    // end here, as an onError call.
                    notifyErrorFor(callback, new StringBuilder("onSupport error = ").append(e.getMessage()).toString());
                }
            }
        });

        return result;
    }

    private String readAssetText(Context context, String fileName){
        try (InputStream inputStream = context.getAssets().open(fileName);
             BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
            String str;
            StringBuilder builder = new StringBuilder();
            while ((str = reader.readLine()) != null) {
                // Every line, including the last, is followed by '\n', so the text always ends
                // with a newline.
                builder.append(str).append('\n');
            }
            return builder.toString();
        }catch (Exception e){
            // Any failure, such as a missing asset, yields an empty string, which is still passed
            // on to InitCert.
            return "";
        }
    }

    private void notifyErrorFor(OaidCallback callback, String error){
        if (callback != null){
            callback.onError(error);
        }
    }

    private void reportErrorCode(int errCode, OaidCallback callback, String error){
        // Only these five codes call onError; every other result ends with no callback from this
        // method.
        switch (errCode) {
            case 1008612:
            case 1008613:
            case 1008611:
            case 1008615:
            case 1008616:
                notifyErrorFor(callback, error);
                break;
        }
    }

    @Override
    public void init(final Context context, final OaidCallback callback){
        try {
            System.loadLibrary("msaoaidsec");
        }catch (Throwable e){
            e.printStackTrace();
        }

        String cert = readAssetText(context, context.getPackageName() + ".cert.pem");
        int result = initMdidSdk(context, cert, callback);
        // This code is not reported at first; the certificate comes back through the callback, and
        // if an earlier InitCert had succeeded, certLoaded skips it on the retry.
        if (result == 1008616) {
            if (null != callback) {
                callback.requestCert(new CertCallback() {
                    @Override
                    public void onSuccess(String cert) {
                        int result = initMdidSdk(context, cert, callback);
                        reportErrorCode(result, callback, new StringBuilder("initSdk with server cert errorCode = ").append(result).toString());
                    }

                    @Override
                    public void onError(String error) {

                    }
                });
            }

        } else {
            reportErrorCode(result, callback, new StringBuilder("initSdk errorCode = ").append(result).toString());
        }
    }

    @Override
    public int getSdkType(){
        return 2;
    }
}
