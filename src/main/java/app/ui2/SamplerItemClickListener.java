package app.ui2;

import android.view.View;
import android.widget.AdapterView;

import com.raldavia.WeDJ.gui.performance.layout.PerfSamplerLayout;

/**
 * testId 0 handles the category list and stores categoryIndex; other values pick a sample within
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
                layout.categoryIndex = position;
                PerfSamplerLayout.updateCategoryList(position, layout.samplePanel, layout.sampleListPanel,
                        layout.sampleViews, layout.sampleNames);
                return;
            }
            default: {
                PerfSamplerLayout layout = this.layout;
                // Uses the categoryIndex stored by the last category click, or the layout's
                // initial value before any such click.
                PerfSamplerLayout.selectSample(layout, layout.categoryIndex, position, false);
                return;
            }
        }
    }
}
