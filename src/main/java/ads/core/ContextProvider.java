/*
 * Single-method abstraction for getting an Android Context, implemented by AdManager and
 * AccountDelta.
 */
package ads.core;

import android.content.Context;

public interface ContextProvider {
    Context getContext();
}
