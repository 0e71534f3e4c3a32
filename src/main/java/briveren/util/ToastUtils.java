/*
 * The static current field holds the last toast shown, and every show call cancels it before
 * building the next one. Every toast uses the application context and the short duration.
 */
package briveren.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * One toast at a time: showing a new one cancels the last.
 */
public class ToastUtils {

    private static Toast current;

    public static void cancel() {
        if (current != null) {
            current.cancel();
            current = null;
        }
    }

    public static void cancelToast() {
        cancel();
    }

    public static void showText(Context context, CharSequence msg, int gravity) {
        // A null context or a null or empty message shows nothing and leaves the current toast in
        // place.
        if (context == null || msg == null || msg.length() == 0) {
            return;
        }
        cancel();
        Toast toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        // Only TOP is applied. Any other gravity, BOTTOM included, keeps the system's default
        // position, so showToast and show never set gravity.
        if (gravity == Gravity.TOP) {
            toast.setGravity(gravity, 0, 0);
        }
        current = toast;
        toast.show();
    }

    /**
     * Unlike showText, this always applies the given gravity, and it still shows when the view is
     * empty.
     */
    @SuppressWarnings("deprecation")
    public static void showView(Context context, View view, int gravity) {
        if (context == null || view == null) {
            return;
        }
        cancel();
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, 0);
        current = toast;
        toast.show();
    }

    public static void showToast(Context context, CharSequence msg) {
        showText(context, msg, Gravity.BOTTOM);
    }

    public static void show(Context context, CharSequence msg) {
        showText(context, msg, Gravity.BOTTOM);
    }
}
