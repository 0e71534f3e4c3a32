/*
 * Event carrying an activity result's request code, result code and Intent as public fields.
 */
package com.component.share;

import android.content.Intent;

import androidx.annotation.Keep;

import com.component.sdk.EventInterface;

@Keep
public class UpdateWXEvent implements EventInterface {
    public int resultCode;
    public int requestCode;
    public Intent intent;
}
