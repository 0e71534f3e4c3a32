/*
 * Keeps MenuItem2 items in a list in insertion order, for TitleBar to turn into views. The add
 * variants, addItem, addActionView, findItem, getItem, removeItem, clear and size work on that
 * list, and close does nothing. Submenus, groups, shortcuts, intents and hasVisibleItems throw
 * UnsupportedOperationException. Order and group arguments are ignored, so items always keep the
 * order in which they were added.
 */
package app.titlebar;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

public class TitleBarMenu implements Menu{
    public Context context;
    /**
     * A getItem index is a position in this list; duplicates are allowed.
     */
    public ArrayList<MenuItem2> items = new ArrayList<>();

    public TitleBarMenu(Context context) {
        this.context = context;
    }

    /**
     * TitleBar shows this view as it is rather than building an icon or text view.
     */
    public MenuItem addActionView(View view) {
        MenuItem2 menuItem = new MenuItem2(context);
        menuItem.setActionView(view);
        items.add(menuItem);
        return menuItem;
    }

    @Override
    public MenuItem add(CharSequence title) {
        MenuItem2 menuItem = new MenuItem2(context);
        menuItem.setTitle(title);
        items.add(menuItem);
        return menuItem;
    }

    @Override
    public int addIntentOptions(int groupId, int itemId, int order, ComponentName caller, Intent[] specifics, Intent intent, int flags, MenuItem[] outSpecificItems) {
        throw new UnsupportedOperationException();
    }

    @Override
    public SubMenu addSubMenu(CharSequence charSequence) {
        throw new UnsupportedOperationException();
    }

    /**
     * Appends the given instance itself, so later changes to it show in the menu, and the same
     * item can be added twice.
     */
    public MenuItem addItem(MenuItem2 menuItem) {
        items.add(menuItem);
        return menuItem;
    }

    @Override
    public void clear() {
        items.clear();
    }

    @Override
    public void close() {

    }

    @Override
    public MenuItem findItem(int i) {
        int size = items.size();
        for (int index = 0; index < size; index++) {
            MenuItem menuItem = items.get(index);
            if (i == menuItem.getItemId()) {
                return menuItem;
            }
        }
        return null;
    }

    @Override
    public MenuItem getItem(int i) {
        // An index outside 0..size()−1 makes the list throw IndexOutOfBoundsException.
        return items.get(i);
    }

    @Override
    public boolean hasVisibleItems() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isShortcutKey(int i, KeyEvent keyEvent) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean performIdentifierAction(int i, int i1) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean performShortcut(int i, KeyEvent keyEvent, int i1) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void removeGroup(int i) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void removeItem(int i) {
        Iterator<MenuItem2> iterator = items.iterator();
        while (iterator.hasNext()) {
            MenuItem2 menuItem = iterator.next();
            if (i == menuItem.getItemId()) {
                iterator.remove();
            }
        }
    }

    @Override
    public void setGroupCheckable(int i, boolean b, boolean b1) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setGroupEnabled(int i, boolean b) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setGroupVisible(int i, boolean b) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setQwertyMode(boolean b) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public SubMenu addSubMenu(int i) {
        throw new UnsupportedOperationException();
    }

    @Override
    public SubMenu addSubMenu(int i, int i2, int i3, CharSequence charSequence) {
        throw new UnsupportedOperationException();
    }

    @Override
    public MenuItem add(int i) {
        MenuItem2 menuItem = new MenuItem2(context);
        menuItem.setTitle(i);
        items.add(menuItem);
        return menuItem;
    }

    @Override
    public SubMenu addSubMenu(int i, int i1, int i2, int i3) {
        throw new UnsupportedOperationException();
    }

    @Override
    public MenuItem add(int i, int i1, int i2, CharSequence charSequence) {
        MenuItem2 menuItem = (MenuItem2) add(charSequence);
        menuItem.setItemId(i1);
        return menuItem;
    }

    @Override
    public MenuItem add(int groupId, int itemId, int order, int titleRes) {
        MenuItem2 menuItem = (MenuItem2) add(titleRes);
        menuItem.setItemId(itemId);
        return menuItem;
    }
}
