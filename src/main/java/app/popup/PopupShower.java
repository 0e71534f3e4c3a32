package app.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Makes the PopupWindow for a PopupBuilder. It is returned unshown; callers place it with
 * showAsDropDown. A touch outside closes it.
 */
public class PopupShower {

    public static PopupWindow create(Context context, PopupBuilder builder) {
        PopupWindow window = new PopupWindow(builder.createContentView(),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        window.setElevation(builder.getElevation());
        return window;
    }

    public static PopupWindow build(Context context, PopupBuilder builder) {
        return create(context, builder);
    }

    public static PopupWindow show(Context context, PopupBuilder builder) {
        return create(context, builder);
    }
}
