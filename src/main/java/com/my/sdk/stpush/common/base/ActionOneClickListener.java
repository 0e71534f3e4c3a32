package com.my.sdk.stpush.common.base;

import android.view.View;

/**
 * The title bar's back icon: closes the page when the back control shows.
 */
public class ActionOneClickListener implements View.OnClickListener {
    public final StPushBaseActivity activity;

    public ActionOneClickListener(StPushBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishIfBackVisible();
    }
}
