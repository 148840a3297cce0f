/*
 * Phone version of the performance button that uses fixed drawable resources instead of LayoutIds.
 * In layoutMode 0 only the deck 1 flag picks the image and background; in any other mode only the
 * deck 2 flag does.
 */
package com.raldavia.WeDJ.gui.deck.view;

import android.content.Context;
import android.util.AttributeSet;

public class PerformancePhoneButton extends PerformanceButton {
    public int layoutMode = -1;

    public PerformancePhoneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void updateButtonImages(boolean deck1, boolean deck2) {
        int id;
        if (this.layoutMode == 0) {
            if (deck1) {
                id = 2131230988;
            } else {
                id = 2131230987;
            }
            setButtonImage(id);
            if (deck1) {
                id = 2131230847;
            } else {
                id = 2131230846;
            }
            setButtonBackgroundImage(id);
            return;
        }
        if (deck2) {
            id = 2131230990;
        } else {
            id = 2131230989;
        }
        setButtonImage(id);
        // Both modes share the same pair of background resources.
        if (deck2) {
            id = 2131230847;
        } else {
            id = 2131230846;
        }
        setButtonBackgroundImage(id);
    }
}
