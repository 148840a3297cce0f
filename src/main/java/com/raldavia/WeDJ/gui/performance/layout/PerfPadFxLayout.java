/*
 * Runs a six-pad FX panel for one channel. Each pad holds an FX type and a parameter choice,
 * picked from a two-step popup, shown as the pad's label, saved to shared preferences and sent to
 * the native engine through selectPadFx. Touching a pad sends padFxDown and padFxUp to the engine,
 * while the pad's edit action opens the popup through onClick. The popup's ViewAnimator holds the
 * type list and then the param list, and the param list keeps one adapter per type position, so
 * both lists line up by type index. On the first layout pass the per-pad choices are restored from
 * PadFxSettings into padFxValues, which needs setChId to have run first.
 */
package com.raldavia.WeDJ.gui.performance.layout;

import drawable.TintDrawable;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.ToggleButton;
import android.widget.ViewAnimator;

import com.google.android.gms.internal.play_billing.t0_2;
import com.raldavia.WeDJ.DjState;
import com.raldavia.WeDJ.R;
import com.raldavia.WeDJ.gui.deck.ddj200.DeckDDJ200PadFx1Layout;
import com.raldavia.WeDJ.gui.deck.ddj200.DeckDDJ200PadFx2Layout;
import com.raldavia.WeDJ.gui.deck.wego.DeckPadFxLayout;
import com.raldavia.WeDJ.gui.performance.view.PerfEditableButton;
import com.raldavia.WeDJ.gui.performance.view.PerfMarkerButton;
import com.raldavia.WeDJ.nativeio.DJSystemFunction.DJSystemFunctionIO;

import java.util.ArrayList;
import java.util.Iterator;

import popup.FlipState;

import app.theme.ThemeColors;

import app.ui.listener.LayoutTagHolder;

import performance.PadFxSettings;
import performance.PerformanceSettingsBase;

import app.ui2.AdapterListPanel;
import app.ui2.AnimatedItemClickListener;
import app.ui2.AnimatorResetDismissListener;
import app.ui2.DismissingItemClickListener;
import app.ui2.PadFxItemClickListener;
import app.ui2.PopupGridLayout;
import app.ui2.SlideBackClickListener;
import app.ui2.SparseViewArray;

import prefs.PrefSetting;

import compat.ColorResolver;

public class PerfPadFxLayout extends PopupGridLayout implements View.OnClickListener, View.OnTouchListener, CompoundButton.OnCheckedChangeListener {
    
    /**
     * Rows of six parameter positions, chosen per type through groupIndices; column 0 is -1 in
     * every row. setupPopups shows params[value + 1] for each entry, while applyPadFx sends the
     * entry itself. For example, the third choice of type 1 (row 0) displays params[6] and sends
     * 5.
     */
    public static final int[][] groupValues = { 
        {-1, 4, 5, 6, 7, 8}, {-1, 4, 6, 7, 8, 9}, {-1, 3, 4, 5, 6, 7}, {-1, 6, 7, 8, 9, 10}, 
        {-1, 2, 3, 4, 5, 6}, {-1, 2, 3, 4, 6, 7}, {-1, 1, 2, 3, 4, 6}
    };

    /**
     * Engine FX id for each of the 20 type positions, passed to selectPadFx. Types 0 and 4 map to
     * -1 here and also have a groupIndices entry of -1.
     */
    public static final int[] nativeIds = { -1, 14, 16, 15, -1, 0, 3, 5, 4, 8, 1, 2, 6, 7, 11, 10, 9, 9, 12, 13 };
    /**
     * Per type: -1 means no parameter list, -2 means the whole t2 array with the param scaled by
     * 20, and 0 or more selects a groupValues row. Its length matches the 20 types checked in
     * setupPopups.
     */
    public static final int[] groupIndices = { -1, 0, 2, 3, -1, 5, 4, 5, -2, 6, 1, 1, 1, 5, -2, -2, -2, -2, -2, -2 };

    /**
     * Fixed display names for types 1, 2 and 0x11 (17); getFxName uses them in place of the param
     * list's title.
     */
    public static final SparseViewArray padFxNames;

    public final ToggleButton fxToggle;
    public final FlipState fxPopup;
    public final AdapterListPanel fxTypeList;
    public final AdapterListPanel fxParamList;
    /**
     * Pad views in pad order, filled by bindPadButtons. indexOf on this list turns a touched or
     * clicked view into its pad index.
     */
    public final ArrayList padButtons;
    /**
     * The pad that updateFxLabel writes to, set by onClick and by the restore loop in onLayout.
     */
    public int selectedPad;
    /**
     * One {type, param} pair for each of the six pads. applyPadFx writes it, and restoreSelection,
     * onClick and mergeState read it.
     */
    public final int[][] padFxValues;
    public int selectedFx;

