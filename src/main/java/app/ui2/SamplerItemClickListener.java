package app.ui2;

import android.view.View;
import android.widget.AdapterView;

import com.raldavia.WeDJ.gui.performance.layout.PerfSamplerLayout;

/**
 * testId 0 handles the category list and stores selectedPack; other values pick a sample within
 * the stored category.
 */
public final class SamplerItemClickListener implements AdapterView.OnItemClickListener {
    public final PerfSamplerLayout layout;
    public final int testId;

    public SamplerItemClickListener(int testId, PerfSamplerLayout perfSamplerLayout) {
        this.testId = testId;
        this.layout = perfSamplerLayout;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        switch (this.testId) {
            case 0: {
                PerfSamplerLayout layout = this.layout;
                layout.selectedPack = position;
                PerfSamplerLayout.restorePackView(position, layout.slotList, layout.packList,
                        layout.slotAssignments, layout.selectedSlot);
                return;
            }
            default: {
                PerfSamplerLayout layout = this.layout;
                // Uses the selectedPack stored by the last category click, or the layout's
                // initial value before any such click.
                PerfSamplerLayout.applySample(layout, layout.selectedPack, position, false);
                return;
            }
        }
    }
}
