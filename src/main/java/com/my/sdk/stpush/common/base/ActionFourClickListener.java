package com.my.sdk.stpush.common.base;

import android.view.View;

/**
 * The title bar's options text: the base page has no option action.
 */
public class ActionFourClickListener implements View.OnClickListener {
    public final StPushBaseActivity activity;

    public ActionFourClickListener(StPushBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
