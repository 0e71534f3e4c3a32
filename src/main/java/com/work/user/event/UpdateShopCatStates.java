/*
 * Event carrying the code of an unlocked cat. The code defaults to an empty string, so readers see
 * null only when a setter passes one.
 */
package com.work.user.event;

import androidx.annotation.Keep;

import com.component.sdk.EventInterface;

@Keep
public class UpdateShopCatStates implements EventInterface {
    public String unlockCatCode = "";

    public String getUnlockCatCode() {
        return this.unlockCatCode;
    }

    public void setUnlockCatCode(String unlockCatCode) {
        this.unlockCatCode = unlockCatCode;
    }
}
