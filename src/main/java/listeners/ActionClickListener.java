package listeners;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ViewAnimator;

import app.performance.PerformancePanel;
import app.ui.listener.SamplerSlotUpdater;
import app.ui.listener.ViewGroupRefListener;

import com.raldavia.WeDJ.gui.deck.ddj200.DeckDDJ200Sampler1Layout;
import com.raldavia.WeDJ.gui.deck.ddj200.DeckDDJ200Sampler2Layout;
import com.raldavia.WeDJ.gui.deck.ddj200.PerfDDJ200BottomLayout;
import com.raldavia.WeDJ.gui.deck.ddj200.PerfDDJ200TopLayout;
import com.raldavia.WeDJ.gui.performance.layout.PerfSamplerLayout;

import java.util.Calendar;

/**
 * The buttons of the sampler's pack window (animator pages: 0 pack list, 1 add pack, 2 rename).
 * Kind 1 cancels adding, kind 2 saves the pads as a new pack, kind 3 opens the add page with a
 * dated default name, and kind 4 leaves the rename page keeping the new name.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final Object value;
    public final ViewAnimator animator;
    public final Context context;
    public final int kind;

    public ActionClickListener(Object target, Object value, ViewAnimator animator, Context context, int kind) {
        this.target = target;
        this.value = value;
        this.animator = animator;
        this.context = context;
        this.kind = kind;
    }

    public ActionClickListener(PopupWindow popup, ViewAnimator animator, Context context, Button cancel) {
        this(popup, cancel, animator, context, 1);
    }

    public final void slide(int child, int inAnim, int outAnim) {
        animator.setInAnimation(context, inAnim);
        animator.setOutAnimation(context, outAnim);
        animator.setDisplayedChild(child);
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1:
                // The tag is true when the add page was opened to save the pads before switching
                // the sampler off; cancelling then closes the window.
                if (Boolean.TRUE.equals(((Button) value).getTag())) {
                    ((PopupWindow) target).dismiss();
                } else {
                    slide(0, 2130772020, 2130772023);
                }
                return;
            case 2: {
                String name = ((EditText) value).getText().toString();
                if (name.isEmpty()) {
                    return;
                }
                ViewGroupRefListener ref = (ViewGroupRefListener) target;
                // Modes 0 and 1: the DDJ-200's upper and lower sampler pads; the other deck's
                // pack list gets the new pack too.
                if (ref.mode == 0) {
                    DeckDDJ200Sampler1Layout upper = (DeckDDJ200Sampler1Layout) ref.group;
                    upper.loadSampler(PerfSamplerLayout.addPack(name, upper.sampleGrid, upper.packModel, upper.sampleList));
                    ((PerfDDJ200TopLayout) upper.samplerChangedListener).syncSamplerPack(upper.currentSlot, upper);
                } else if (ref.mode == 1) {
                    DeckDDJ200Sampler2Layout lower = (DeckDDJ200Sampler2Layout) ref.group;
                    lower.propagateSampler(PerfSamplerLayout.addPack(name, lower.sampleGrid, lower.packModel, lower.sampleList));
                    ((PerfDDJ200BottomLayout) lower.samplerChangedListener).syncSamplerPack(lower.currentSlot, lower);
                } else {
                    PerfSamplerLayout layout = (PerfSamplerLayout) ref.group;
                    int position = PerfSamplerLayout.addPack(name, layout.slotAssignments, layout.samplerStore, layout.sampleList);
                    layout.selectPack(position, false);
                    if (layout.samplerChangedListener != null) {
                        ((PerformancePanel) layout.samplerChangedListener).copySamplerState(layout.channelId, layout);
                    }
                }
                slide(0, 2130772020, 2130772023);
                return;
            }
            case 3: {
                EditText nameField = (EditText) target;
                nameField.setText(value + DateFormat.format(" yyyy-MM-dd kk:mm:ss", Calendar.getInstance()).toString());
                slide(1, 2130772021, 2130772022);
                return;
            }
            default: {
                EditText editField = (EditText) value;
                String name = editField.getText().toString();
                if (!name.isEmpty()) {
                    ((SamplerSlotUpdater) target).updateSamplerSlot(name, (Integer) editField.getTag());
                }
                slide(0, 2130772020, 2130772023);
                return;
            }
        }
    }
}
