/*
 * Static on/off switch for socket logging: error prints to standard error and info to standard
 * output, both prefixed with "OkSocket, " and only when enabled; debug simply calls info.
 */
package socket.log;

/**
 * Log设置类
 */
public class SocketLog {


    public static boolean enabled;

    public static void error(String msg) {
        if (enabled) {
            System.err.println("OkSocket, " + msg);
        }
    }

    public static void setEnabled(boolean enabled) {
        SocketLog.enabled = enabled;
    }

    public static boolean isEnabled() {
        return SocketLog.enabled;
    }

    public static void info(String msg) {
        if (enabled) {
            System.out.println("OkSocket, " + msg);
        }
    }

    public static void debug(String msg) {
        info(msg);
    }
}
