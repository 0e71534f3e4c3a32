/*
 * Builds bottom-anchored dialogs around a MenuDialog content view. Each static factory fills the
 * MenuDialog with items, attaches the click listener and wraps it in a BottomMenu with a fixed
 * theme, a bottom-to-top animation and bottom gravity. Two of them append a cancel entry as the
 * last item. The constructor hands the new dialog to the content view when that view implements
 * OnMenuCreatedListener, so the view can keep a reference to its dialog.
 */
package com.base.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Keep;

import com.base.ui.R;

import com.renrolin.uix.BaseDialog;
import app.view.menu.MenuDialog;

import java.util.Arrays;

@Keep
public class BottomMenu extends BaseDialog {

    public interface OnMenuCreatedListener {
        void onMenuCreated(BottomMenu dialog);
    }

    public BottomMenu(Context context, int theme, View view) {
        super(context, theme, view);
        // Runs after the base dialog is built, so the callback receives a dialog already holding
        // this view.
        if (view instanceof OnMenuCreatedListener) {
            ((OnMenuCreatedListener) view).onMenuCreated(this);
        }
    }

    public static BottomMenu create(Context context, CharSequence title, CharSequence[] items, MenuDialog.MenuClickListener listener) {
        if (items != null && items.length > 0) {
            //加上取消
            MenuDialog container = new MenuDialog(context);
            // Copies into an array one slot longer and leaves the caller's array unchanged; with
            // three items, the cancel string sits at index 3, after all of them.
            CharSequence[] items2 = Arrays.copyOf(items, items.length+1);
            items2[items.length] = context.getResources().getString(R.string.cancel);
            container.setItems(title, R.color.textColor_theme, R.color.textColor_theme, items2);
            container.setItemListener(listener);
            BottomMenu dialog = new BottomMenu(context, R.style.DialogThemeDefalut_66, container);
            dialog.setAnimation(R.style.BottomToTopAnim);
            dialog.setGravity(Gravity.BOTTOM);
            return dialog;
        }
        // Null or empty items give null instead of a dialog, so callers must check before showing
        // it.
        return null;
    }

    public static BottomMenu create(Context context, CharSequence[] items, MenuDialog.MenuClickListener listener) {
        return create(context, "", items, listener);
    }

    /**
     * No cancel entry is added here, and the textColor_1 colors replace textColor_theme.
     */
    public static BottomMenu createNotCancel(Context context, CharSequence[] items, MenuDialog.MenuClickListener listener) {
        if (items != null && items.length > 0) {
            MenuDialog container = new MenuDialog(context);
            container.setItems("", R.color.textColor_1, R.color.textColor_1, items);
            container.setItemListener(listener);
            BottomMenu dialog = new BottomMenu(context, R.style.DialogThemeDefalut_66, container);
            dialog.setAnimation(R.style.BottomToTopAnim);
            dialog.setGravity(Gravity.BOTTOM);
            return dialog;
        }
        return null;
    }

    public static BottomMenu create(Context context, int[] resIds, MenuDialog.MenuClickListener listener) {
        if (resIds != null && resIds.length > 0) {
            //加上取消
            MenuDialog container = new MenuDialog(context);
            // Same cancel step as the text version, but the string resource id is appended instead
            // of the resolved string.
            int[] resIds2 = Arrays.copyOf(resIds, resIds.length+1);
            resIds2[resIds.length] = R.string.cancel;
            container.setItems(resIds2);
            container.setItemListener(listener);
            BottomMenu dialog = new BottomMenu(context, R.style.DialogThemeDefalut_66, container);
            dialog.setAnimation(R.style.BottomToTopAnim);
            dialog.setGravity(Gravity.BOTTOM);
            return dialog;
        }
        return null;
    }

}
