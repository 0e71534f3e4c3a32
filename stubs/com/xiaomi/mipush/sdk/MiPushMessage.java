// Stand-in for Xiaomi MiPush's message (the MiPush SDK is not served): its content text.
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
    private final String content;

    public MiPushMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