    /**
     * Per-channel pad settings loaded by setChId. It supplies each pad's stored type and param and
     * the preference keys that applyPadFx writes.
     */
    public PadFxSettings fxCategory;

    static {
        SparseViewArray sv = new SparseViewArray();
        sv.put(1, "V.BRAKE");
        sv.put(2, "R.ECHO");
        sv.put(0x11, "PITCH DWN");
        padFxNames = sv;
    }

    public PerfPadFxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        padFxValues = new int[6][2];
        padButtons = new ArrayList();

        int layoutId = DjState.isTempoZero() ? R.layout.performance_pad_fx_two : R.layout.performance_pad_fx;
        View inflatedView = View.inflate(context, layoutId, this);
        
        ToggleButton fxToggleBtn = (ToggleButton)inflatedView.findViewById(R.id.fxActiveToggle);
        fxToggle = fxToggleBtn;

        FlipState popup = new FlipState(context);
        fxPopup = popup;
        
        AdapterListPanel typeList = new AdapterListPanel(context);
        fxTypeList = typeList;
        
        AdapterListPanel paramList = new AdapterListPanel(context);
        fxParamList = paramList;

        int padTextSize = t0_2.t(context, 14, 12);
        bindPadButtons(context, this, new LayoutTagHolder(this, padTextSize, 3));

        int buttonBgId = DjState.isTempoZero() ? 2131230907 : 2131230909;
        Drawable bgDrawable = new TintDrawable(ColorResolver.getDrawable(context, buttonBgId));
        fxToggleBtn.setBackground(bgDrawable);
        fxToggleBtn.setOnCheckedChangeListener(this);

