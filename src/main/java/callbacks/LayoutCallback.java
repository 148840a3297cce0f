package callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.raldavia.WeDJ.gui.deck.wego.DeckComboFxLayout;

/**
 * A click in a controller panel's popup list (kind 4: the combo FX list picks that CFX).
 */
public final class LayoutCallback implements AdapterView.OnItemClickListener {
    public final int kind;
    public final Object target;

    public LayoutCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        ((DeckComboFxLayout) target).selectFx(position, false);
    }
}
