/*
 * Single-method contract for an object that reports whether it consumed a back press.
 */
package app.base.activity;

public interface BackPressInterceptor {
    boolean interceptBackPress();
}
