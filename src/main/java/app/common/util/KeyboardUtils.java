/*
 * Shows and hides the soft keyboard through InputMethodManager. The delayed variants post to the
 * view so the show runs later on the view's thread, and every method does nothing when the view is
 * null.
 */
package app.common.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard.
 */
public class KeyboardUtils {

    public static void showSoftInput(Context context, View view) {
        if (view == null) {
            return;
        }
        // Focus is requested first because the input method attaches to the focused view;
        // SHOW_IMPLICIT makes the show request a hint rather than a forced one.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Shows it after the delay, once the view is laid out and can take focus. */
    public static void showSoftInput(final Context context, final View view, long delayMillis) {
        if (view == null) {
            return;
        }
        // The runnable holds the view and context until it runs, and it repeats the null and focus
        // steps at that time.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoftInput(context, view);
            }
        }, delayMillis);
    }

    public static void showKeyboard(Context context, View view, long delayMillis) {
        showSoftInput(context, view, delayMillis);
    }

    public static void showDelayed(Context context, View view, long delayMillis) {
        showSoftInput(context, view, delayMillis);
    }

    public static void hide(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Any view in the window can supply the token; flags 0 asks for an unconditional hide.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
