/*
 * Holds an Object that is either a new e_2 or the toggle group it was given, so readers must check
 * its type.
 */
package button;

import F1.e_2;

import com.google.android.material.button.MaterialButtonToggleGroup;

public final class ShapeModelHolder implements ShapeModelSource {
    public static ShapeModelHolder defaultInstance;
    public final Object shapeModel;

    public ShapeModelHolder() {
        this.shapeModel = new e_2();
    }

    public ShapeModelHolder(MaterialButtonToggleGroup source) {
        this.shapeModel = source;
    }
}
