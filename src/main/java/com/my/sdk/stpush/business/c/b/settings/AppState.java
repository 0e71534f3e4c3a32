package com.my.sdk.stpush.business.c.b.settings;

/**
 * Flags of the statistics module: debug, test environment, and the token prefix of its keys.
 */
public class AppState {
    private static final AppState INSTANCE = new AppState();
    public boolean debug;
    public boolean testEnv;
    public String token = "";

    public static AppState getInstance() {
        return INSTANCE;
    }

    public AppState setFlags(boolean debug, boolean testEnv) {
        this.debug = debug;
        this.testEnv = testEnv;
        return this;
    }

    public AppState setToken(String token) {
        this.token = token == null ? "" : token;
        return this;
    }
}
