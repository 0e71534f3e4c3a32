/*
 * Marker event with no fields; @Keep stops code shrinking from removing or renaming it.
 */
package com.work.home.shop.catlist;

import androidx.annotation.Keep;

import com.component.sdk.EventInterface;

@Keep
public class UpdateShopCatCheckStates implements EventInterface {
}
