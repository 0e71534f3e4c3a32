/*
 * Builds and shows top-aligned toasts. show picks a layout from the theme and from whether an icon
 * id was given, inflates it and fills its message and icon views, or falls back to a plain text
 * toast when no layout was chosen. safeShow and hide post their work through
 * ThreadUtils.runOnUiThread, while the show overloads run on the calling thread. The shorter show
 * overloads pass no icon, and the shortest also uses the COMMON theme.
 */
package com.component.sdk.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.component.sdk.R;

import briveren.util.ThreadUtils;
import briveren.util.ToastUtils;

import javax.validation.constraints.NotNull;

public class ToastHelper {

    /**
     * 关闭toast
     */
    public static void hide() {
        ThreadUtils.runOnUiThread(() -> ToastUtils.cancel());
    }

    /**
     * 注入toast中的图片
     */
    public static void inflateImage(View view, int resId) {
        ImageView iv_toast = (ImageView) view.findViewById(R.id.icon);
        // Layouts without an icon view are left unchanged.
        if (iv_toast != null) iv_toast.setImageResource(resId);
    }

    /**
     * 注入toast中的文字
     */
    public static void inflateText(View view, String txt) {
        TextView tv_toast = (TextView) view.findViewById(R.id.message);
        // Layouts without a message view are left unchanged.
        if (tv_toast != null) tv_toast.setText(txt);
    }

    /**
     * 安全显示Toast(非ui线程调用)
     */
    public static void safeShow(final Context context, @NotNull final String msg) {
        ThreadUtils.runOnUiThread(() -> show(context, msg));
    }


    /**
     * 显示 Toast
     */
    public static void show(Context context, @NotNull String msg) {
        show(Theme.COMMON, context, msg, 0);
    }

    /**
     * 显示 Toast
     */
    public static void show(Theme theme, Context context, @NotNull String msg) {
        show(theme, context, msg, 0);
    }

    /**
     * 显示Toast
     */
    public static void show(Theme theme, Context context, @NotNull String msg, int iconRes) {
        // Zero means no layout was chosen; for example COMMON with a null message keeps zero,
        // while COMMON with "hi" and iconRes 0 picks the text-only layout.
        int layoutRes = 0;
        switch (theme) {

            case COMMON:

                if (msg != null && iconRes != 0) layoutRes = R.layout.toast_common_with_icon;
                else if (msg != null) layoutRes = R.layout.toast_common_only_text;
                break;

            case FORCE:
                layoutRes = R.layout.toast_force;
                break;

            case TAKE_PHOTO:
                layoutRes = R.layout.toast_take_phtot;
                break;
        }

        // With no layout, the message goes through ToastUtils.showText instead of an inflated
        // view.
        if (layoutRes <= 0) {
            ToastUtils.showText(context, msg, Gravity.TOP);
        } else {
            // The view is inflated without a parent, since it becomes the toast's own content.
            View view = LayoutInflater.from(context).inflate(layoutRes, null);
            if (msg != null) inflateText(view, msg);
            // An icon id given with FORCE or TAKE_PHOTO is still set, if that layout has an icon
            // view.
            if (iconRes != 0) inflateImage(view, iconRes);
            ToastUtils.showView(context, view, Gravity.TOP);
        }

    }


    public enum Theme {
        COMMON, TAKE_PHOTO, FORCE
    }

}
