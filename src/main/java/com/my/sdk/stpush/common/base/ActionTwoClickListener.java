package com.my.sdk.stpush.common.base;

import android.view.View;

/**
 * The title bar's back text: closes the page when the back control shows.
 */
public class ActionTwoClickListener implements View.OnClickListener {
    public final StPushBaseActivity activity;

    public ActionTwoClickListener(StPushBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishIfBackVisible();
    }
}
