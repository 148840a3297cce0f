/*
 * Adapts an InternalMenu to the platform android.view.Menu interface by passing each overridden
 * call, with its arguments unchanged, to the wrapped menu and returning that menu's result as is.
 * The wrapper adds no state, checks or conversion of its own. Items and submenus that come back
 * are the wrapped menu's own objects and are not wrapped again.
 */
package menu;

import android.content.Context;

/**
 * A menu of the app's own menus seen through the platform Menu API; every call goes to the
 * wrapped menu.
 */
public final class WrappedMenu implements android.view.Menu {
    public final Context context;
    /**
     * Every method below calls this delegate, so a null menu makes the first call fail with a
     * NullPointerException.
     */
    public final InternalMenu menu;

    public WrappedMenu(Context context, InternalMenu menu) {
        this.context = context;
        this.menu = menu;
    }

    /**
     * The add overloads hand back the wrapped menu's MenuItem directly, so callers get its own
     * item type and not a WrappedMenuItem.
     */
    @Override
    public final android.view.MenuItem add(java.lang.CharSequence a0) {
        return this.menu.add(a0);
    }

    @Override
    public final android.view.MenuItem add(int a0) {
        return this.menu.add(a0);
    }

    @Override
    public final android.view.MenuItem add(int a0, int a1, int a2, java.lang.CharSequence a3) {
        return this.menu.add(a0, a1, a2, a3);
    }

    @Override
    public final android.view.MenuItem add(int a0, int a1, int a2, int a3) {
        return this.menu.add(a0, a1, a2, a3);
    }

    /**
     * Like add, the addSubMenu overloads return the wrapped menu's SubMenu unchanged.
     */
    @Override
    public final android.view.SubMenu addSubMenu(java.lang.CharSequence a0) {
        return this.menu.addSubMenu(a0);
    }

    @Override
    public final android.view.SubMenu addSubMenu(int a0) {
        return this.menu.addSubMenu(a0);
    }

    @Override
    public final android.view.SubMenu addSubMenu(int a0, int a1, int a2, java.lang.CharSequence a3) {
        return this.menu.addSubMenu(a0, a1, a2, a3);
    }

    @Override
    public final android.view.SubMenu addSubMenu(int a0, int a1, int a2, int a3) {
        return this.menu.addSubMenu(a0, a1, a2, a3);
    }

    /**
     * All eight arguments go through in order, and the result is the wrapped menu's count of items
     * it added.
     */
    @Override
    public final int addIntentOptions(int a0, int a1, int a2, android.content.ComponentName a3, android.content.Intent[] a4, android.content.Intent a5, int a6, android.view.MenuItem[] a7) {
        return this.menu.addIntentOptions(a0, a1, a2, a3, a4, a5, a6, a7);
    }

    @Override
    public final void removeItem(int a0) {
        this.menu.removeItem(a0);
    }

    @Override
    public final void removeGroup(int a0) {
        this.menu.removeGroup(a0);
    }

    /**
     * Clearing acts on the wrapped menu itself, so items added through it or through this wrapper
     * both go.
     */
    @Override
    public final void clear() {
        this.menu.clear();
    }

    @Override
    public final void setGroupCheckable(int a0, boolean a1, boolean a2) {
        this.menu.setGroupCheckable(a0, a1, a2);
    }

    @Override
    public final void setGroupVisible(int a0, boolean a1) {
        this.menu.setGroupVisible(a0, a1);
    }

    @Override
    public final void setGroupEnabled(int a0, boolean a1) {
        this.menu.setGroupEnabled(a0, a1);
    }

    @Override
    public final boolean hasVisibleItems() {
        return this.menu.hasVisibleItems();
    }

    @Override
    public final android.view.MenuItem findItem(int a0) {
        return this.menu.findItem(a0);
    }

    /**
     * size and getItem both read the wrapped menu, so indexes follow its own item order.
     */
    @Override
    public final int size() {
        return this.menu.size();
    }

    @Override
    public final android.view.MenuItem getItem(int a0) {
        return this.menu.getItem(a0);
    }

    @Override
    public final void close() {
        this.menu.close();
    }

    /**
     * The shortcut and identifier calls return the wrapped menu's answer on whether an item
     * handled the key or id.
     */
    @Override
    public final boolean performShortcut(int a0, android.view.KeyEvent a1, int a2) {
        return this.menu.performShortcut(a0, a1, a2);
    }

    @Override
    public final boolean isShortcutKey(int a0, android.view.KeyEvent a1) {
        return this.menu.isShortcutKey(a0, a1);
    }

    @Override
    public final boolean performIdentifierAction(int a0, int a1) {
        return this.menu.performIdentifierAction(a0, a1);
    }

    @Override
    public final void setQwertyMode(boolean a0) {
        this.menu.setQwertyMode(a0);
    }
}
