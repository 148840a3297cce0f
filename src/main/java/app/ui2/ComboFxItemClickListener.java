/*
 * Applies the effect picked in one of two PerfComboFxLayout lists and closes the popup that list
 * sits in.
 */
package app.ui2;

import android.view.View;
import android.widget.AdapterView;

import com.raldavia.WeDJ.gui.performance.layout.PerfComboFxLayout;

public final class ComboFxItemClickListener implements AdapterView.OnItemClickListener {
    public final PerfComboFxLayout comboLayout;
    public final int type;

    public ComboFxItemClickListener(PerfComboFxLayout perfComboFxLayout, int type) {
        this.type = type;
        this.comboLayout = perfComboFxLayout;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        PerfComboFxLayout comboLayout = this.comboLayout;
        switch (this.type) {
            // Type 0 passes true as the second argument and closes cfxPopup; any other type passes
            // false and closes fxPopup. selectEffect runs while the popup is still open.
            case 0: {
                int[] fxIds = PerfComboFxLayout.fxIndices;
                comboLayout.selectEffect(position, true, false);
                comboLayout.cfxPopup.dismiss();
                return;
            }
            default: {
                int[] fxIds = PerfComboFxLayout.fxIndices;
                comboLayout.selectEffect(position, false, false);
                comboLayout.fxPopup.dismiss();
                return;
            }
        }
    }
}
