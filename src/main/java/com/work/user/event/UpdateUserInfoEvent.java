/*
 * Data-free marker event, distinguished from other events only by its type.
 */
package com.work.user.event;

import androidx.annotation.Keep;

import com.component.sdk.EventInterface;

@Keep
public class UpdateUserInfoEvent implements EventInterface {
}
