// Stand-in for androidx RecyclerView.AdapterDataObservable (shrunk name f0.I_2): an adapter's observers.
package f0;

import android.database.Observable;

import androidx.recyclerview.widget.RecyclerView;

public class I_2 extends Observable<RecyclerView.AdapterDataObserver> {
    /** hasObservers. */
    public boolean a() {
        synchronized (mObservers) {
            return !mObservers.isEmpty();
        }
    }

    public void notifyChanged() {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            mObservers.get(i).onChanged();
        }
    }

    /**
     * Calls the two-argument onItemRangeChanged, where RecyclerView calls the payload overload
     * with null.
     */
    public void notifyItemRangeChanged(int start, int count) {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            mObservers.get(i).onItemRangeChanged(start, count);
        }
    }
}
