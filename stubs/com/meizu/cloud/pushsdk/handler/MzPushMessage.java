// Stand-in for Meizu push's notification message (not served): its self-defined content.
package com.meizu.cloud.pushsdk.handler;

public class MzPushMessage {
    private final String content;

    public MzPushMessage(String content) {
        this.content = content;
    }

    public String getSelfDefineContentString() {
        return content;
    }
}
