/*
 * Hosts the per-channel effect category selector and a ViewAnimator of effect panels, in one of
 * three forms picked by DjState. In mode one it only wraps a PerfWeGoLayout; in tempo zero a
 * collapsible header sits over the category grid; otherwise the grid is placed by RelativeLayout
 * rules. Grid positions are turned into animator child indices through categoryIndexMap. Clicks on
 * the grid, whether real or replayed by setCategory, drive onItemClick, which switches panels when
 * the mode allows it and stores the choice through PadFxSettings. bindChannel must be called after
 * construction: it sets the channel, links the sibling layout, pushes the channel id into the
 * panels and replays the saved category. All instances share the static performance
 * SharedPreferences created by the first layout built.
 */
package com.raldavia.WeDJ.gui.performance.layout;

import app.ui.GlobalLayoutAction;

import app.ui.perf.PerfMenuAdapter;

import app.ui2.GenericEventListener;
import app.ui2.PopupGridLayout;

import touch.ListTouchListener;
import prefs.PrefSetting;

import actions.ViewClickAction;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.google.android.gms.internal.play_billing.t0_2;
import com.raldavia.WeDJ.DjState;
import com.raldavia.WeDJ.R;
import com.raldavia.WeDJ.ThemeAttrIds;

import performance.PadFxSettings;
import performance.PerformanceSettingsBase;

public class PerformanceLayout extends RelativeLayout implements AdapterView.OnItemClickListener {
    public PerfMenuAdapter advCategoryAdapter;
    public int channelId;
    public SparseIntArray categoryIndexMap;
    public ViewAnimator contentAnimator;
    public PadFxSettings categoryPrefA;
    public PadFxSettings categoryPrefB;
    public RelativeLayout categoryHeader;
    public GridView gridView;
    public TextView categoryTitle;
    public ViewGroup expandButton;
    public TextView expandIcon;
    public int lastClickedPosition;
    public PerformanceLayout pairedLayout;
    public PerfWeGoLayout wegoLayout;

