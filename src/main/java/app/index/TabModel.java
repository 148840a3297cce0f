/*
 * Describes one tab of a library: its type, display resources and the sort settings it owns. The
 * constructor gives every tab its own SortModel set to type 0 and order 0, and equality compares
 * every field except libraryType.
 */
package app.index;

import app.util.Preconditions;

import java.io.Serializable;
import java.util.Objects;

public final class TabModel implements Serializable {
  public final int libraryType;
  public final int tabType;
  public final int nameResId;
  public final int iconResId;
  public final SortModel sortModel;

  public TabModel(
      final int libraryType, final int tabType, final int nameResId, final int iconResId) {
    this.libraryType = libraryType;
    this.tabType = tabType;
    this.nameResId = nameResId;
    this.iconResId = iconResId;
    // A new SortModel per tab, so changing one tab's sort settings never affects another.
    final SortModel sortModelObj = new SortModel();
    sortModelObj.type = 0;
    sortModelObj.order = 0;
    this.sortModel = sortModelObj;
  }

  public static int validTabType(final int tabType) {
    int returnValue = 0;
    // Keeps the type only when Preconditions.isValidIndex accepts it against a bound of 8;
    // otherwise falls back to 1.
    if (Preconditions.isValidIndex(tabType, 8)) {
      returnValue = tabType;
    } else {
      returnValue = 1;
    }
    return returnValue;
  }

  @Override
  public final String toString() {
    return new StringBuilder()
        .append("TabModel{mLibraryType=")
        .append(this.libraryType)
        .append(", mTabType=")
        .append(this.tabType)
        .append(", mNameResId=")
        .append(this.nameResId)
        .append(", mIconResId=")
        .append(this.iconResId)
        .append(", mSortModel=")
        .append(this.sortModel)
        .append("}")
        .toString();
  }

  @Override
  public final boolean equals(final Object obj) {
    boolean returnValue = false;
    if (this == obj) {
      returnValue = true;
    } else if (obj instanceof TabModel) {
      final TabModel tabModelObj = (TabModel) obj;
      // libraryType is left out, so matching tabs from different libraries are equal; hashCode
      // omits it too, keeping the two consistent.
      if (this.tabType == tabModelObj.tabType
          && this.nameResId == tabModelObj.nameResId
          && this.iconResId == tabModelObj.iconResId) {
        returnValue = this.sortModel.equals(tabModelObj.sortModel);
      }
    }
    return returnValue;
  }

  @Override
  public final int hashCode() {
    return Objects.hash(this.tabType, this.nameResId, this.iconResId, this.sortModel);
  }
}
