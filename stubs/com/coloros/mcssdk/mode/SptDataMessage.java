// Stand-in for OPPO push's SptDataMessage (the OPPO push SDK is not served): its content text.
package com.coloros.mcssdk.mode;

public class SptDataMessage {
    private final String content;

    public SptDataMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
