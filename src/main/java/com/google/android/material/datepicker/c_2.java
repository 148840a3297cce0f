package com.google.android.material.datepicker;

import app.theme.IndexedItem;
import app.theme.SimpleItem;
import app.theme.StateItem;

/**
 * The data DeckUtils keeps for one deck, written and read under the DeckUtils class lock: b is the
 * loaded file path, d the loop (StateItem), e the current cue (SimpleItem) and f_3 the four hot
 * cues (SimpleItem).
 */
public final class c_2 {
    public Object b;
    public Object d = new StateItem();
    public Object e = new SimpleItem();
    public Object f_3 = new IndexedItem[]{new SimpleItem(), new SimpleItem(), new SimpleItem(), new SimpleItem()};
}
