/*
 * A RelativeLayout header with a back button, a centered title, a right-aligned row of menu views
 * and an overflow popup. The constructor adds a hidden bottom divider and the back button, while
 * the title view and menu row are created lazily on first use. Callers hand over TitleBarMenu
 * objects with setMenu and setMoreMenu and then call refreshMenus, which empties the row and
 * rebuilds it: the overflow button first, then each main item in menu order. Item clicks, from the
 * row or the popup, reach OnMenuSelectedListener. Back clicks reach OnBackClickListener, or the
 * hosting Activity's onBackPressed when no listener is set.
 */
package app.titlebar;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.common.R;
import com.base.ui.widget.FontTextView;

import app.popup.PopupBuilder;
import app.popup.PopupPosition;
import app.popup.PopupShower;
import app.common.util.DensityUtils;
import com.renrolin.utils.ViewUtils;

public class TitleBar extends RelativeLayout {
    /**
     * Stays null until the first menu view is added; refreshMenus only empties it and never
     * removes it from the bar.
     */
    public LinearLayout menuContainer;
    public ImageView backButton;
    public TextView titleView;

    public OnBackClickListener backClickListener;
    public OnMenuSelectedListener menuSelectedListener;

    /**
     * Non-null only while the overflow popup is showing; every dismissal path sets it back to
     * null, which is how toggleMorePopup decides whether to open or close.
     */
    public PopupWindow morePopup;

    public TitleBarMenu menu;
    public TitleBarMenu moreMenu;

