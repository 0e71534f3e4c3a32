/*
 * Manages a single process-wide loading dialog held in a static field. show resolves an Activity
 * from the context and reuses a visible dialog by updating its message. Otherwise it creates a new
 * dialog whose view and message handling come from a pluggable LoadingViewFactory. dismissDialog
 * closes the dialog and clears the static reference, and the dialog's dismiss listener calls it
 * too, so the reference is cleared however the dialog goes away.
 */
package briveren.http;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.renrolin.briveren.R;

import app.common.util.ActivityUtils;
import briveren.util.ToastUtils;

public class LoadingDialogManager {
    public static LoadingDialog dialog;
    public static LoadingViewFactory factory;

    public static void show(Context context) {
        show(context, (CharSequence) null);
    }

    public static void show(Context context, @StringRes int textResId) {
        show(context, context.getText(textResId));
    }

    public static void show(Context context, CharSequence text) {
        showInternal(context, text, null);
    }


    /**
     * Does nothing for a missing or finishing Activity. When a dialog is already showing and
     * attached, only its message changes and cancelListener is ignored. Any throwable while
     * building or showing clears the static reference instead of propagating.
     */
    public static void showInternal(Context context, CharSequence message, final DialogInterface.OnCancelListener cancelListener) {
        try {
            //上下文不是可用的Activity，则直接返回
            Activity activity = ActivityUtils.getActivity(context);
            if (activity == null || activity.isFinishing()) {
                return;
            }

            ToastUtils.cancelToast();
            //加载框存在，则更新提示信息
            if (dialog != null && dialog.isShowing() && !dialog.isDetached()) {
                if (factory != null) {
                    factory.updateMessage(dialog, message);
                }
                return;
            }

            //显示加载框
            final LoadingDialog d = new LoadingDialog(activity, R.style.LoadingDialog);
            // createView installs the default factory if none is set, so the factory calls just
            // below always run once createView has returned.
            View v = createView(d, activity);
            d.setContentView(v);
            if (factory != null) {
                factory.onShow(d);
                factory.updateMessage(d, message);
            }
            d.show();

            if (cancelListener != null) {
                d.setOnCancelListener(cancelListener);
            }
            d.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dismissDialog();
                }
            });

            // Assigned only after show succeeded, so a failed show leaves no stale reference.
            dialog = d;
        } catch (Throwable e) {
            //避免上下文异常
            dialog = null;
        }
    }



    public static View createView(LoadingDialog dialog, Context context) {
        if (factory == null) {
            factory = createDefaultFactory();
        }
        return factory.createView(dialog, context);
    }

    /**
     * The default factory inflates the bundled loading layout and leaves updateMessage and onShow
     * empty, so message text is not shown unless a custom factory is set through setFactory.
     */
    public static LoadingViewFactory createDefaultFactory() {
        return new LoadingViewFactory() {
            @Override
            public View createView(LoadingDialog dialog, Context context) {
                return View.inflate(context, R.layout.loading_dialog, null);
            }

            @Override
            public void updateMessage(LoadingDialog dialog, CharSequence message) {
            }

            @Override
            public void onShow(LoadingDialog dialog) {

            }
        };
    }

    /**
     * Dismisses only a dialog that is showing and still attached to its window, but clears the
     * static reference in every case, so the next show creates a new dialog.
     */
    public static void dismissDialog() {
        Dialog d = dialog;
        if (d == null) {
            return;
        }
        if (d.isShowing() && !dialog.isDetached()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    public static void setFactory(LoadingViewFactory factory) {
        LoadingDialogManager.factory = factory;
    }

    /**
     * Tracks window attachment so the manager can skip a dialog whose window is gone; detached is
     * false before the first attach.
     */
    public static class LoadingDialog extends Dialog {
        public boolean detached;

        public TextView textView;

        public LoadingDialog(Context context, int themeId) {
            super(context, themeId);
        }

        public boolean isDetached() {
            return this.detached;
        }

        @Override
        public void onAttachedToWindow() {
            super.onAttachedToWindow();
            detached = false;
        }

        @Override
        public void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            detached = true;
        }
    }

    public interface LoadingViewFactory {
        View createView(LoadingDialog d, Context context);

        void updateMessage(LoadingDialog d, CharSequence message);

        void onShow(LoadingDialog d);
    }
}
