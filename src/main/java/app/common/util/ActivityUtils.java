/*
 * Walks a chain of context wrappers down to the Activity behind it, returning null when the chain
 * ends without one.
 */
package app.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ActivityUtils {

    /** The Activity behind a (possibly wrapped) context, or null. */
    public static Activity getActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            // A context that is not a wrapper has no base to unwrap, so the search ends with no
            // Activity.
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            Context base = ((ContextWrapper) context).getBaseContext();
            // Stops when a wrapper returns itself as its base, which would otherwise loop forever.
            if (base == context) {
                return null;
            }
            context = base;
        }
        return null;
    }
}
