package app.titlebar;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

/**
 * Item of a TitleBarMenu: an id, a title, an icon or an action view, which TitleBar shows in that
 * order of preference. Like TitleBarMenu, what the title bar has no use for throws
 * UnsupportedOperationException.
 */
public class MenuItem2 implements MenuItem {
    public Context context;
    public int itemId;
    public CharSequence title;
    public Drawable icon;
    public View actionView;

    public MenuItem2(Context context) {
        this.context = context;
    }

    public MenuItem setItemId(int itemId) {
        this.itemId = itemId;
        return this;
    }

    @Override
    public int getItemId() {
        return itemId;
    }

    @Override
    public MenuItem setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    @Override
    public MenuItem setTitle(int title) {
        return setTitle(context.getText(title));
    }

    @Override
    public CharSequence getTitle() {
        return title;
    }

    @Override
    public MenuItem setIcon(Drawable icon) {
        this.icon = icon;
        return this;
    }

    @Override
    public MenuItem setIcon(int iconRes) {
        return setIcon(context.getDrawable(iconRes));
    }

    @Override
    public Drawable getIcon() {
        return icon;
    }

    @Override
    public MenuItem setActionView(View view) {
        this.actionView = view;
        return this;
    }

    @Override
    public MenuItem setActionView(int resId) {
        return setActionView(View.inflate(context, resId, null));
    }

    @Override
    public View getActionView() {
        return actionView;
    }

    @Override
    public int getGroupId() {
        return 0;
    }

    @Override
    public int getOrder() {
        return 0;
    }

    @Override
    public MenuItem setTitleCondensed(CharSequence title) {
        throw new UnsupportedOperationException();
    }

    @Override
    public CharSequence getTitleCondensed() {
        return title;
    }

    @Override
    public MenuItem setIntent(Intent intent) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Intent getIntent() {
        return null;
    }

    @Override
    public MenuItem setShortcut(char numericChar, char alphaChar) {
        throw new UnsupportedOperationException();
    }

    @Override
    public MenuItem setNumericShortcut(char numericChar) {
        throw new UnsupportedOperationException();
    }

    @Override
    public char getNumericShortcut() {
        return 0;
    }

    @Override
    public MenuItem setAlphabeticShortcut(char alphaChar) {
        throw new UnsupportedOperationException();
    }

    @Override
    public char getAlphabeticShortcut() {
        return 0;
    }

    @Override
    public MenuItem setCheckable(boolean checkable) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isCheckable() {
        return false;
    }

    @Override
    public MenuItem setChecked(boolean checked) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isChecked() {
        return false;
    }

    @Override
    public MenuItem setVisible(boolean visible) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public MenuItem setEnabled(boolean enabled) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean hasSubMenu() {
        return false;
    }

    @Override
    public SubMenu getSubMenu() {
        return null;
    }

    @Override
    public MenuItem setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ContextMenu.ContextMenuInfo getMenuInfo() {
        return null;
    }

    @Override
    public void setShowAsAction(int actionEnum) {
        throw new UnsupportedOperationException();
    }

    @Override
    public MenuItem setShowAsActionFlags(int actionEnum) {
        throw new UnsupportedOperationException();
    }

    @Override
    public MenuItem setActionProvider(ActionProvider actionProvider) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ActionProvider getActionProvider() {
        return null;
    }

    @Override
    public boolean expandActionView() {
        return false;
    }

    @Override
    public boolean collapseActionView() {
        return false;
    }

    @Override
    public boolean isActionViewExpanded() {
        return false;
    }

    @Override
    public MenuItem setOnActionExpandListener(OnActionExpandListener listener) {
        throw new UnsupportedOperationException();
    }
}
