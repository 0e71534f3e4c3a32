/*
 * Stores and looks up AdShowerFactory instances by placement id.
 */
package ads.api;

public interface AdSourceCache {
    AdShowerFactory getSource(String placementId);
    void putSource(String placementId, AdShowerFactory shower);
}
