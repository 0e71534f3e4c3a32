package briveren.http.client;

import com.renrolin.briveren.annotation.HOSTURL;

/**
 * Gives the host (scheme, host and port) that a call's relative uri is appended to.
 */
public interface MockProvider {
    String resolveHost(HOSTURL hosturl);
}
