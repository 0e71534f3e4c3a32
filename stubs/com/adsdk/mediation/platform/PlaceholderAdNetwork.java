// Stand-in for the ad networks the mediation core loads from (Pangle "toutiaosdk", GDT "gdtsdk"
// and the other ad SDKs): they are not served by any registry and are remote ad services, so a
// load answers at once with a placeholder ad, and showing it puts up a plain placeholder view
// ("广告" and a close button). It calls back shown, clicked (tap on the ad), reward (a reward
// video counts as watched once shown) and closed (close button), so the app's own ad logic runs
// to its end. It can be told to answer late or to fail (fields below, or the system properties
// ads.placeholder.delay in ms and ads.placeholder.fail=true), so the app's timeout and fallback
// paths run.
package com.adsdk.mediation.platform;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PlaceholderAdNetwork {

    public interface LoadCallback {
        void onLoaded();

        void onFailed(int code, String message);
    }

    public interface ShowCallback {
        void onShow();

        void onClick();

        void onReward();

        void onClose();
    }

    private static final Handler main = new Handler(Looper.getMainLooper());

    /** How long a load takes before it answers. */
    public static long loadDelayMs = Long.getLong("ads.placeholder.delay", 0L);
    /** Loads answer "no fill" instead of an ad. */
    public static boolean failLoads = Boolean.getBoolean("ads.placeholder.fail");

    /**
     * Answers on the main thread with a placeholder ad whatever the slot id (the stand-in has no
     * slots to fill), or with a failure when told to fail.
     */
    public static void load(String sdkName, String posId, final LoadCallback callback) {
        final boolean fail = failLoads;
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    callback.onFailed(-10, "no fill");
                } else {
                    callback.onLoaded();
                }
            }
        }, loadDelayMs);
    }

    /**
     * Full-screen placeholder over the activity (reward video, interstitial).
     */
    public static Dialog showFullScreen(Activity activity, final boolean rewarded, final ShowCallback callback) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(placeholder(activity, dialog, callback));
        dialog.setCancelable(false);
        dialog.show();
        callback.onShow();
        if (rewarded) callback.onReward();
        return dialog;
    }

    /**
     * Placeholder inside a container (splash, feed); closing removes it.
     */
    public static void showIn(final ViewGroup container, final ShowCallback callback) {
        final LinearLayout view = placeholder(container.getContext(), null, callback);
        view.setTag("placeholder_ad");
        container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        callback.onShow();
    }

    private static LinearLayout placeholder(android.content.Context context, final Dialog dialog, final ShowCallback callback) {
        final LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.DKGRAY);
        TextView text = new TextView(context);
        text.setText("广告");
        text.setTextColor(Color.WHITE);
        text.setTextSize(32);
        text.setOnClickListener(v -> callback.onClick());
        root.addView(text);
        Button close = new Button(context);
        close.setText("关闭");
        close.setOnClickListener(v -> {
            if (dialog != null) {
                dialog.dismiss();
            } else if (root.getParent() instanceof ViewGroup) {
                ((ViewGroup) root.getParent()).removeView(root);
            }
            callback.onClose();
        });
        root.addView(close);
        return root;
    }
}
