package com.component.share;

import android.app.Activity;
import android.os.Bundle;

/**
 * Share landing screen: AppStateListener brings the QQ SDK's AssistActivity intent back here when the
 * app returns to the foreground; it closes itself, returning to the screen that started the share.
 */
public class _ShareActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
