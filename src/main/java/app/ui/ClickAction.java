package app.ui;

import android.view.View;

import app.events.TagEditStartEvent;
import app.library.BrowseListFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Click listener chosen by kind. Kind 7: the tag list's edit button asks its library to open the
 * tag edit page.
 */
public final class ClickAction implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 7:
                EventBus.getDefault().post(new TagEditStartEvent(((BrowseListFragment) this.target).getLibraryType()));
                return;
            default:
                return;
        }
    }
}
