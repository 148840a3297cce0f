/*
 * Supplies the comparison helpers and the dispatch used to sort lists of ItemModel, plus a small
 * mutable pair of sort type and order. The static compare helpers treat negative numbers and null
 * strings as unset and place them after every set value; TabSortComparator builds its key chains
 * from them. sortTabs picks a TabSortComparator column from a sort type and sorts the list in
 * place, and every value mapSortType returns is one sortTabs handles.
 */
package app.index;

import com.raldavia.WeDJ.nativeio.Database.DatabaseDefs;
import text.TextChecks;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

public class SortModel implements Serializable {
  public int order;
  public int type;

  public SortModel() {}

  // Negative values count as unset and sort after every set value.
  public static int compareDouble(final ItemModel trackA, final ItemModel trackB) {
    final double doubleA = trackA.duration;
    final double doubleB = trackB.duration;
    int returnValue = 0;
    // NaN fails every test below, so it compares equal to any duration. Example: 3.5 against -1.0
    // gives -1, so the set duration comes first.
    if (doubleA < 0.0 && doubleB < 0.0) returnValue = 0;
    else if (doubleA >= 0.0 && doubleB < 0.0) returnValue = -1;
    else if (doubleA < 0.0 && doubleB >= 0.0) returnValue = 1;
    else if (doubleA < doubleB) returnValue = -1;
    else if (doubleA > doubleB) returnValue = 1;
    return returnValue;
  }

  public static int compareKeyIndex(final ItemModel trackA, final ItemModel trackB) {
    // A negative index counts as unset and sorts last; two set indices return their difference, so
    // only the sign matters, e.g. 2 and 7 give -5.
    final int valueA = DatabaseDefs.getKeyIndex(trackA.key);
    final int valueB = DatabaseDefs.getKeyIndex(trackB.key);
    int returnValue = 0;
    if (valueA < 0 && valueB < 0) returnValue = 0;
    else if (valueA >= 0 && valueB < 0) returnValue = -1;
    else if (valueA < 0 && valueB >= 0) returnValue = 1;
    else returnValue = valueA - valueB;
    return returnValue;
  }

  public static int compareInt(final int valueA, final int valueB) {
    int returnValue = 0;
    // All negative values tie, so -3 and -7 give 0 and the caller moves to its next key; 5 against
    // -1 gives -1.
    if (valueA < 0 && valueB < 0) returnValue = 0;
    else if (valueA >= 0 && valueB < 0) returnValue = -1;
    else if (valueA < 0 && valueB >= 0) returnValue = 1;
    else if (valueA < valueB) returnValue = -1;
    else if (valueA > valueB) returnValue = 1;
    return returnValue;
  }

  public static int compareLong(final long valueA, final long valueB) {
    int returnValue = 0;
    if (valueA < 0L && valueB < 0L) returnValue = 0;
    else if (valueA >= 0L && valueB < 0L) returnValue = -1;
    else if (valueA < 0L && valueB >= 0L) returnValue = 1;
    else if (valueA < valueB) returnValue = -1;
    else if (valueA > valueB) returnValue = 1;
    return returnValue;
  }

  // Nulls sort last; strings that pass sortsFirst come before those that don't.
  public static int compareText(final String stringA, final String stringB) {
    int returnValue = 0;
    if (stringA == null && stringB == null) {
      returnValue = 0;
    } else if (stringA != null && stringB == null) {
      returnValue = -1;
    } else if (stringA == null && stringB != null) {
      returnValue = 1;
    } else if (TextChecks.sortsFirst(stringA) && !TextChecks.sortsFirst(stringB)) {
      returnValue = -1;
    } else if (!TextChecks.sortsFirst(stringA) && TextChecks.sortsFirst(stringB)) {
      returnValue = 1;
    } else {
      final String duplicatedStringA = new String(stringA);
      final String duplicatedStringB = new String(stringB);
      // Case-insensitive, so "abc" and "ABC" give 0 and the caller falls through to its
      // tie-breaker.
      returnValue = duplicatedStringA.compareToIgnoreCase(duplicatedStringB);
    }
    return returnValue;
  }

  public static int mapSortType(final int type) {
    int returnValue;
    // Unlisted codes give 0. For example 16 gives 8, which sortTabs sorts by column 7 (dateAdded),
    // and 4 gives 9, which reaches the album ordering.
    switch (type) {
      case 0:
      case 1:
        returnValue = 1;
        break;
      case 2:
        returnValue = 6;
        break;
      case 3:
        returnValue = 1;
        break;
      case 4:
        returnValue = 9;
        break;
      case 5:
        returnValue = 1;
        break;
      case 6:
        returnValue = 9;
        break;
      case 16:
        returnValue = 8;
        break;
      default:
        returnValue = 0;
        break;
    }
    return returnValue;
  }

  /** Sorts {@code items}, a list of {@link ItemModel}, by the given sort type and order. */
  public static void sortTabs(final ArrayList items, final int sortType, final int order) {
    // order becomes the comparator's descending flag, so only 1 reverses the sort. Types 7 and 8
    // share column 7, 9 maps to column 8, which TabSortComparator orders by album, and any other
    // type leaves the list untouched; Collections.sort sorts in place and is stable.
    switch (sortType) {
      case 0:
        Collections.sort(items, new TabSortComparator(order, 0));
        break;
      case 1:
        Collections.sort(items, new TabSortComparator(order, 1));
        break;
      case 2:
        Collections.sort(items, new TabSortComparator(order, 2));
        break;
      case 3:
        Collections.sort(items, new TabSortComparator(order, 3));
        break;
      case 4:
        Collections.sort(items, new TabSortComparator(order, 4));
        break;
      case 5:
        Collections.sort(items, new TabSortComparator(order, 5));
        break;
      case 6:
        Collections.sort(items, new TabSortComparator(order, 6));
        break;
      case 7:
      case 8:
        Collections.sort(items, new TabSortComparator(order, 7));
        break;
      case 9:
        Collections.sort(items, new TabSortComparator(order, 8));
        break;
    }
  }

  @Override
  public final boolean equals(final Object obj) {
    boolean returnValue = false;
    if (this == obj) returnValue = true;
    else if (!((obj instanceof SortModel))) returnValue = false;
    else {
      final SortModel sortModelObj = (SortModel) obj;
      // Equality and hashCode follow the public, mutable type and order fields, so both change
      // whenever those fields are reassigned.
      if (this.type == sortModelObj.type && this.order == sortModelObj.order) returnValue = true;
    }
    return returnValue;
  }

  @Override
  public final int hashCode() {
    return Objects.hash(this.type, this.order);
  }

  @Override
  public final String toString() {
    return new StringBuilder()
        .append("SortModel{mType=")
        .append(this.type)
        .append(", mOrder=")
        .append(this.order)
        .append("}")
        .toString();
  }
}
