/*
 * Robolectric shadow for MMKV's native calls. Opening a store maps its id to a numeric handle and
 * loads its map. The real MMKV passes that handle back on every encode and decode call, and those
 * calls go through put and get on the matching map. Each put rewrites the whole map to the id's
 * file when a data dir is set. reset clears both maps, so the next test opens and reloads its
 * stores starting from handle 1 again.
 */
package host;

import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * Host side: MMKV's native part (libmmkv.so), which a device loads and the JVM cannot. Values are kept per
 * mmap id in memory; with -Dstart.data=<dir> (the start command) they are kept in that dir between runs,
 * as a device keeps its files between two starts of the app.
 */
@Implements(value = MMKV.class, isInAndroidSdk = false)
public class ShadowMMKV {
  /**
   * Values per handle; a stored value is never null, because put removes the key instead.
   */
  private static final Map<Long, HashMap<String, Serializable>> stores = new HashMap<>();
  /**
   * Maps each mmap id to its handle, numbered from 1 in order of first open.
   */
  private static final Map<String, Long> handles = new HashMap<>();

  @RealObject private MMKV real;

  @Implementation
  protected static String doInitialize(String rootDir, String cacheDir, MMKV.LibLoader loader,
      MMKVLogLevel logLevel, boolean wantLogReDirecting) {
    // Only records rootDir on MMKV; the cache dir, library loader and log settings are not used.
    ReflectionHelpers.setStaticField(MMKV.class, "rootDir", rootDir);
    return rootDir;
  }

  @Implementation
  protected static long getDefaultMMKV(int mode, String cryptKey) {
    // The default store uses the id mmkv.default, so its file is mmkv.default.mmkv.
    return handle("mmkv.default");
  }

  @Implementation
  protected static long getMMKVWithID(String id, int mode, String cryptKey, String rootPath,
      long expectedCapacity) {
    // Mode, crypt key, root path and capacity are ignored, so the same id always yields the same
    // handle.
    return handle(id);
  }

  @Implementation
  protected static boolean checkProcessMode(long handle) {
    return true;
  }

  /**
   * The first open of an id gets handles.size()+1, for example 1 and then 2 for a second id, and
   * loads its file once; reopening returns the existing handle and map.
   */
  private static synchronized long handle(String id) {
    Long h = handles.get(id);
    if (h == null) {
      h = (long) (handles.size() + 1);
      handles.put(id, h);
      stores.put(h, load(id));
    }
    return h;
  }

  private static File file(String id) {
    String dir = System.getProperty("start.data");
    // Null when start.data is unset or empty, which keeps the store in memory only; with dir /d
    // and id user the file is /d/user.mmkv.
    return dir == null || dir.isEmpty() ? null : new File(dir, id + ".mmkv");
  }

  @SuppressWarnings("unchecked")
  private static HashMap<String, Serializable> load(String id) {
    File f = file(id);
    // A missing file gives an empty map, while an unreadable one fails the open rather than
    // starting empty.
    if (f != null && f.isFile()) {
      try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
        return (HashMap<String, Serializable>) in.readObject();
      } catch (IOException | ClassNotFoundException e) {
        throw new IllegalStateException("unreadable " + f, e);
      }
    }
    return new HashMap<>();
  }

  private static synchronized boolean put(long handle, String key, Serializable value) {
    HashMap<String, Serializable> store = stores.get(handle);
    // A null value deletes the key, which removeValueForKey and clearAll rely on.
    if (value == null) {
      store.remove(key);
    } else {
      store.put(key, value);
    }
    // Finds the id that owns this handle and rewrites its whole map, so each write is a full save;
    // returns true whether or not a file is set.
    for (Map.Entry<String, Long> e : handles.entrySet()) {
      File f = file(e.getKey());
      if (e.getValue() == handle && f != null) {
        f.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f))) {
          out.writeObject(store);
        } catch (IOException ex) {
          throw new IllegalStateException("unwritable " + f, ex);
        }
      }
    }
    return true;
  }

  /**
   * A missing key gives the default; because of the unchecked cast, a key written as one type and
   * read as another throws ClassCastException in the caller.
   */
  @SuppressWarnings("unchecked")
  private static synchronized <T> T get(long handle, String key, T defaultValue) {
    Object v = stores.get(handle).get(key);
    return v == null ? defaultValue : (T) v;
  }

  @Implementation protected boolean encodeBool(long h, String k, boolean v) { return put(h, k, v); }
  @Implementation protected boolean decodeBool(long h, String k, boolean d) { return get(h, k, d); }
  @Implementation protected boolean encodeInt(long h, String k, int v) { return put(h, k, v); }
  @Implementation protected int decodeInt(long h, String k, int d) { return get(h, k, d); }
  @Implementation protected boolean encodeLong(long h, String k, long v) { return put(h, k, v); }
  @Implementation protected long decodeLong(long h, String k, long d) { return get(h, k, d); }
  @Implementation protected boolean encodeFloat(long h, String k, float v) { return put(h, k, v); }
  @Implementation protected float decodeFloat(long h, String k, float d) { return get(h, k, d); }
  @Implementation protected boolean encodeDouble(long h, String k, double v) { return put(h, k, v); }
  @Implementation protected double decodeDouble(long h, String k, double d) { return get(h, k, d); }
  @Implementation protected boolean encodeString(long h, String k, String v) { return put(h, k, v); }
  @Implementation protected String decodeString(long h, String k, String d) { return get(h, k, d); }
  /**
   * Stores a copy, so later changes to the caller's array do not alter the stored value.
   */
  @Implementation protected boolean encodeBytes(long h, String k, byte[] v) { return put(h, k, v == null ? null : v.clone()); }
  @Implementation protected byte[] decodeBytes(long h, String k) { return get(h, k, null); }

  @Implementation
  protected boolean encodeSet(long h, String k, String[] v) {
    // Kept as a LinkedHashSet, so first-occurrence order stays and duplicates drop; for example,
    // [a, b, a] decodes as [a, b].
    return put(h, k, v == null ? null : new LinkedHashSet<>(Arrays.asList(v)));
  }

  @Implementation
  protected String[] decodeStringSet(long h, String k) {
    LinkedHashSet<String> set = get(h, k, null);
    return set == null ? null : set.toArray(new String[0]);
  }

  /**
   * Since null is never stored, a non-null read means the key exists.
   */
  @Implementation protected boolean containsKey(long h, String k) { return get(h, k, null) != null; }
  @Implementation protected void removeValueForKey(long h, String k) { put(h, k, null); }

  @Implementation
  protected void clearAll() {
    // The handle is read from the real MMKV's nativeHandle field.
    long h = ReflectionHelpers.getField(real, "nativeHandle");
    // Keys are copied first because each put removes from the map being walked; each removal also
    // rewrites the file.
    for (String k : stores.get(h).keySet().toArray(new String[0])) {
      put(h, k, null);
    }
  }

  /**
   * Robolectric calls this between tests; it drops all stores and handles without touching any
   * files.
   */
  @Resetter
  public static synchronized void reset() {
    stores.clear();
    handles.clear();
  }
}
