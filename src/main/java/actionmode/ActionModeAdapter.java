/*
 * Lets code written against the platform ActionMode type drive an app BaseActionMode. The adapter
 * keeps no state of its own beyond two final fields, so the title, subtitle, custom view and menu
 * all live in the wrapped mode, and reads return whatever that mode holds.
 */
package actionmode;

import android.content.Context;

/**
 * An action mode of the app seen through the platform ActionMode API; every call goes to
 * wrappedMode.
 */
public final class ActionModeAdapter extends android.view.ActionMode {
    /**
     * Kept for callers; none of the overrides below read it.
     */
    public final Context context;
    /**
     * Set once in the constructor; if it is null, every forwarded call throws
     * NullPointerException.
     */
    public final BaseActionMode wrappedMode;

    public ActionModeAdapter(Context context, BaseActionMode wrappedMode) {
        this.context = context;
        this.wrappedMode = wrappedMode;
    }

    @Override
    public final void setTitle(java.lang.CharSequence a0) {
        this.wrappedMode.setTitle(a0);
    }

    @Override
    public final void setTitle(int a0) {
        this.wrappedMode.setTitle(a0);
    }

    @Override
    public final void setSubtitle(java.lang.CharSequence a0) {
        this.wrappedMode.setSubtitle(a0);
    }

    @Override
    public final void setSubtitle(int a0) {
        this.wrappedMode.setSubtitle(a0);
    }

    @Override
    public final void setCustomView(android.view.View a0) {
        this.wrappedMode.setCustomView(a0);
    }

    @Override
    public final void invalidate() {
        this.wrappedMode.invalidate();
    }

    /**
     * The adapter has no finished state of its own, so calls made after finish still reach
     * wrappedMode.
     */
    @Override
    public final void finish() {
        this.wrappedMode.finish();
    }

    /**
     * Returns the wrapped mode's own Menu instance, so items changed through it change that mode's
     * menu.
     */
    @Override
    public final android.view.Menu getMenu() {
        return this.wrappedMode.getMenu();
    }

    @Override
    public final java.lang.CharSequence getTitle() {
        return this.wrappedMode.getTitle();
    }

    @Override
    public final java.lang.CharSequence getSubtitle() {
        return this.wrappedMode.getSubtitle();
    }

    @Override
    public final android.view.View getCustomView() {
        return this.wrappedMode.getCustomView();
    }

    @Override
    public final android.view.MenuInflater getMenuInflater() {
        return this.wrappedMode.getMenuInflater();
    }
}
