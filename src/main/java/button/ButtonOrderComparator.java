/*
 * Orders toggle-group MaterialButtons by three keys in turn: field n with false before true, then
 * not-pressed before pressed, then position among the group's children.
 */
package button;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.Comparator;

public final class ButtonOrderComparator implements Comparator {
    public final MaterialButtonToggleGroup group;

    public ButtonOrderComparator(MaterialButtonToggleGroup group) {
        this.group = group;
    }

    @Override // java.util.Comparator
    public final int compare(Object lhs, Object rhs) {
        MaterialButton materialButton = (MaterialButton) lhs;
        MaterialButton materialButton2 = (MaterialButton) rhs;
        int iCompareTo = Boolean.valueOf(materialButton.n)
                .compareTo(Boolean.valueOf(materialButton2.n));
        if (iCompareTo != 0) {
            return iCompareTo;
        }
        int iCompareTo2 = Boolean.valueOf(materialButton.isPressed())
                .compareTo(Boolean.valueOf(materialButton2.isPressed()));
        if (iCompareTo2 != 0) {
            return iCompareTo2;
        }
        // The child index breaks ties, so two distinct children never compare equal. For example,
        // with both unpressed and equal n, index 1 sorts before index 3.
        MaterialButtonToggleGroup materialButtonToggleGroup = group;
        return Integer.valueOf(materialButtonToggleGroup.indexOfChild(materialButton))
                .compareTo(Integer.valueOf(materialButtonToggleGroup.indexOfChild(materialButton2)));
    }
}