    public PerformanceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewGroup parent;
        // Only the branch taken assigns its views and the rest stay null; in mode one, gridView
        // and contentAnimator are both null.
        if (DjState.isModeOne()) {
            parent = (ViewGroup) View.inflate(context, R.layout.chindex_commonfx, this);
            this.wegoLayout = (PerfWeGoLayout) parent.findViewById(R.id.wego_popup);
        } else if (DjState.isTempoZero()) {
            parent = (ViewGroup) View.inflate(context, R.layout.chindex_advanced, this);
            this.categoryHeader = (RelativeLayout) parent.findViewById(R.id.category_header);
            this.categoryTitle = (TextView) parent.findViewById(R.id.category_title);
            this.expandButton = (ViewGroup) parent.findViewById(R.id.category_expander);
            this.expandIcon = (TextView) parent.findViewById(R.id.category_expander_icon);
            this.contentAnimator = (ViewAnimator) parent.findViewById(R.id.panel_animator);
            this.gridView = (GridView) parent.findViewById(R.id.category_selector);
        } else {
            parent = (ViewGroup) View.inflate(context, R.layout.chindex_categorysel, this);
            this.contentAnimator = (ViewAnimator) parent.findViewById(R.id.panel_animator);
            this.gridView = (GridView) parent.findViewById(R.id.category_selector);
        }
        parent.setClickable(true);
        // The first attribute of ThemeAttrIds.primaryAttrIds gives the initially checked entry for
        // the adapter, defaulting to 0; recycle runs even if reading fails.
        TypedArray tArray = context.obtainStyledAttributes(attrs, ThemeAttrIds.primaryAttrIds, 0, 0);
        GridView selector = this.gridView;
        int defIndex = 0;
        try {
            defIndex = tArray.getInt(0, 0);
        } finally {
            tArray.recycle();
        }
        Context ctx = getContext();
        // The preferences are static and created once, by the first layout built.
        if (PerformanceSettingsBase.preferences == null || PerformanceSettingsBase.editor == null) {
            PerformanceSettingsBase.editor = (PerformanceSettingsBase.preferences = ctx.getSharedPreferences("performance", Context.MODE_PRIVATE)).edit();
        }
        String[] categories;
        if (DjState.isModeOne()) {
            int padding = t0_2.t(getContext(), 10, 2);
            boolean extra = false;
            int backgroundResId = R.drawable.background_full;
            int collapseMenuHeight = t0_2.t(getContext(), 20, 2);
            if (!DjState.isTempoZero()) {
                extra = true;
            }
            setBackgroundResource(extra ? R.drawable.background_m1green : backgroundResId);
            setPadding(padding, padding, padding, collapseMenuHeight);
        } else if (DjState.isTempoZero()) {
            int collapseMenuHeight = t0_2.s(getContext(), 10);
            int gridHeight = t0_2.s(getContext(), 20);
            setBackgroundResource(R.drawable.background_full);
            setPadding(collapseMenuHeight, collapseMenuHeight, collapseMenuHeight, gridHeight);
            this.expandButton.setOnClickListener(new ViewClickAction(12, this));
            categories = getResources().getStringArray(R.array.fx_sections_advanced);
            this.advCategoryAdapter = new PerfMenuAdapter(getContext(), categories, R.layout.adv_prseltextview, defIndex);
            selector.setOnItemClickListener(this);
            // Choice mode 1 is AbsListView.CHOICE_MODE_SINGLE, so performItemClick in setCategory
            // also moves the checked item.
            selector.setChoiceMode(1);
            selector.setAdapter(this.advCategoryAdapter);
            selector.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutAction(6, this));
            // -1 means no category has been clicked yet; onItemClick skips the sibling swap while
            // it is negative.
            this.lastClickedPosition = -1;
            initCategoryIndexMap();
        } else {
            int padding = t0_2.u(getContext(), 2, 2, false);
            setPadding(padding, padding, padding, padding);
            categories = getResources().getStringArray(R.array.fx_sections);
            this.advCategoryAdapter = new PerfMenuAdapter(getContext(), categories, android.R.layout.simple_list_item_checked, defIndex);
            selector.setOnItemClickListener(this);
            selector.setChoiceMode(1);
            selector.setAdapter(this.advCategoryAdapter);
            this.lastClickedPosition = -1;
            initCategoryIndexMap();
        }
        // selector is null in mode one, where no grid is inflated.
        if (selector != null) {
            selector.setOnTouchListener(new ListTouchListener(2));
        }
    }

    public final void clearFxChecked() {
        if (DjState.isModeOne()) {
            this.wegoLayout.comboFxLayout.holdToggle.setChecked(false);
            return;
        }
        // categoryIndexMap.get(6) is the child holding category 6; the instanceof check skips
        // layouts where that child is another panel type.
        PopupGridLayout cur = (PopupGridLayout) this.contentAnimator.getChildAt(this.categoryIndexMap.get(6));
        if (cur instanceof PerfComboFxLayout) {
            ((PerfComboFxLayout) cur).holdToggle.setChecked(false);
        }
    }

    // category number -> child index of the category panel
    public final void initCategoryIndexMap() {
        // SparseIntArray.get returns 0 for an absent key, so looking up an unmapped category, such
        // as 0 in tempo zero or 3 otherwise, silently yields child 0.
        this.categoryIndexMap = new SparseIntArray();
        // Tempo zero has six panels, for categories 1, 2, 3, 6, 7 and 8, and grid position p shows
        // child p directly.
        if (DjState.isTempoZero()) {
            this.categoryIndexMap.put(1, 0);
            this.categoryIndexMap.put(2, 1);
            this.categoryIndexMap.put(3, 2);
            this.categoryIndexMap.put(6, 3);
            this.categoryIndexMap.put(7, 4);
            this.categoryIndexMap.put(8, 5);
            return;
        }
        // The default layout has nine children: child 0 is the one setExpanded returns to, and
        // grid position p shows child p + 1, so the grid reaches children 1 to 8.
        this.categoryIndexMap.put(0, 0);
        this.categoryIndexMap.put(1, 1);
        this.categoryIndexMap.put(2, 2);
        this.categoryIndexMap.put(4, 3);
        this.categoryIndexMap.put(5, 4);
        this.categoryIndexMap.put(6, 5);
        this.categoryIndexMap.put(7, 6);
        this.categoryIndexMap.put(8, 7);
        this.categoryIndexMap.put(9, 8);
    }

    public final void setExpanded(boolean value) {
        if (DjState.isTempoZero()) {
            this.expandButton.setSelected(value);
            this.expandIcon.setText(value ? "▲" : "▼");
            this.categoryHeader.setBackgroundResource(value ? R.drawable.shape_white_round_top : R.drawable.shape_white_round);
            // INVISIBLE keeps the grid's space in the layout while it is closed.
            this.gridView.setVisibility(value ? View.VISIBLE : View.INVISIBLE);
        } else if (value) {
            int current = this.contentAnimator.getDisplayedChild();
            if (current == this.categoryIndexMap.get(6) || current == this.categoryIndexMap.get(7) || current == this.categoryIndexMap.get(8)) {
                ((PopupGridLayout) this.contentAnimator.getChildAt(current)).reset();
            }
            this.contentAnimator.setDisplayedChild(this.categoryIndexMap.get(0));
            updateGridLayout();
        }
    }

    public final void updateGridLayout() {
        // Only the default layout is placed here; the cast of getLayoutParams assumes the parent
        // is a RelativeLayout.
        if (!DjState.isTempoZero() && !DjState.isModeOne()) {
            int panelDeck;
            int channelGravity;
            // panelDeck is the other channel: channel 0 gives 1, and any other channel gives 0.
            if (this.channelId == 0) {
                panelDeck = 1;
            } else {
                panelDeck = 0;
            }
            // Rule verb 2 is RelativeLayout.ABOVE and 3 is BELOW, so channel 0 sits above its
            // anchor and channel 1 below it; 16 and 17 below are START_OF and END_OF.
            if (this.channelId == 0) {
                channelGravity = 2;
            } else {
                channelGravity = 3;
            }
            int currentChld = this.contentAnimator.getDisplayedChild();
            boolean any = DjState.isDisplayOne();
            boolean paramChld;
            // paramChld is true when the category 2, 4 or 5 panel is showing, which in the default
            // map are children 2, 3 and 4; allChld is true when child 0 is showing.
            if (currentChld == this.categoryIndexMap.get(2) || currentChld == this.categoryIndexMap.get(4) || currentChld == this.categoryIndexMap.get(5)) {
                paramChld = true;
            } else {
                paramChld = false;
            }
            boolean allChld = currentChld == this.categoryIndexMap.get(0);
            LayoutParams lp = (LayoutParams) getLayoutParams();
            // padding starts as the channel id and is then reused to hold the anchor view id.
            int padding = this.channelId;
            GridView gv = this.gridView;
            // addRule overwrites only the given verb, so rules set for other verbs on an earlier
            // call stay in place.
            if (any) {
                gv.setNumColumns(4);
                if (paramChld) {
                    lp.addRule(16, R.id.category_twoslot_parameterview);
                    lp.addRule(channelGravity, R.id.category_twoslot_root);
                } else if (allChld) {
                    lp.addRule(16, R.id.category_oneslot_parameterview);
                    lp.addRule(channelGravity, R.id.category_twoslot_root);
                } else {
                    lp.addRule(16, R.id.category_oneslot_parameterview);
                    if (padding == 0) {
                        padding = R.id.category_oneslot_ch1;
                    } else {
                        padding = R.id.category_oneslot_ch2;
                    }
                    lp.addRule(channelGravity, padding);
                    // For example, on channel 0 this sets deck value 1, the other channel's, to 0.
                    DjState.setDeckValue(panelDeck, 0);
                }
                if (this.channelId != 0) {
                    lp.addRule(17, R.id.category_channellabel_body);
                    lp.addRule(2, R.id.category_oneslot_ch1);
                    return;
                }
                return;
            }
            // Without the display-one flag the grid has two columns and is stacked ABOVE either
            // the two-slot root or the first channel slot.
            gv.setNumColumns(2);
            if (paramChld) {
                lp.addRule(2, R.id.category_twoslot_root);
            } else {
                lp.addRule(2, R.id.category_oneslot_ch1);
            }
            if (this.channelId == 0) {
                lp.addRule(16, R.id.category_twoslot_parameterview);
                return;
            }
            lp.addRule(16, R.id.category_oneslot_parameterview);
            lp.addRule(17, R.id.category_twoslot_parameterview);
            lp.addRule(3, R.id.category_oneslot_ch2);
        }
    }

    /**
     * Children that are not PopupGridLayout are skipped; layout.contentAnimator must be non-null,
     * so this cannot be used in mode one.
     */
    public static void propagateChannelId(PerformanceLayout layout, int channelId) {
        int i;
        int len = layout.contentAnimator.getChildCount();
        for (i = 0; i < len; i++) {
            View view = layout.contentAnimator.getChildAt(i);
            if (view instanceof PopupGridLayout) {
                ((PopupGridLayout) view).setChId(channelId);
            }
        }
    }

    /**
     * Channel 0 reads PadFxSettings categories 0 and 1 and any other channel 2 and 3; which of the
     * pair goes to categoryPrefA or categoryPrefB depends on the mode.
     */
    public final void bindChannel(PerformanceLayout sibling, int channelId) {
        int i;
        this.pairedLayout = sibling;
        this.channelId = channelId;
        if (channelId == 0) {
            i = 0;
        } else {
            i = 2;
        }
        this.categoryPrefA = PadFxSettings.forCategory(i);
        if (DjState.isModeOne()) {
            this.wegoLayout.setChId(channelId);
            return;
        }
        int categoryValue;
        if (DjState.isTempoZero()) {
            // In tempo zero the two layouts form a pair for one channel: each gets one category
            // setting, both receive the same channel id, and the sibling's saved category is
            // replayed before this one's.
            sibling.pairedLayout = this;
            sibling.categoryPrefA = PadFxSettings.forCategory(channelId == 0 ? 1 : 3);
            propagateChannelId(this, channelId);
            propagateChannelId(this.pairedLayout, channelId);
            // setCategory replays the click through onItemClick, so the panel, title and stored
            // value are refreshed as if the user had chosen it.
            sibling.setCategory(sibling.categoryPrefA.getCategoryValue());
            categoryValue = this.categoryPrefA.getCategoryValue();
            setCategory(categoryValue);
            return;
        }
        propagateChannelId(this, channelId);
        if (channelId == 0) {
            categoryValue = 1;
        } else {
            categoryValue = 3;
        }
        this.categoryPrefB = PadFxSettings.forCategory(categoryValue);
        // The default layout restores the grid position from categoryPrefA's paramPrefs key,
        // falling back to that setting's default value.
        SharedPreferences preferences = PerformanceSettingsBase.preferences;
        PrefSetting paramPref = (PrefSetting) this.categoryPrefA.paramPrefs;
        setCategory(preferences.getInt((String) paramPref.key, (Integer) paramPref.defaultValue));
    }

    private void setCategory(int position) {
        GridView gv = this.gridView;
        // performItemClick calls the OnItemClickListener, here this layout's onItemClick;
        // getChildAt returns null when the position is scrolled out of view, and the click is
        // still delivered with a null view.
        gv.performItemClick(gv.getChildAt(position - gv.getFirstVisiblePosition()), position, gv.getAdapter().getItemId(position));
    }

    public void setOnSamplerVolumeChangedListener(GenericEventListener eventListener) {
        if (DjState.isModeOne()) {
            this.wegoLayout.setOnSamplerChangedListener(eventListener);
            return;
        }
        // Outside mode one the listener goes to the category 8 panel, and only if that child is a
        // PerfSamplerLayout.
        PopupGridLayout cur = (PopupGridLayout) this.contentAnimator.getChildAt(this.categoryIndexMap.get(8));
        if (cur instanceof PerfSamplerLayout) {
            ((PerfSamplerLayout) cur).setOnSamplerChangedListener(eventListener);
        }
    }

    public void setPerfVisibility(int flg) {
        View view;
        int currentChld;
        // Tempo zero shows grid position p as child p and the default layout as child p + 1; with
        // lastClickedPosition at -1 this gives -1, where getChildAt returns null and nothing
        // happens, or child 0.
        if (DjState.isTempoZero()) {
            currentChld = this.lastClickedPosition;
        } else {
            currentChld = this.lastClickedPosition + 1;
        }
        // contentAnimator is null in mode one, which skips the call entirely.
        if (this.contentAnimator != null && currentChld < this.contentAnimator.getChildCount()) {
            view = this.contentAnimator.getChildAt(currentChld);
            if (view instanceof PopupGridLayout) {
                ((PopupGridLayout) view).onSelect(flg);
            }
        }
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Visibility 0 is View.VISIBLE; in tempo one the grid placement is recomputed each time
        // the layout becomes visible, and updateGridLayout itself does nothing in tempo zero or
        // mode one.
        if (DjState.isTempoOne() && visibility == 0) {
            updateGridLayout();
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (DjState.isTempoZero()) {
            this.categoryTitle.setText((CharSequence) this.advCategoryAdapter.getItem(position));
            setExpanded(false);
            // The paired layout's panel at the same position is then merged into the one shown, so
            // the switch carries over its state.
            this.contentAnimator.setDisplayedChild(position);
            // The second value skips one step from the category 6 position on: with
            // categoryIndexMap.get(6) = 3, position 2 stores (2, 2) and position 3 stores (3, 4).
            this.categoryPrefA.setValues(position, position < this.categoryIndexMap.get(6) ? position : position + 1);
            ((PopupGridLayout) this.contentAnimator.getChildAt(position)).mergeState((PopupGridLayout) this.pairedLayout.contentAnimator.getChildAt(position));
            // If the paired layout already shows the category just chosen, it is sent to the
            // position this layout showed before, so the sides swap instead of showing the same
            // one; this is skipped on the first click, while lastClickedPosition is -1.
            int checkedItemPosition = this.pairedLayout.gridView.getCheckedItemPosition();
            int paramChld = this.lastClickedPosition;
            if (paramChld >= 0 && position == checkedItemPosition) {
                this.pairedLayout.setCategory(paramChld);
            }
        } else if (position + 1 == this.categoryIndexMap.get(9)) {
            this.gridView.setItemChecked(this.lastClickedPosition, true);
            DjState.setDeckValue(this.channelId, 0);
            return;
        } else {
            // Panels only change while this channel's deck value is 1; for any other value the
            // click only updates lastClickedPosition.
            if (DjState.getDeckValue(this.channelId) == 1) {
                int index = position + 1;
                // The flag is 1 for children 2, 3 and 4, that is categories 2, 4 and 5, the same
                // panels updateGridLayout treats as two-slot.
                int paramChld = index == this.categoryIndexMap.get(2) || index == this.categoryIndexMap.get(4) || index == this.categoryIndexMap.get(5) ? 1 : 0;
                DjState.setDeckValue(this.channelId, 2);
                DjState.setDeckFlagValue(this.channelId, paramChld);
                this.contentAnimator.setDisplayedChild(index);
                int category;
                // With categoryIndexMap.get(5) = 4, position 2 (child 3) gives category 2 and
                // position 5 (child 6) gives category 4.
                if (index < this.categoryIndexMap.get(5)) {
                    category = position;
                } else {
                    category = position - 1;
                }
                // If the new category is the one held by categoryPrefB, B takes over A's current
                // category and its saved parameter, so the two settings swap instead of holding
                // the same category.
                if (category == this.categoryPrefB.getCategoryValue()) {
                    PrefSetting paramPref = (PrefSetting) this.categoryPrefA.paramPrefs;
                    this.categoryPrefB.setValues(this.categoryPrefA.getCategoryValue(), PerformanceSettingsBase.preferences.getInt((String) paramPref.key, (Integer) paramPref.defaultValue));
                }
                this.categoryPrefA.setValues(category, position);
                updateGridLayout();
            }
        }
        // Recorded on every path except the position 7 early return, including clicks ignored
        // because of the deck value.
        this.lastClickedPosition = position;
    }
}