    public View divider;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // A 0.4dp line pinned to the bottom edge, hidden until setDividerVisible(true).
        divider = new View(context);
        divider.setBackgroundColor(getResources().getColor(R.color.line_color));
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, 0.4f));
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(divider, layoutParams);
        setDividerVisible(false);
        // The back button is present by default; showBackButton(false) removes it.
        showBackButton(true);
    }

    /**
     * Builds the row on first call at full title bar height, aligned to the right, with children
     * centered vertically and packed rightward; views appear left to right in the order they are
     * added.
     */
    private void addMenuView(View view, OnClickListener listener) {
        if (menuContainer == null) {
            menuContainer = new LinearLayout(getContext());
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, getTitleBarHeight(getContext()));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            menuContainer.setLayoutParams(layoutParams);
            menuContainer.setOrientation(LinearLayout.HORIZONTAL);
            menuContainer.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            addView(menuContainer);
        }
        menuContainer.addView(view);
        ViewUtils.setClickListener(view, listener);
    }

    public static ViewGroup.LayoutParams createLayoutParams(int width, int height) {
        return new LinearLayout.LayoutParams(width, height);

    }

    /**
     * Picks the view by priority: the item's own action view, then an inflated icon, then an
     * inflated text label. An action view keeps any layout params it already has. The chosen view
     * is stored back as the item's action view, so later refreshes take the first branch and reuse
     * it instead of inflating again.
     */
    private View createMenuItemView(MenuItem2 menu) {

        int titleBarHeight = getTitleBarHeight(getContext());
        View menuView;
        LinearLayout.LayoutParams lp = null;
        if (menu.getActionView() != null) {
            menuView = menu.getActionView();
            if (menuView.getLayoutParams() == null) {
                lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, titleBarHeight);
            }
        } else if (menu.getIcon() != null) {
            ImageView imageView = (ImageView) View.inflate(getContext(), R.layout.title_bar_image_menu, null);
            menuView = imageView;
            imageView.setImageDrawable(menu.getIcon());
            // Icon items are square, with each side equal to the bar height; a 48px bar gives a
            // 48×48 cell.
            lp = new LinearLayout.LayoutParams(titleBarHeight, titleBarHeight);
        } else {
            TextView titleView = (TextView) View.inflate(getContext(), R.layout.title_bar_text_menu, null);
            menuView = titleView;
            titleView.setText(menu.getTitle());
            lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, titleBarHeight);
        }

        if (lp != null) {
            menuView.setLayoutParams(lp);
        }
        menu.setActionView(menuView);
        return menuView;
    }

    //标题的高度值
    public static int getTitleBarHeight(Context context) {
        // Pixel size from a dimension resource, shared by the row height, the back button, icon
        // items and the overflow button.
        return context.getResources().getDimensionPixelSize(R.dimen.title_bar_height);
    }


    /**
     * Does nothing when no main menu is set or it is empty; each listener captures its own item,
     * so a click reports the item it was built for.
     */
    private void populateMenu() {
        if (menu == null || menu.size() == 0)
            return;

        int items = menu.size();
        for (int i = 0; i < items; i++) {//添加菜单
            final MenuItem2 menuItem = (MenuItem2) menu.getItem(i);
            View menuView = createMenuItemView(menuItem);
            addMenuView(menuView, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menuSelectedListener != null) {
                        menuSelectedListener.onMenuSelected(menuItem);
                    }
                }
            });
        }
    }

    /**
     * The overflow button is added only when the more menu has at least one item.
     */
    private void addMoreButton() {
        if (moreMenu == null || moreMenu.size() == 0)
            return;
        ImageView imageView = (ImageView) View.inflate(getContext(), R.layout.title_bar_image_menu, null);
        imageView.setImageResource(R.mipmap.ic_menu_more);
        int titleBarHeight = getTitleBarHeight(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(titleBarHeight, titleBarHeight);
        imageView.setLayoutParams(layoutParams);
        addMenuView(imageView, new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMorePopup(v);
            }
        });
    }

    /**
     * A tap while the popup is showing closes it, so the overflow button works as a toggle.
     */
    private void toggleMorePopup(View view) {
        if (morePopup != null && morePopup.isShowing()) {
            morePopup.dismiss();
            morePopup = null;
            return;
        }

        // The arrow is a 16dp square, and its offset is half that size.
        int arrowHeight = DensityUtils.dpToPx(getContext(), 16);
        int arrowWidth = arrowHeight;
        PopupBuilder popupBuilder = new PopupBuilder(getContext());
        popupBuilder.setPosition(PopupPosition.TOP);
        popupBuilder.setArrowOffset(arrowHeight / 2);
        popupBuilder.setArrowWidth(arrowWidth);

        // Translucent black background with 10dp rounded corners.
        popupBuilder.setBackgroundColor((int) 0xaa000000);
        popupBuilder.setRadius(DensityUtils.dpToPx(getContext(), 10));

        // Every popup row is a fixed 40dp tall, which the popup height below relies on.
        final int itemHeight = DensityUtils.dpToPx(getContext(), 40);
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        int items = moreMenu.size();
        int maxWidth = 0;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;

        for (int i = 0; i < items; i++) {
            final MenuItem2 menuItem = (MenuItem2) moreMenu.getItem(i);
            View itemView = View.inflate(getContext(), R.layout.more_menu_item, null);

            ImageView iconView = (ImageView) itemView.findViewById(android.R.id.icon);
            TextView textView = (TextView) itemView.findViewById(android.R.id.text1);
            if (menuItem.getIcon() != null) {
                iconView.setImageDrawable(menuItem.getIcon());
            } else {
                // Without an icon, the icon slot is collapsed and the text is centered in the row.
                iconView.setVisibility(View.GONE);
                textView.setGravity(Gravity.CENTER);
            }
            textView.setText(menuItem.getTitle());

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight);
            itemView.setLayoutParams(layoutParams);
            // Each row is measured against at most the screen width and exactly the row height;
            // the widest result becomes the popup width, so the longest label fits.
            itemView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(itemHeight, View.MeasureSpec.EXACTLY));
            if (itemView.getMeasuredWidth() > maxWidth) {
                maxWidth = itemView.getMeasuredWidth();
            }

            linearLayout.addView(itemView);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is dismissed and cleared before the listener runs, so a listener
                    // that opens it again starts from a clean state.
                    morePopup.dismiss();
                    morePopup = null;
                    if (menuSelectedListener != null) {
                        menuSelectedListener.onMenuSelected(menuItem);
                    }
                }
            });
            // Dividers go only between rows: n items get n−1 dividers.
            if (i != items - 1) {
                ViewUtils.addDivider(linearLayout, getResources().getColor(R.color.line_color), DensityUtils.dpToPx(getContext(), 0.5f));
            }
        }

        // Worked example at density 1 with a widest row of 100px: width becomes 100 + 16 = 116,
        // offsetX = 116 − 8 − 24 = 84, and three items give a height of 3 × 40 + 8 = 128.
        int padding = DensityUtils.dpToPx(getContext(), 8);
        maxWidth += padding * 2;
        popupBuilder.setOffsetX(maxWidth - arrowWidth / 2 - DensityUtils.dpToPx(getContext(), 48) / 2);

        popupBuilder.addView(linearLayout, maxWidth, items * itemHeight + padding);
        morePopup = PopupShower.create(getContext(), popupBuilder);

        morePopup.showAsDropDown(view);
        // Also covers dismissals not made by this class, such as a touch outside the popup, so the
        // next tap opens a fresh popup.
        morePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                morePopup = null;
            }
        });
    }

    /**
     * Returns "" until setTitle has created the title view.
     */
    public String getTitle() {
        if (titleView == null)
            return "";
        return titleView.getText().toString();
    }

    /**
     * The setters only store menus, so this must run after them before any change shows. Emptying
     * the row first keeps repeated calls from stacking duplicate views.
     */
    public void refreshMenus() {
        if (menuContainer != null)
            menuContainer.removeAllViews();

        addMoreButton();
        populateMenu();
    }

    /**
     * With no params given, the view keeps its own width and height (or wrap_content when it has
     * none) and is centered in the bar.
     */
    public void addCustomView(View view, LayoutParams layoutParams) {
        int width, height;
        width = height = LayoutParams.WRAP_CONTENT;
        if (view.getLayoutParams() != null) {
            width = view.getLayoutParams().width;
            height = view.getLayoutParams().height;
        }
        if (layoutParams == null) {
            layoutParams = new LayoutParams(width, height);
            layoutParams.addRule(CENTER_IN_PARENT);

        }
        addView(view, layoutParams);
    }

    /**
     * Idempotent both ways: showing twice or hiding twice does nothing more. With no listener set,
     * the default click casts the context to Activity, so the bar must then live in an Activity.
     */
    public void showBackButton(boolean isShow) {
        if (isShow) {
            if (backButton != null)
                return;
            backButton = (ImageView) View.inflate(getContext(), R.layout.title_bar_image_menu, null);
            backButton.setImageResource(R.mipmap.ic_back);
            int titleBarHeight = getTitleBarHeight(getContext());
            LayoutParams layoutParams = new LayoutParams(titleBarHeight, titleBarHeight);
            backButton.setLayoutParams(layoutParams);
            addView(backButton);
            backButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (backClickListener != null) {
                        backClickListener.onBackClick(v);
                    } else {
                        ((Activity) getContext()).onBackPressed();
                    }
                }
            });
        } else {
            if (backButton == null)
                return;
            removeView(backButton);
            backButton = null;
        }
    }

    public void setDividerVisible(boolean visible) {
        divider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setBackIcon(int resId) {
        // A resId of −1 is ignored, as is any call made while the back button is removed.
        if (backButton != null && resId != -1)
            backButton.setImageResource(resId);
    }

    public void setBackVisibility(int visible) {
        if (backButton != null)
            backButton.setVisibility(visible);
    }

    /**
     * Adds the view centered through addCustomView, alongside any existing title text view.
     */
    public void setCustomTitle(View view) {
        addCustomView(view, null);
    }

    /**
     * Only stores the menu; refreshMenus builds the views.
     */
    public void setMenu(TitleBarMenu menu) {
        this.menu = menu;
    }

    public void setMoreMenu(TitleBarMenu moreMenus) {
        this.moreMenu = moreMenus;
    }

    public interface OnBackClickListener {
        public void onBackClick(View view);
    }

    public interface OnMenuSelectedListener {
        public void onMenuSelected(MenuItem2 menuItem);
    }

    public void setOnBackClickListener(OnBackClickListener onBackClickListener) {
        backClickListener = onBackClickListener;
    }

    public void setOnMenuSelectedListener(OnMenuSelectedListener menuSelectedListener) {
        this.menuSelectedListener = menuSelectedListener;
    }

    /**
     * The title view is created once, as a single line of 18dp text ellipsized at the end. Its
     * width is capped at the screen width minus 200dp; on a 1080px screen at density 3 that is
     * 1080 − 600 = 480px.
     */
    public void setTitle(CharSequence text) {
        if (titleView == null) {
            titleView = new FontTextView(getContext());
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(CENTER_IN_PARENT);
            titleView.setLayoutParams(layoutParams);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            titleView.setTextColor(getResources().getColor(R.color.textColor_1));
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setMaxLines(1);
            titleView.setMaxWidth(getResources().getDisplayMetrics().widthPixels - DensityUtils.dpToPx(getContext(), 200));

            addView(titleView);
        }
        titleView.setText(text);
    }

    public void setTitleColor(int color) {
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }

    public void setTitle(int resId) {
        // Resolves the resource to text and delegates, so both overloads share the lazy creation.
        setTitle(getResources().getText(resId));
    }
}
