package com.my.sdk.stpush.common.base;

import android.view.View;

/**
 * The title bar's options icon: the base page has no option action.
 */
public class ActionThreeClickListener implements View.OnClickListener {
    public final StPushBaseActivity activity;

    public ActionThreeClickListener(StPushBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
