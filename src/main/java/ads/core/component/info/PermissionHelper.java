package ads.core.component.info;

/**
 * Whether the app holds a permission the ad SDK reads with (phone state, location).
 */
public interface PermissionHelper {
    boolean isGranted(String permission);
}
