package app.util.common;

import android.view.View;

/**
 * Small feedback animations for a tapped text.
 */
public class TextViewUtils {

    /** Grows the view by 10% and back, in 200 ms. */
    public static void pulse(final View view) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.animate().scaleX(1.1f).scaleY(1.1f).setDuration(100).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
            }
        }).start();
    }
}
