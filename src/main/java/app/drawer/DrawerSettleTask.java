package app.drawer;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Lets the drawer on the gravity side peek (TaskRunner kind 9).
 */
public final class DrawerSettleTask {
    public final DrawerLayout layout;
    public final DragHelper dragHelper;
    public final int gravity;

    public DrawerSettleTask(DrawerLayout layout, DragHelper dragHelper, int gravity) {
        this.layout = layout;
        this.dragHelper = dragHelper;
        this.gravity = gravity;
    }
}
