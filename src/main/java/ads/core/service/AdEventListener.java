package ads.core.service;

/**
 * Told each step of an ad: "request", "loaded", "fail", "show", "click", "reward", "close".
 */
public interface AdEventListener {
    void onAdEvent(String adId, String event);
}
