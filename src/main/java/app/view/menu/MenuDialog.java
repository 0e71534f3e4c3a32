/*
 * A vertical list of text rows for a bottom menu, rebuilt from scratch by each setItems call. The
 * BottomMenu hands itself in through onMenuCreated, and the click handler keeps it so a tap can
 * close the menu. Only item rows are clickable. A title row gets tag -1 and no click handler, so
 * tapping it neither notifies the listener nor closes the menu.
 */
package app.view.menu;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.ui.dialog.BottomMenu;

/**
 * The list a BottomMenu shows: an optional title, then one row per item. A tap on a row hands
 * the row and its index to the listener, then closes the menu.
 */
public class MenuDialog extends LinearLayout implements BottomMenu.OnMenuCreatedListener {

    public interface MenuClickListener {
        void onMenuClick(View view, int tag);
    }

    private MenuClickListener listener;
    /**
     * Set only by onMenuCreated. Until then a tapped row still notifies the listener but closes
     * nothing.
     */
    private BottomMenu dialog;

    public MenuDialog(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
    }

    @Override
    public void onMenuCreated(BottomMenu dialog) {
        this.dialog = dialog;
    }

    public void setItemListener(MenuClickListener listener) {
        this.listener = listener;
    }

    /**
     * removeAllViews makes a repeat call replace the rows instead of appending to them. items must
     * not be null. Tags are positions in items, not counting the title. For example, title "Share"
     * with items [A, B] gives three rows, and tapping B reports tag 1.
     */
    public void setItems(CharSequence title, int titleColorRes, int itemColorRes, CharSequence[] items) {
        removeAllViews();
        if (!TextUtils.isEmpty(title)) {
            addRow(title, titleColorRes, -1);
        }
        for (int i = 0; i < items.length; i++) {
            addRow(items[i], itemColorRes, i);
        }
    }

    /**
     * Passing "" as the title means no title row is added, and every item uses textColor_1.
     */
    public void setItems(int[] resIds) {
        CharSequence[] items = new CharSequence[resIds.length];
        for (int i = 0; i < resIds.length; i++) {
            items[i] = getContext().getText(resIds[i]);
        }
        setItems("", com.base.ui.R.color.textColor_1, com.base.ui.R.color.textColor_1, items);
    }

    private void addRow(CharSequence text, int colorRes, final int tag) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setTextColor(getContext().getColor(colorRes));
        row.setGravity(Gravity.CENTER);
        // Converts 14 dp to pixels: at density 2.0 this is 28 px above and below the text.
        int padding = (int) (14 * getResources().getDisplayMetrics().density);
        row.setPadding(0, padding, 0, padding);
        if (tag >= 0) {
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // listener is read at tap time, so a setItemListener call made after setItems
                    // still takes effect. The listener runs before the menu is dismissed.
                    if (listener != null) {
                        listener.onMenuClick(v, tag);
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
