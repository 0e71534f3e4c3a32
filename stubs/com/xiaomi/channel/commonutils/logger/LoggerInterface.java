// Stand-in for Xiaomi MiPush's logger interface (the MiPush SDK is not served).
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void setTag(String tag);

    void log(String content, Throwable t);

    void log(String content);
}
