// Stand-in for vivo push's notification message (vivo push is not served): its skip content.
package com.vivo.push.model;

public class UPSNotificationMessage {
    private final String skipContent;

    public UPSNotificationMessage(String skipContent) {
        this.skipContent = skipContent;
    }

    public String getSkipContent() {
        return skipContent;
    }
}
