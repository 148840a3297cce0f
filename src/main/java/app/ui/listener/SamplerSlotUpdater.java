/*
 * Records a sample pack change for one sampler view and spreads it to the sampler views that
 * mirror it. updateSamplerSlot first writes the entry through PerfSamplerLayout.updatePackEntry,
 * keyed by the group's slot or channel. Then, only when the group has a change listener, it
 * updates the view for the other slot and asks the listener to resync. Mode selects the concrete
 * group class: 0 sampler1, 1 sampler2, 2 DeckSamplerLayout, anything else PerfSamplerLayout. The
 * group is cast to that class and its listener to the matching host, so a mismatch throws
 * ClassCastException.
 */
package app.ui.listener;

import android.view.ViewGroup;

import com.raldavia.WeDJ.gui.deck.ddj200.DeckDDJ200Sampler1Layout;
import com.raldavia.WeDJ.gui.deck.ddj200.DeckDDJ200Sampler2Layout;
import com.raldavia.WeDJ.gui.deck.ddj200.PerfDDJ200BottomLayout;
import com.raldavia.WeDJ.gui.deck.ddj200.PerfDDJ200TopLayout;
import com.raldavia.WeDJ.gui.deck.wego.DeckSamplerLayout;
import com.raldavia.WeDJ.gui.deck.wego.PerfBottomLayout;
import com.raldavia.WeDJ.gui.performance.layout.PerfSamplerLayout;
import com.raldavia.WeDJ.gui.performance.layout.PerformanceLayout;
import app.performance.PerformancePanel;
import app.ui.perf.PerfMenuSelectAdapter;
import app.ui2.AdapterListPanel;
import app.ui2.GenericEventListener;
import app.ui2.PopupGridLayout;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.List;

public final class SamplerSlotUpdater implements EventListener {
    public final ViewGroup group;
    public final int mode;
    public SamplerSlotUpdater(ViewGroup layout, int mode) {
        this.mode = mode;
        this.group = layout;
    }

