package listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import app.ui.listener.ViewGroupListener;

import com.raldavia.WeDJ.gui.performance.layout.PerfSamplerLayout;

/**
 * A click in the sampler's pack list makes that pack current and closes the pack window.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final ViewGroupListener listener;
    public final PopupWindow popup;

    public ItemClickListener(ViewGroupListener listener, PopupWindow popup) {
        this.listener = listener;
        this.popup = popup;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        PerfSamplerLayout layout = (PerfSamplerLayout) listener.group;
        layout.selectPack(position, false);
        popup.dismiss();
    }
}
