/*
 * Serves two lists of a PerfPadFxLayout. testId 0 picks the fx, stores it in selectedFx and
 * restores that fx's views. Any other testId value picks a value for the stored fx.
 */
package app.ui2;

import android.view.View;
import android.widget.AdapterView;

import com.raldavia.WeDJ.gui.performance.layout.PerfPadFxLayout;

public final class PadFxItemClickListener implements AdapterView.OnItemClickListener {
    public final PerfPadFxLayout padLayout;
    public final int testId;

    public PadFxItemClickListener(PerfPadFxLayout perfPadFxLayout, int testId) {
        this.testId = testId;
        this.padLayout = perfPadFxLayout;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        PerfPadFxLayout padLayout = this.padLayout;
        switch (this.testId) {
            case 0: {
                int[] fxIds = PerfPadFxLayout.nativeIds;
                // Must be stored before any fx list click, because the default branch reads
                // selectedFx to pick the fx.
                padLayout.selectedFx = position;
                // restoreSelection is static, so it receives the lists, the values and the
                // selected pad as arguments rather than the layout.
                PerfPadFxLayout.restoreSelection(position, padLayout.fxTypeList, padLayout.fxParamList,
                        padLayout.padFxValues, padLayout.selectedPad);
                return;
            }
            default:
                // For example, choosing row 2 in the fx list and then row 5 here calls
                // updateFxLabel(2, 5, false).
                padLayout.updateFxLabel(padLayout.selectedFx, position, false);
                return;
        }
    }
}