    public final void updateSamplerSlot(String selectedItem, int index) {
        switch (this.mode) {
            // The sampler1 path has no sibling step; it only asks the top layout to sync the pack
            // of the current slot.
            case 0 -> {
                DeckDDJ200Sampler1Layout layout = (DeckDDJ200Sampler1Layout)this.group;
                PerfSamplerLayout.updatePackEntry(layout.currentSlot, selectedItem, index, layout.packModel, layout.sampleList);
                DeckDDJ200Sampler1Layout samplerLayout = (DeckDDJ200Sampler1Layout)this.group;
                if (samplerLayout.samplerChangedListener != null) {
                    int currentSlot = samplerLayout.currentSlot;
                    ((PerfDDJ200TopLayout)samplerLayout.samplerChangedListener).syncSamplerPack(currentSlot, samplerLayout);
                }
            }
            case 1 -> {
                DeckDDJ200Sampler2Layout sampler2Layout = (DeckDDJ200Sampler2Layout)this.group;
                PerfSamplerLayout.updatePackEntry(sampler2Layout.currentSlot, selectedItem, index, sampler2Layout.packModel, sampler2Layout.sampleList);
                DeckDDJ200Sampler2Layout samplerLayout = (DeckDDJ200Sampler2Layout)this.group;
                if (samplerLayout.samplerChangedListener != null) {
                    int currentSlot = samplerLayout.currentSlot;
                    // Slots 0 and 1 mirror each other: slot 0 resets the view in entry 1 of the
                    // host array, and slot 1 resets the view in entry 0. Any other slot skips this
                    // step and goes straight to the sync, and a missing sibling is passed over.
                    DeckDDJ200Sampler2Layout[] deckList = ((PerfDDJ200BottomLayout)samplerLayout.samplerChangedListener).samplerLayouts;
                    if (currentSlot == 0) {
                        DeckDDJ200Sampler2Layout other = deckList[1];
                        if (other != null) {
                            other.resetSelection(selectedItem, index);
                        }
                    } else if (currentSlot == 1) {
                        DeckDDJ200Sampler2Layout other = deckList[0];
                        if (other != null) {
                            other.resetSelection(selectedItem, index);
                        }
                    }
                    samplerLayout = (DeckDDJ200Sampler2Layout)this.group;
                    int currentSlot2 = samplerLayout.currentSlot;
                    ((PerfDDJ200BottomLayout)samplerLayout.samplerChangedListener).syncSamplerPack(currentSlot2, samplerLayout);
                }
            }
            case 2 -> {
                DeckSamplerLayout layout = (DeckSamplerLayout)this.group;
                // This variant keys the entry by deckIndex and keeps its state in samplerState and
                // sampleSpinner instead of a slot and a list.
                PerfSamplerLayout.updatePackEntry(layout.deckIndex, selectedItem, index, layout.samplerState, layout.sampleSpinner);
                DeckSamplerLayout deckLayout = (DeckSamplerLayout)this.group;
                if (deckLayout.changeListener != null) {
                    int deckIndex = deckLayout.deckIndex;
                    DeckSamplerLayout[] samplerLayouts = ((PerfBottomLayout)deckLayout.changeListener).samplerLayouts;
                    // Uses the same pairing as the sampler2 case, but the sibling receives
                    // updatePack with the item and index, looked up again through the host rather
                    // than through the local array.
                    if (deckIndex == 0) {
                        DeckSamplerLayout sampler = samplerLayouts[1];
                        if (sampler != null) {
                            PerfBottomLayout properties = ((PerfBottomLayout)((DeckSamplerLayout)group).changeListener);
                            properties.samplerLayouts[1].updatePack(selectedItem, index);
                        }
                    } else if (deckIndex == 1) {
                        DeckSamplerLayout sampler = samplerLayouts[0];
                        if (sampler != null) {
                            PerfBottomLayout properties = ((PerfBottomLayout)((DeckSamplerLayout)group).changeListener);
                            properties.samplerLayouts[0].updatePack(selectedItem, index);
                        }
                    }
                    // Every path through this case that has a listener ends with this sync,
                    // whether or not a sibling was updated.
                    deckLayout = (DeckSamplerLayout)this.group;
                    ((PerfBottomLayout)deckLayout.changeListener).syncSampler(deckLayout.deckIndex, deckLayout);
                }
            }
            default -> {
                PerfSamplerLayout layout = (PerfSamplerLayout)this.group;
                ArrayList packNames = PerfSamplerLayout.packNames;
                PerfSamplerLayout.updatePackEntry(layout.channelId, selectedItem, index, layout.samplerStore, layout.sampleList);
                PerfSamplerLayout perfLayout = (PerfSamplerLayout)this.group;
                if (perfLayout.samplerChangedListener != null) {
                    int currentSlot = perfLayout.channelId;
                    GenericEventListener activityList = perfLayout.samplerChangedListener;
                    // Performance layouts are split into two categories. The sampler on channel 0
                    // updates category 1, while any other channel updates category 0; for example,
                    // channelId 1 selects category 0.
                    int layoutCategory = currentSlot == 0 ? 1 : 0;
                    List<PerformanceLayout> performanceLayouts = (List<PerformanceLayout>) ((PerformancePanel)activityList).getLayouts(layoutCategory);

                    for (PerformanceLayout activity : performanceLayouts) {
                        // Key 8 of categoryIndexMap gives a child position in contentAnimator, and
                        // only a child there that is a PerfSamplerLayout is touched.
                        int category = activity.categoryIndexMap.get(8);
                        PopupGridLayout layoutList = (PopupGridLayout)activity.contentAnimator.getChildAt(category);
                        if (layoutList instanceof PerfSamplerLayout) {
                            PerfSamplerLayout perfSamplerLayout = (PerfSamplerLayout)layoutList;
                            AdapterListPanel sampleList = perfSamplerLayout.sampleList;
                            // Pack data is refreshed from each matching layout's own store before
                            // any selection change.
                            PerfSamplerLayout.setPackData(perfSamplerLayout.samplerStore);
                            // With a null item, the checked position is shifted down by one when
                            // the changed index is at or before the new position. A checked
                            // position of 3 and index 1 give 2, so item 2 is checked, set as the
                            // pack and marked in the adapter for that layout's channel. A checked
                            // position of 3 and index 3 also give 2, and since 3 is above 2,
                            // nothing changes.
                            if (selectedItem == null) {
                                PerfMenuSelectAdapter samplerMenuAdapter = (PerfMenuSelectAdapter)sampleList.getCurrentAdapter();
                                int checkedItemPosition = sampleList.getCheckedItemPosition() - 1;
                                if (index <= checkedItemPosition) {
                                    sampleList.checkItem(checkedItemPosition);
                                    perfSamplerLayout.samplerStore.setPack(checkedItemPosition);
                                    samplerMenuAdapter.setSelectedPosition(perfSamplerLayout.channelId, checkedItemPosition);
                                }
                            }
                        }
                    }

                    // After all mirrors are refreshed, the panel copies this layout's sampler
                    // state under its channelId.
                    PerfSamplerLayout samplerLayout = (PerfSamplerLayout)this.group;
                    ((PerformancePanel)samplerLayout.samplerChangedListener).copySamplerState(samplerLayout.channelId, samplerLayout);
                }
            }
        }

    }
}