        AdapterView.OnItemClickListener typeClickListener = new PadFxItemClickListener(this, 0);
        AdapterView.OnItemClickListener paramClickListener = new PadFxItemClickListener(this, 1);
        // setupPopups wires both lists into fxPopup and builds one param adapter per FX type.
        setupPopups(context, popup, typeList, paramList, typeClickListener, paramClickListener);
    }

    public static String getFxName(int id, AdapterListPanel adapter) {
        // Example: id 0x11 returns "PITCH DWN". An id with no entry, such as 5, returns the
        // adapter's current title, which restoreSelection sets to the selected type's name.
        int index = padFxNames.indexOfKey(id);
        if (index < 0) {
            return adapter.getTitle();
        } else {
            return (String)padFxNames.get(id);
        }
    }

    /**
     * Looks up btnPad1 to btnPad6 by resource name and skips any the layout lacks. tag.mode picks
     * the class that tag.group is cast to, and tag.index is used as the text size in pixels.
     */
    public static void bindPadButtons(Context context, ViewGroup layout, LayoutTagHolder tag) {
        Resources res = context.getResources();
        int i = 0;
        do {
            if (i >= 6) {
                break;
            }
            int nextId = i + 1;
            String resName = "btnPad" + nextId;
            String pkgName = context.getPackageName();
            int viewId = res.getIdentifier(resName, "id", pkgName);
            
            View btnView = layout.findViewById(viewId);
            if (btnView != null) {
                Drawable buttonBg;
                
                // Modes 0 to 2 set up marker buttons for the deck pad layouts, cycling three pad
                // colours with i % 3. Any other mode treats the views as editable pads of a
                // PerfPadFxLayout.
                switch (tag.mode) {
                    case 0: {
                        PerfMarkerButton fx1Btn = (PerfMarkerButton)btnView;
                        fx1Btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, tag.index);
                        fx1Btn.setChecked(true);
                        fx1Btn.setMarkerColor(ThemeColors.blackDark);
                        DeckDDJ200PadFx1Layout fx1Layout = (DeckDDJ200PadFx1Layout)tag.group;
                        buttonBg = new TintDrawable(ColorResolver.getDrawable(fx1Layout.getContext(), DeckDDJ200PadFx1Layout.padColors[i % 3]));
                        fx1Btn.setBackground(buttonBg);
                        fx1Btn.setOnClickListener(fx1Layout);
                        fx1Layout.padButtons.add(fx1Btn);
                        break;
                    }
                        
                    case 1: {
                        PerfMarkerButton basicBtn = (PerfMarkerButton)btnView;
                        basicBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, tag.index);
                        basicBtn.setChecked(true);
                        basicBtn.setMarkerColor(ThemeColors.blackDark);
                        DeckDDJ200PadFx2Layout fx2Layout = (DeckDDJ200PadFx2Layout)tag.group;
                        buttonBg = new TintDrawable(ColorResolver.getDrawable(fx2Layout.getContext(), DeckDDJ200PadFx2Layout.padColors[i % 3]));
                        basicBtn.setBackground(buttonBg);
                        basicBtn.setOnClickListener(fx2Layout);
                        fx2Layout.padButtons.add(basicBtn);
                        break;
                    }
                        
                    case 2: {
                        PerfMarkerButton iconBtn = (PerfMarkerButton)btnView;
                        iconBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, tag.index);
                        iconBtn.setChecked(true);
                        iconBtn.setMarkerColor(ThemeColors.blackDark);
                        DeckPadFxLayout deckLayout = (DeckPadFxLayout)tag.group;
                        buttonBg = new TintDrawable(ColorResolver.getDrawable(deckLayout.getContext(), DeckPadFxLayout.padColors[i % 3]));
                        iconBtn.setBackground(buttonBg);
                        iconBtn.setOnClickListener(deckLayout);
                        deckLayout.padButtons.add(iconBtn);
                        break;
                    }

                    default: {
                        PerfPadFxLayout padFxLayout = (PerfPadFxLayout)tag.group;
                        PerfEditableButton editBtn = (PerfEditableButton)btnView;
                        float textSize = tag.index;
                        editBtn.markerButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                        editBtn.setBackgound(DjState.isTempoZero() ? 2131231179 : 2131231189);
                        // Touches go to onTouch for the engine down and up calls, and the edit
                        // action goes to this layout's onClick.
                        editBtn.setOnTouchListener(padFxLayout);
                        editBtn.setOnEditClickListener(padFxLayout);
                        ArrayList list = padFxLayout.padButtons;
                        list.add(editBtn);
                        break;
                    }
                }
            }
            i = i + 1;
        } while (true);
    }

    public static void setupPopups(Context context, PopupWindow popup, AdapterListPanel typeList, AdapterListPanel paramList, AdapterView.OnItemClickListener typeClick, AdapterView.OnItemClickListener paramClick) {
        // The animator holds the type list first and the param list second, and the animator
        // itself is the popup's content.
        ViewAnimator animator = new ViewAnimator(context);
        AnimatedItemClickListener typeAnimator = new AnimatedItemClickListener(animator, typeClick, context, 0);
        typeList.setOnItemClickListener(typeAnimator);
        
        DismissingItemClickListener paramDismiss = new DismissingItemClickListener(paramClick, popup, 0);
        paramList.setOnItemClickListener(paramDismiss);
        
        // Outside tempo-zero mode the type list is attached to the popup; in tempo-zero mode its
        // cancel control is hidden instead.
        boolean typeHasBack = DjState.isTempoZero();
        if (!typeHasBack) {
            typeList.attachPopup(true, popup);
        } else {
            typeList.setCancelVisible(false);
        }
        
        SlideBackClickListener paramSlideBack = new SlideBackClickListener(animator, context, 0);
        paramList.setSlideListener(true, paramSlideBack);
        
        animator.addView(typeList);
        animator.addView(paramList);
        popup.setContentView(animator);
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        AnimatorResetDismissListener dismissListener = new AnimatorResetDismissListener(animator, 0);
        popup.setOnDismissListener(dismissListener);

        Resources res = context.getResources();
        String[] fxTypes = res.getStringArray(R.array.padfx_types);
        typeList.setTitle("PAD FX");
        typeList.addLayoutAdapter(R.layout.mixer_top_rightlist_item, fxTypes);
        
        // The param adapters must match groupIndices and nativeIds one to one, and both have 20
        // entries. With any other type count the param list gets no adapters, and
        // restoreSelection's bounds check then leaves its adapter unset.
        if (fxTypes.length != 20) return;

        String[] params = res.getStringArray(R.array.padfx_values_t3);
        String[] paramsDisplayTwo = res.getStringArray(R.array.padfx_values_t2);
        
        int i = 0;
        while (i < fxTypes.length) {
            int indexVal = groupIndices[i];
            
            // Types without parameters still get a null adapter, so that adapter i always belongs
            // to type i.
            if (indexVal == -1) {
                paramList.addAdapter(null);  // No parameter list for this FX
            } else {
                String[] paramArray;
                
                // An index of -2 uses the second value array as a whole
                if (indexVal == -2) {
                    paramArray = paramsDisplayTwo;
                } else {
                    // Otherwise, slice the 6 specific values using the range array
                    paramArray = new String[6];
                    int rangeIdx = groupIndices[i];
                    
                    int j = 0;
                    do {
                        if (j >= 6) {
                            break;
                        }
                        // Example: row 2 is {-1, 3, 4, 5, 6, 7}, which gives params[0], params[4],
                        // params[5], params[6], params[7] and params[8].
                        int paramsIdx = groupValues[rangeIdx][j];
                        String text = params[paramsIdx + 1];
                        paramArray[j] = text;
                        j++;
                    } while (true);
                }
                
                int itemLayout = android.R.layout.simple_list_item_single_choice;
                paramList.addLayoutAdapter(itemLayout, paramArray);
            }
            i++;
        }
    }

    public static void restoreSelection(int selectedFx, AdapterListPanel fxTypeList, AdapterListPanel fxParamList, int[][] padFxValues, int pad) {
        // Titles the param list with the type's name, which getFxName later reads for types
        // without a fixed name.
        String fxName = (String)fxTypeList.getItemAt(selectedFx);
        fxParamList.setTitle(fxName);
        ArrayList list = fxParamList.adapters;
        // For a type outside the adapter range, such as when setupPopups added no adapters, the
        // current adapter stays in place.
        if (selectedFx >= 0 && selectedFx < list.size()) {
            ListAdapter adapter = (ListAdapter)list.get(selectedFx);
            fxParamList.listView.setAdapter(adapter);
        }
        int[] pair = padFxValues[pad];
        int storedFx = pair[0];
        // The stored param is ticked only when the pad already holds this type, because the same
        // param position means a different value under another type.
        if (storedFx == selectedFx) {
            int storedParam = pair[1];
            fxParamList.checkItem(storedParam);
        }
        int[] fxPair = padFxValues[pad];
        int storedFxIdx = fxPair[0];
        fxTypeList.checkItem(storedFxIdx);
    }

    public static void applyPadFx(int channel, int type, int param, PadFxSettings category, int[][] padFxValues, int pad) {
        int paramIdx = groupIndices[type];
        int finalParam;
        
        // A type with a group row sends that row's entry. A type with index -1 or -2 sends param *
        // 20, so param 3 gives 60, or -60 for type 0x11.
        if (paramIdx >= 0) {
            int[] paramRange = groupValues[paramIdx];
            finalParam = paramRange[param];
        } else {
            finalParam = param * 0x14;
            // Pitch down takes the value in the negative direction
            if (type == 0x11) {
                finalParam = param * -20;
            }
        }

        // The pair in memory is updated before the save and the engine call, so it keeps the
        // choice even when the category has no preference for this pad.
        int[] pad_params = padFxValues[pad];
        pad_params[0] = type;
        pad_params[1] = param;

        ArrayList categoryPrefs = (ArrayList)category.categoryPrefs;
        // Preferences are written only when the category has an entry for this pad, and both the
        // type and the param are saved under that pad's keys.
        if (pad >= 0) {
            if (categoryPrefs.size() > pad) {
                PrefSetting catPrefHolder = (PrefSetting)categoryPrefs.get(pad);
                ArrayList paramPrefs = (ArrayList)category.paramPrefs;
                PrefSetting paramPrefHolder = (PrefSetting)paramPrefs.get(pad);
                
                SharedPreferences.Editor editor = PerformanceSettingsBase.editor;
                String catKey = (String)catPrefHolder.key;
                editor.putInt(catKey, type).apply();
                
                SharedPreferences.Editor paramEditor = PerformanceSettingsBase.editor;
                String paramKey = (String)paramPrefHolder.key;
                paramEditor.putInt(paramKey, param).apply();
            }
        }

        // Example: type 1 with param 2 sends engine id 14 with value 5, taken from groupValues row
        // 0, entry 2.
        int engineFxId = nativeIds[type];
        DJSystemFunctionIO.selectPadFx(channel, pad, engineFxId, finalParam);
    }

    @Override
    public final void reset() {
        // When the toggle was checked, unchecking it runs onCheckedChanged, which unchecks every
        // pad.
        fxToggle.setChecked(false);
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        // Every entry must be a PerfEditableButton, as the default branch of bindPadButtons adds.
        ArrayList buttons = padButtons;
        Iterator iter = buttons.iterator();
        while (iter.hasNext()) {
            PerfEditableButton padBtn = (PerfEditableButton)iter.next();
            padBtn.setChecked(checked);
        }
    }

    @Override
    public final void onClick(View view) {
        // The view must be one of padButtons, because its list index is used directly as the pad
        // index.
        selectedPad = padButtons.indexOf(view);
        int fxType = padFxValues[selectedPad][0];
        fxTypeList.checkItem(fxType);
        showPopup(fxPopup, view);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Each pad's stored type and param are restored into the lists and shown on its button.
        // selectedPad and selectedFx are set first because updateFxLabel works on the selected
        // pad.
        if (!dirty) {
            dirty = true;
            for (int idx = 0; idx < padFxValues.length; idx++) {
                int fxCategoryValue = fxCategory.getCategory(idx);
                int fxParamValue = fxCategory.getParam(idx);
                selectedPad = idx;
                selectedFx = fxCategoryValue;
                restoreSelection(fxCategoryValue, fxTypeList, fxParamList, padFxValues, idx);
                // updateFxLabel calls applyPadFx, so this loop also saves the stored values again
                // and sends all six pads to the engine.
                updateFxLabel(fxCategoryValue, fxParamValue, true);
            }
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int idx = padButtons.indexOf(view);
        int action = event.getAction();
        
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                DJSystemFunctionIO.padFxDown(channelId, idx);
                break;
                
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                DJSystemFunctionIO.padFxUp(channelId, idx);
                break;
        }
        // Returning false lets the button go on handling the touch itself after the engine call.
        return false;
    }

    @Override
    public final void onSelect(int pad) {
        // A made-up cancel event at position -1,-1 releases any pads that are held when the panel
        // is deselected.
        MotionEvent cancelEvent = MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_CANCEL, -1.0f, -1.0f, 0);
        ArrayList buttons = padButtons;
        Iterator iter = buttons.iterator();
        while (iter.hasNext()) {
            PerfEditableButton psBtn = (PerfEditableButton)iter.next();
            // The cancel is dispatched before disabling, because a disabled view does not pass
            // touches to its touch listener, and onTouch is what sends padFxUp.
            if (pad != 0) {
                psBtn.dispatchTouchEvent(cancelEvent);
            }
            psBtn.setEnabled(pad == 0);
        }
    }

    @Override
    public final void mergeState(PopupGridLayout src) {
        super.mergeState(src);
        // Nothing is copied until the source has done its first layout. The cast expects a
        // PerfPadFxLayout with the same number of pads.
        if (!src.dirty) return;
        PerfPadFxLayout srcLayout = (PerfPadFxLayout)src;
        
        int i = 0;
        do {
            if (i >= padFxValues.length) {
                break;
            }
            int[] srcPair = srcLayout.padFxValues[i];
            int[] destPair = padFxValues[i];
            int copyLength = destPair.length;
            // Copies each {type, param} pair and each button label, but sends nothing to the
            // engine.
            System.arraycopy(srcPair, 0, destPair, 0, copyLength);
            
            PerfEditableButton destBtn = (PerfEditableButton)padButtons.get(i);
            PerfEditableButton srcBtn = (PerfEditableButton)srcLayout.padButtons.get(i);
            String btnText = srcBtn.getText();
            destBtn.setText(btnText);
            
            i++;
        } while (true);
        
        boolean toggleChecked = srcLayout.fxToggle.isChecked();
        // If the checked state changes, onCheckedChanged passes it to every pad of this layout.
        fxToggle.setChecked(toggleChecked);
    }

    @Override
    public void setChId(int channel) {
        super.setChId(channel);
        // onLayout reads fxCategory for every pad without a null check, so this must run first.
        fxCategory = PadFxSettings.forPads(channel);
    }

    public final void updateFxLabel(int category, int param, boolean force) {
        AdapterListPanel adapter = fxParamList;
        // The name comes from padFxNames when the type has an entry there, otherwise from
        // fxParamList's title, so restoreSelection must already have set that title for this type.
        String fxName = getFxName(category, adapter);
        
        ArrayList buttons = padButtons;
        PerfEditableButton btn = (PerfEditableButton)buttons.get(selectedPad);
        
        String paramText = (String)adapter.getItemAt(param);
        // Example: type 2 with param 1 shows "R.ECHO" on the first line and entry 1 of the current
        // param adapter on the second.
        String label = fxName + "\n" + paramText;
        btn.setText(label);
        
        // This applies to selectedPad, so callers set it beforehand.
        applyPadFx(channelId, category, param, fxCategory, padFxValues, selectedPad);
        
        if (!force) {
            Context ctx = getContext();
            int soundId = groupIndices[category];
        }
    }
}
