/*
 * Runnable that sets a bitmap as the background of the WholeView held by a RefreshTask, or clears
 * the background when the bitmap is null.
 */
package app.deck.control;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import app.theme.RefreshTask;
import com.raldavia.WeDJ.gui.deck.view.WholeView;

public final class BackgroundSetter implements Runnable {
    public final RefreshTask task;
    public final Bitmap bitmap;

    public BackgroundSetter(RefreshTask refreshTask, Bitmap bitmap) {
        this.task = refreshTask;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        RefreshTask task = this.task;
        WholeView wholeView = (WholeView) task.target;
        // Nothing changes once the view's refreshTimer is null. A null bitmap removes the
        // background rather than leaving the old one.
        if (wholeView.refreshTimer != null) {
            Bitmap bitmap = this.bitmap;
            if (bitmap != null) {
                wholeView.setBackground(new BitmapDrawable(((WholeView) task.target).getResources(), bitmap));
                return;
            }
            wholeView.setBackground(null);
        }
    }
}
