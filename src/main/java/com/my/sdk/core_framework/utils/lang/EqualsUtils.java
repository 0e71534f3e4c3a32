/*
 * Two nulls are equal; otherwise the equals of a decides.
 */
package com.my.sdk.core_framework.utils.lang;

/**
 * Null-safe equality.
 */
public class EqualsUtils {
    public static boolean equals(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
