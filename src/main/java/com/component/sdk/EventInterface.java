/*
 * Empty marker interface; @Keep stops shrinking from removing or renaming it.
 */
package com.component.sdk;

import androidx.annotation.Keep;

@Keep
public interface EventInterface {
}
