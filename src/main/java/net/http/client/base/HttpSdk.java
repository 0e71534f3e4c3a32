package net.http.client.base;

/**
 * State of the HTTP SDK the push SDK sets up: whether it runs with its debug output.
 */
public class HttpSdk {
    public static boolean initialized;
}
