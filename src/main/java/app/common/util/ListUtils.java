/*
 * Collection checks that treat null as an empty collection, so callers need no null test first.
 */
package app.common.util;

import java.util.Collection;

/**
 * Null-safe collection checks.
 */
public class ListUtils {

    public static boolean isEmpty(Collection<?> list) {
        // Null counts as empty, so isNotEmpty returns false for null.
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return !isEmpty(list);
    }

    /** The size, 0 for null. */
    public static int size(Collection<?> list) {
        // Null gives 0 rather than throwing.
        return list == null ? 0 : list.size();
    }

    public static int sizeOf(Collection<?> list) {
        return size(list);
    }

    public static int getSize(Collection<?> list) {
        return size(list);
    }

    public static int countOf(Collection<?> list) {
        return size(list);
    }
}
