/*
 * Event carrying the code of the cat whose detail is to be shown; the code is an empty string by
 * default.
 */
package com.work.user.event;

import androidx.annotation.Keep;

import com.component.sdk.EventInterface;

@Keep
public class ShowCatDetailEvent implements EventInterface {
    public String catCode = "";

    public String getCatCode() {
        return this.catCode;
    }

    public void setCatCode(String catCode) {
        this.catCode = catCode;
    }
}
