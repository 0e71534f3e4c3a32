/*
 * Marker event with no fields; only its type tells receivers what happened.
 */
package com.work.user.event;

import androidx.annotation.Keep;

import com.component.sdk.EventInterface;

@Keep
public class UpdateCatHome implements EventInterface {
}
