/*
 * Produces AdShower instances; AdManager keeps these factories per placement id.
 */
package ads.api;

public interface AdShowerFactory {
  AdShower createShower();
}
