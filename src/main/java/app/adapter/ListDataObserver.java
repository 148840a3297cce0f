package app.adapter;

import app.tasks.TaskRunner;
import app.tracklist2.ItemAdapter;

/**
 * Kind 0: after each change of its adapter's data, shows the adapter's panel again (TaskRunner
 * kind 6, on the adapter's handler).
 */
public final class ListDataObserver extends AdapterDataObserver {
    public final int kind;

    public ListDataObserver(int kind, ItemAdapter owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged() {
        if (this.kind == 0 && this.owner.handler != null) {
            this.owner.handler.post(new TaskRunner(6, this));
        }
    }
}
