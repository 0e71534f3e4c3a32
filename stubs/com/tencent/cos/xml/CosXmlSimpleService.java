// Stand-in for the Tencent COS SDK (not served): instead of the cloud bucket, objects are stored on
// this machine, under the directory named by the system property "cos.root" (default: the app's
// files dir, folder cos), one folder per region and bucket.
package com.tencent.cos.xml;

import android.content.Context;

import java.io.File;

import h.y.e.a.a.h_2;

public class CosXmlSimpleService {
    public final CosXmlServiceConfig config;
    public final h_2 credentialProvider;
    private final File root;

    public CosXmlSimpleService(Context context, CosXmlServiceConfig config, h_2 credentialProvider) {
        this.config = config;
        this.credentialProvider = credentialProvider;
        String dir = System.getProperty("cos.root");
        root = dir != null ? new File(dir) : new File(context.getFilesDir(), "cos");
    }

    /** Where the object of this bucket and key is kept. */
    public File objectFile(String bucket, String key) {
        return new File(new File(new File(root, config.region), bucket), key);
    }
}
