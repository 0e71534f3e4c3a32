/*
 * Static view helpers: lookups and click wiring that accept null, a divider appender, and a
 * measurement of a view's natural height.
 */
package com.renrolin.utils;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public class ViewUtils {

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View parent, int id) {
        // The cast is unchecked, so a wrong T throws ClassCastException at the caller's
        // assignment, not here; a null parent gives null.
        return parent == null ? null : (T) parent.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(Activity activity, int id) {
        return activity == null ? null : (T) activity.findViewById(id);
    }

    public static void setClickListener(View view, View.OnClickListener listener) {
        // A null view is skipped without error.
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /** Appends a full-width line of the given colour and height to the layout. */
    public static void addDivider(LinearLayout layout, int color, int height) {
        // The layout must not be null, because its context is used for the new view.
        View divider = new View(layout.getContext());
        divider.setBackgroundColor(color);
        layout.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
    }

    /** The height the view wants with an unbounded height and its current width. */
    public static int measureHeight(View view) {
        // A view that has not been laid out has width 0, so its width is left unspecified and the
        // view picks its own; width 720 instead measures at exactly 720 and returns the wrapped
        // height.
        int widthSpec = view.getWidth() > 0
                ? View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // measure() overwrites the view's measured size; the next layout pass measures it again.
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }
}
