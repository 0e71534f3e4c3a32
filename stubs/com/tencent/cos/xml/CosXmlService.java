// Stand-in for the Tencent COS SDK (not served): the full service, here the same as the simple one.
package com.tencent.cos.xml;

import android.content.Context;

import h.y.e.a.a.h_2;

public class CosXmlService extends CosXmlSimpleService {
    public CosXmlService(Context context, CosXmlServiceConfig config, h_2 credentialProvider) {
        super(context, config, credentialProvider);
    }
}
