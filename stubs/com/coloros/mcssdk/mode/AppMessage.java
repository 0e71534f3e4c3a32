// Stand-in for OPPO push's AppMessage (the OPPO push SDK is not served): its content text.
package com.coloros.mcssdk.mode;

public class AppMessage {
    private final String content;

    public AppMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
