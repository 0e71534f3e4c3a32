/*
 * Event carrying a single Cat object for feed listeners.
 */
package com.work.user.event;

import androidx.annotation.Keep;

import com.component.sdk.EventInterface;
import com.work.user.escort.Cat;

@Keep
public class UpdateCatFeed implements EventInterface {
    public Cat cat;
}
