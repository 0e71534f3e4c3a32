package app.sdk.mobile.core.ads.manager;

/**
 * What an AdProvider answers for a placement: the ad sources to load it from.
 */
public interface Ad {
    boolean isEmpty();
}
