// Stand-in for GDT (Tencent Ads SDK) com.qq.e.ads.ADActivity, the SDK's full-screen ad screen:
// not served by any registry. The app only checks whether an activity is one.
package com.qq.e.ads;

import android.app.Activity;

public class ADActivity extends Activity {
}
