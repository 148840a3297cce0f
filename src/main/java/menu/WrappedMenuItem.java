/*
 * Adapts an InternalMenuItem to the platform android.view.MenuItem interface: every overridden
 * method passes its arguments unchanged to the wrapped item and returns that item's result, with
 * no state or checks of its own. Setters therefore return whatever the wrapped item returns and
 * not this wrapper, so a chained call continues on that returned object. Submenus, icons, intents,
 * views and providers that come back are likewise the wrapped item's own objects.
 */
package menu;

import android.content.Context;

import compat.InternalMenuItem;

/**
 * A menu item of the app's own menus seen through the platform MenuItem API; every call goes to
 * the wrapped item.
 */
public final class WrappedMenuItem implements android.view.MenuItem {
    public final Context context;
    /**
     * This is the single target of every call. Because it is final, a wrapper always speaks for
     * the same item.
     */
    public final InternalMenuItem item;

    public WrappedMenuItem(Context context, InternalMenuItem item) {
        this.context = context;
        this.item = item;
    }

    /**
     * The id, group and order getters report the wrapped item's values, so lookups by id on the
     * menu match them.
     */
    @Override
    public final int getItemId() {
        return this.item.getItemId();
    }

    @Override
    public final int getGroupId() {
        return this.item.getGroupId();
    }

    @Override
    public final int getOrder() {
        return this.item.getOrder();
    }

    /**
     * Both setTitle overloads, like every setter here, return the wrapped item's result rather
     * than this wrapper.
     */
    @Override
    public final android.view.MenuItem setTitle(java.lang.CharSequence a0) {
        return this.item.setTitle(a0);
    }

    /**
     * The int is passed on as given. Turning a resource id into text is left to the wrapped item,
     * not to this wrapper's context.
     */
    @Override
    public final android.view.MenuItem setTitle(int a0) {
        return this.item.setTitle(a0);
    }

    @Override
    public final java.lang.CharSequence getTitle() {
        return this.item.getTitle();
    }

    @Override
    public final android.view.MenuItem setTitleCondensed(java.lang.CharSequence a0) {
        return this.item.setTitleCondensed(a0);
    }

    @Override
    public final java.lang.CharSequence getTitleCondensed() {
        return this.item.getTitleCondensed();
    }

    @Override
    public final android.view.MenuItem setIcon(android.graphics.drawable.Drawable a0) {
        return this.item.setIcon(a0);
    }

    /**
     * As with setTitle(int), the icon resource id is passed through for the wrapped item to
     * resolve.
     */
    @Override
    public final android.view.MenuItem setIcon(int a0) {
        return this.item.setIcon(a0);
    }

    @Override
    public final android.graphics.drawable.Drawable getIcon() {
        return this.item.getIcon();
    }

    @Override
    public final android.view.MenuItem setIntent(android.content.Intent a0) {
        return this.item.setIntent(a0);
    }

    @Override
    public final android.content.Intent getIntent() {
        return this.item.getIntent();
    }

    /**
     * Per MenuItem.setShortcut, the numeric character comes first and the alphabetic one second.
     * Both go through unchanged.
     */
    @Override
    public final android.view.MenuItem setShortcut(char a0, char a1) {
        return this.item.setShortcut(a0, a1);
    }

    @Override
    public final android.view.MenuItem setNumericShortcut(char a0) {
        return this.item.setNumericShortcut(a0);
    }

    @Override
    public final char getNumericShortcut() {
        return this.item.getNumericShortcut();
    }

    @Override
    public final android.view.MenuItem setAlphabeticShortcut(char a0) {
        return this.item.setAlphabeticShortcut(a0);
    }

    @Override
    public final char getAlphabeticShortcut() {
        return this.item.getAlphabeticShortcut();
    }

    @Override
    public final android.view.MenuItem setCheckable(boolean a0) {
        return this.item.setCheckable(a0);
    }

    @Override
    public final boolean isCheckable() {
        return this.item.isCheckable();
    }

    /**
     * Checked state is kept by the wrapped item, so isChecked below reads back what this call set
     * there.
     */
    @Override
    public final android.view.MenuItem setChecked(boolean a0) {
        return this.item.setChecked(a0);
    }

    @Override
    public final boolean isChecked() {
        return this.item.isChecked();
    }

    @Override
    public final android.view.MenuItem setVisible(boolean a0) {
        return this.item.setVisible(a0);
    }

    @Override
    public final boolean isVisible() {
        return this.item.isVisible();
    }

    @Override
    public final android.view.MenuItem setEnabled(boolean a0) {
        return this.item.setEnabled(a0);
    }

    @Override
    public final boolean isEnabled() {
        return this.item.isEnabled();
    }

    @Override
    public final boolean hasSubMenu() {
        return this.item.hasSubMenu();
    }

    /**
     * The submenu is returned as the wrapped item's own object and is not put inside a
     * WrappedMenu.
     */
    @Override
    public final android.view.SubMenu getSubMenu() {
        return this.item.getSubMenu();
    }

    /**
     * The click listener is handed to the wrapped item as is, and this wrapper keeps no reference
     * to it.
     */
    @Override
    public final android.view.MenuItem setOnMenuItemClickListener(android.view.MenuItem.OnMenuItemClickListener a0) {
        return this.item.setOnMenuItemClickListener(a0);
    }

    @Override
    public final android.view.ContextMenu.ContextMenuInfo getMenuInfo() {
        return this.item.getMenuInfo();
    }

    /**
     * Unlike setShowAsActionFlags below, this returns nothing, though both forward the same kind
     * of flag value.
     */
    @Override
    public final void setShowAsAction(int a0) {
        this.item.setShowAsAction(a0);
    }

    @Override
    public final android.view.MenuItem setShowAsActionFlags(int a0) {
        return this.item.setShowAsActionFlags(a0);
    }

    /**
     * The View and layout-id overloads both forward as given, so inflating an id is the wrapped
     * item's job.
     */
    @Override
    public final android.view.MenuItem setActionView(android.view.View a0) {
        return this.item.setActionView(a0);
    }

    @Override
    public final android.view.MenuItem setActionView(int a0) {
        return this.item.setActionView(a0);
    }

    @Override
    public final android.view.View getActionView() {
        return this.item.getActionView();
    }

    @Override
    public final android.view.MenuItem setActionProvider(android.view.ActionProvider a0) {
        return this.item.setActionProvider(a0);
    }

    @Override
    public final android.view.ActionProvider getActionProvider() {
        return this.item.getActionProvider();
    }

    /**
     * The wrapped item holds the expansion state. expand, collapse and isActionViewExpanded all
     * return its answers.
     */
    @Override
    public final boolean expandActionView() {
        return this.item.expandActionView();
    }

    @Override
    public final boolean collapseActionView() {
        return this.item.collapseActionView();
    }

    @Override
    public final boolean isActionViewExpanded() {
        return this.item.isActionViewExpanded();
    }

    @Override
    public final android.view.MenuItem setOnActionExpandListener(android.view.MenuItem.OnActionExpandListener a0) {
        return this.item.setOnActionExpandListener(a0);
    }
}
