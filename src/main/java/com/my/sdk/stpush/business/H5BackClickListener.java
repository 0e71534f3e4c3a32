/*
 * Finishes the H5 activity it was built with when the back image is tapped.
 */
package com.my.sdk.stpush.business;

import android.view.View;

public class H5BackClickListener implements View.OnClickListener {
    public final STPushH5Activity activity;

    public H5BackClickListener(STPushH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }

}
