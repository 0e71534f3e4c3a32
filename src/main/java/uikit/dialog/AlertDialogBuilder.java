/*
 * Collects a title, a message, positive-button text and a View click listener. It then shows a
 * platform AlertDialog whose positive button calls that listener with the button view and
 * dismisses the dialog.
 */
package uikit.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * A title, a message and one positive button whose listener gets the button's view; shown with
 * the platform's AlertDialog.
 */
public class AlertDialogBuilder {
    private final AlertDialog.Builder builder;
    /**
     * The text and listener are held here until show, because the positive button is set up only
     * then.
     */
    private CharSequence positiveText;
    private View.OnClickListener positiveListener;

    private AlertDialogBuilder(Activity activity) {
        builder = new AlertDialog.Builder(activity);
    }

    public static AlertDialogBuilder with(Activity activity) {
        return new AlertDialogBuilder(activity);
    }

    public AlertDialogBuilder setTitle(CharSequence title) {
        builder.setTitle(title);
        return this;
    }

    public AlertDialogBuilder setMessage(CharSequence message) {
        builder.setMessage(message);
        return this;
    }

    public AlertDialogBuilder setPositiveText(CharSequence text) {
        positiveText = text;
        return this;
    }

    public AlertDialogBuilder setPositiveListener(View.OnClickListener listener) {
        positiveListener = listener;
        return this;
    }

    public AlertDialog show() {
        // The button is added with no listener, and its click handling is set in onShow, because
        // getButton returns the button only once the dialog is shown.
        final AlertDialog dialog = builder.setPositiveButton(positiveText, null).create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                // Replacing the button's click listener drops AlertDialog's automatic dismiss, so
                // the dialog is dismissed here after the caller's listener runs.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The field is read at click time, so a listener set after show still
                        // takes effect.
                        if (positiveListener != null) {
                            positiveListener.onClick(v);
                        }
                        dialog.dismiss();
                    }
                });
            }
        });
        dialog.show();
        return dialog;
    }
}
