/*
 * Minimal identity of a loaded ad: its slot id and its tag.
 */
package ads.api;

public interface AdSlot {
  String getAdSlotId();

  String getAdTag();
}
