/*
 * Pool of ad slots that can take, put, add and clear items, store items under a key, and restore a
 * key's entries from a stack of soft references.
 */
package ads.api;

import java.lang.ref.SoftReference;
import java.util.Stack;

public interface AdPool<T extends AdSlot> {
  boolean isEmpty();

  T get();

  void put(Object item);

  void putKeyed(Object item, String key);

  void add(T container);

  void clear();

  void storeKeyed(String key, Object container);

  void restore(String key, Stack<SoftReference<T>> pool);
}
