/*
 * Marker event with no data; receivers tell it apart by type alone.
 */
package com.work.user.event;

import androidx.annotation.Keep;

import com.component.sdk.EventInterface;

@Keep
public class UpdateCatMaster implements EventInterface {
}
