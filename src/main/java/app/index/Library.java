/*
 * Holds one library's display settings and its list of TabModel tabs, and finds a tab by type or
 * by list position. addTab gives each new tab this library's type and skips any tab already in the
 * list, so the list keeps insertion order with no duplicates by TabModel.equals. currentTabType is
 * the one field that can change after construction.
 */
package app.index;

import app.util.Preconditions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public final class Library implements Serializable {
  public final int libraryType;
  public final int nameResId;
  public final int colorResId;
  /**
   * Raw list of TabModel; findTabByType and getTab cast each element, so anything else stored
   * through this public field fails there with ClassCastException.
   */
  public final ArrayList tabs;
  public int currentTabType;
  public final boolean visible;

  public Library(
      final int libraryType,
      final int nameResId,
      final int colorResId,
      final boolean visible) {
    this.libraryType = libraryType;
    this.nameResId = nameResId;
    this.colorResId = colorResId;
    this.tabs = new ArrayList();
    // Starts at 1, the value TabModel.validTabType falls back to.
    this.currentTabType = 1;
    this.visible = visible;
  }

  public static int validLibraryType(final int libraryType) {
    int result;
    // Keeps the type only when Preconditions.isValidIndex accepts it against a bound of 2, else 0.
    if (Preconditions.isValidIndex(libraryType, 2)) {
      result = libraryType;
    } else {
      result = 0;
    }
    return result;
  }

  public final void addTab(int tabType, int nameResId, int iconResId) {
    final TabModel tab = new TabModel(this.libraryType, tabType, nameResId, iconResId);
    // contains relies on TabModel.equals, which ignores libraryType but compares sort settings, so
    // a tab whose SortModel was changed no longer blocks an otherwise identical fresh one.
    if (!this.tabs.contains(tab)) this.tabs.add(tab);
  }

  public final TabModel findTabByType(final int tabType) {
    TabModel returnValue = null;
    final Iterator tabsIterator = this.tabs.iterator();
    while (true) {
      final boolean iterator = tabsIterator.hasNext();
      if (!iterator) break;
      final TabModel nextTab = (TabModel) tabsIterator.next();
      // Returns the first tab in insertion order with this type, or null when none matches.
      if (nextTab.tabType == tabType) {
        returnValue = nextTab;
        break;
      }
    }
    return returnValue;
  }

  public final TabModel getTab(final int position) {
    TabModel returnValue = null;
    // A position that isValidIndex rejects yields null instead of reaching ArrayList.get.
    if (Preconditions.isValidIndex(position, this.tabs.size())) {
      returnValue = (TabModel) this.tabs.get(position);
    }
    return returnValue;
  }

  @Override
  public final String toString() {
    return new StringBuilder()
        .append("Library{mLibraryType=")
        .append(this.libraryType)
        .append(", mNameResId=")
        .append(this.nameResId)
        .append(", mIconResId=2131230981, mColorResId=")
        .append(this.colorResId)
        .append(", mTabs=")
        .append(this.tabs)
        .append(", mCurrentTabType=")
        .append(this.currentTabType)
        .append("}")
        .toString();
  }

  @Override
  public final boolean equals(final Object obj) {
    boolean returnValue = false;
    if (this == obj) {
      returnValue = true;
    } else if (obj instanceof Library) {
      final Library libraryObj = (Library) obj;
      // visible is not compared, so two libraries that differ only in visibility are equal.
      if (this.libraryType == libraryObj.libraryType
          && this.nameResId == libraryObj.nameResId
          && this.colorResId == libraryObj.colorResId
          && this.currentTabType == libraryObj.currentTabType
          && Objects.equals(this.tabs, libraryObj.tabs)) {
        returnValue = true;
      }
    }
    return returnValue;
  }

  @Override
  public final int hashCode() {
    // Every library shares the same icon resource id.
    return Objects.hash(
        (Object[])
            new Object[] {
              this.libraryType,
              this.nameResId,
              2131230981,
              this.colorResId,
              this.tabs,
              this.currentTabType
            });
  }
}
