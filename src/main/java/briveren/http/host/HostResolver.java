package briveren.http.host;

import com.renrolin.briveren.annotation.HOSTURL;

import briveren.http.client.MockProvider;

/**
 * Resolves a call's HOSTURL to its base URL; BriveRen asks it for the host of every call.
 */
public interface HostResolver extends MockProvider {
    String resolve(HOSTURL hosturl);

    @Override
    default String resolveHost(HOSTURL hosturl) {
        return resolve(hosturl);
    }
}
