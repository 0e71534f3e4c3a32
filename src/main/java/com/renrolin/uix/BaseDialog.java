package com.renrolin.uix;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog around a content view: the theme, gravity, size and window animation are set by the
 * caller and applied when it is shown. [bv] is the platform dialog underneath.
 */
public class BaseDialog {

    public final Dialog bv;
    private final Context context;
    private final View view;
    private int gravity = Gravity.CENTER;
    private int width = ViewGroup.LayoutParams.MATCH_PARENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int animation = 0;

    public BaseDialog(Context context, int themeResId, View view) {
        this.context = context;
        this.view = view;
        this.bv = new Dialog(context, themeResId);
        bv.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bv.setContentView(view);
    }

    public Context getContext() {
        return context;
    }

    public View getView() {
        return view;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /** A window animation style, such as R.style.BottomToTopAnim. */
    public void setAnimation(int styleRes) {
        this.animation = styleRes;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setCancelable(boolean cancelable) {
        bv.setCancelable(cancelable);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        bv.setCanceledOnTouchOutside(cancel);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        bv.setOnDismissListener(listener);
    }

    public boolean isShowing() {
        return bv.isShowing();
    }

    /** Called with the window before every show, after gravity, size and animation are applied. */
    public void updateWindow(Window wm) {
    }

    public BaseDialog show() {
        Window window = bv.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = gravity;
            lp.width = width;
            lp.height = height;
            if (animation != 0) {
                lp.windowAnimations = animation;
            }
            window.setAttributes(lp);
            updateWindow(window);
        }
        bv.show();
        return this;
    }

    public void dismiss() {
        if (bv.isShowing()) {
            bv.dismiss();
        }
    }
}
