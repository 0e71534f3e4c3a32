/*
 * Builds LoadingView instances typed as PtrStateView, with the default empty icon unless
 * createView is called directly. createDefault and createEmptyView use the loading_empty string as
 * the empty text, and createWithMessage uses the caller's text.
 */
package ui.loading;

import android.content.Context;

import androidx.annotation.DrawableRes;

import com.base.ui.R;

import app.loadmore.PtrStateView;

public class LoadingViewFactory {

    public static final int DEFAULT_STYLE = 0;


    public static PtrStateView createDefault(Context context) {
        return createEmptyView(context, DEFAULT_STYLE);
    }

    public static PtrStateView createEmptyView(Context context, int style) {
        return createView(context, context.getString(R.string.loading_empty), R.mipmap.ic_def_empty);
    }

    public static PtrStateView createWithMessage(Context context, CharSequence message) {
        return createView(context, message, R.mipmap.ic_def_empty);
    }

    public static PtrStateView createView(Context context, CharSequence message, @DrawableRes int icon) {
        return new LoadingView(context, message, icon);
    }
}
