/*
 * Reports whether the checker is ready and whether a given message is allowed.
 */
package ads.api;

public interface AdPermissionChecker {
    boolean isReady();
    boolean isAllowed(String message);
}
