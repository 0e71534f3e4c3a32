package com.my.sdk.stpush.common.base;

import android.view.View;

/**
 * The title bar's prompt text: the base page has no prompt action.
 */
public class ActionFiveClickListener implements View.OnClickListener {
    public final StPushBaseActivity activity;

    public ActionFiveClickListener(StPushBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
