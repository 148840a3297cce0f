/*
 * Turns a sorted list of ItemModel tracks into a short column of index rows for a list view.
 * buildIndex derives a label for each track according to the sort type, such as the first letter
 * of the name or artist, whole BPM, minutes, key, day or month added, or album. It starts a new
 * IndexEntry whenever the label changes, and for several types it points each track's holder at
 * its entry. reduceToLimit then caps the result at 29 rows. Each entry binds its header into an
 * IndexViewHolder, and its equality and hash use type, header and label.
 */
package app.index;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.raldavia.WeDJ.DjState;
import com.raldavia.WeDJ.R;
import com.raldavia.WeDJ.nativeio.Database.DatabaseDefs;

import app.util.Preconditions;

import app.items.AbstractItem;
import app.items.ListItem;

import app.adapter.ViewHolder;

import text.TextChecks;

import app.tracklist2.IndexViewHolder;
import app.tracklist2.ItemAdapter;

import text.InterpolationUtil;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class IndexEntry extends AbstractItem implements ListItem {
    public final int type;
    public final String header;
    public final String label;

    /**
     * Every entry is created hidden, unselectable and disabled, so it acts as a marker rather than
     * a pickable row; the third argument becomes the label.
     */
    public IndexEntry(int type, String header, String str) {
        this.hidden = true;
        this.selectable = false;
        this.type = type;
        this.header = header;
        this.label = str;
        this.enabled = false;
    }

    // Samples 29 entries from a longer list; every other sampled entry shows a dot instead of its label.
    public static List reduceToLimit(ArrayList arrayList) {
        // A list of 29 or fewer entries is returned as the same list object, not a copy.
        if (arrayList.size() <= 29) {
            return arrayList;
        }
        ArrayList arrayList2 = new ArrayList();
        // There are 28 steps between 29 samples, so sample 0 falls on index 0 and sample 28 falls
        // on index size. Rounding with a step above 1 never picks the same index twice.
        double size = arrayList.size() / 28.0d;
        for (int i = 0; i < 29; i++) {
            int round = (int) Math.round(i * size);
            // At i = 28, round(28 * size / 28) equals size, one past the end, so the last sample
            // is clamped to the final entry. For example, with 40 entries the step is about 1.43,
            // i = 28 gives 40, and that is clamped to 39.
            if (round >= arrayList.size()) {
                round = arrayList.size() - 1;
            }
            // The sampled entries are new objects. Tracks whose holder points at an original entry
            // keep that original, not a copy; odd positions keep the header but carry a dot as
            // their label.
            if (i % 2 == 0) {
                IndexEntry indexEntry = (IndexEntry) arrayList.get(round);
                arrayList2.add(new IndexEntry(indexEntry.type, indexEntry.header, indexEntry.label));
            } else {
                IndexEntry indexEntry2 = (IndexEntry) arrayList.get(round);
                arrayList2.add(new IndexEntry(indexEntry2.type, indexEntry2.header, "●"));
            }
        }
        // Each of the 29 iterations adds exactly one entry, and this check asserts that count.
        Preconditions.check(arrayList2.size() == 29);
        return arrayList2;
    }

    // Builds the index entries for the given sort type, one entry per run of equal labels.
    public static List buildIndex(ArrayList arrayList, int i) {
        String upperCase;
        String upperCase2;
        // `i2` is the shared loop index for the while-loop cases; `str` holds the previous track's
        // label, and its null start forces an entry for the first track.
        int i2 = 0;
        String str = null;
        switch (i) {
            case 1:
                ArrayList arrayList2 = new ArrayList();
                IndexEntry indexEntry = null;
                for (int i3 = 0; i3 < arrayList.size(); i3++) {
                    ItemModel track = (ItemModel) arrayList.get(i3);
                    String str2 = track.name;
                    if (TextChecks.isIndexable(str2)) {
                        // Only the first character is used, upper-cased with Locale.ENGLISH so the
                        // result does not depend on the device locale. Names that
                        // TextChecks.isIndexable rejects are grouped under "#".
                        upperCase2 = str2.substring(0, 1).toUpperCase(Locale.ENGLISH);
                    } else {
                        upperCase2 = "#";
                    }
                    // The comparison ignores case, and runs are found only among neighbours. An
                    // unsorted input that returns to an earlier label gets a second entry for it.
                    if (str == null || !str.equalsIgnoreCase(upperCase2)) {
                        indexEntry = new IndexEntry(1, upperCase2, upperCase2);
                        arrayList2.add(indexEntry);
                        str = upperCase2;
                    }
                    // Every track in a run points at the entry created for the first track of that
                    // run.
                    track.holder = indexEntry;
                }
                return reduceToLimit(arrayList2);
            case 2:
                ArrayList arrayList3 = new ArrayList();
                IndexEntry indexEntry2 = null;
                for (int i4 = 0; i4 < arrayList.size(); i4++) {
                    ItemModel track2 = (ItemModel) arrayList.get(i4);
                    String str3 = track2.artist;
                    if (TextChecks.isIndexable(str3)) {
                        upperCase = str3.substring(0, 1).toUpperCase(Locale.ENGLISH);
                    } else {
                        upperCase = "#";
                    }
                    if (str == null || !str.equalsIgnoreCase(upperCase)) {
                        indexEntry2 = new IndexEntry(2, upperCase, upperCase);
                        arrayList3.add(indexEntry2);
                        str = upperCase;
                    }
                    track2.holder = indexEntry2;
                }
                return reduceToLimit(arrayList3);
            case 3:
                ArrayList arrayList4 = new ArrayList();
                while (i2 < arrayList.size()) {
                    // BPM is stored times 100 and floored to a whole number: 12850 becomes 128.5,
                    // then 128, shown as "128". Zero or negative values group under "-".
                    long floor = (long) Math.floor(((ItemModel) arrayList.get(i2)).bpmX100 / 100.0d);
                    if (floor > 0) {
                        String valueOf = String.valueOf(floor);
                        if (str == null || !str.equalsIgnoreCase(valueOf)) {
                            arrayList4.add(new IndexEntry(3, valueOf, valueOf));
                            str = valueOf;
                        }
                    } else {
                        if (str == null || !str.equalsIgnoreCase("-")) {
                            arrayList4.add(new IndexEntry(3, "-", "-"));
                            str = "-";
                        }
                    }
                    i2++;
                }
                return reduceToLimit(arrayList4);
            case 4:
                ArrayList arrayList5 = new ArrayList();
                while (i2 < arrayList.size()) {
                    // The duration is floored and then divided by 60 in integer arithmetic, so
                    // 185.7 becomes 185 and then 3, giving "3m".
                    String formatMinutes = formatMinutes((long) Math.floor(((ItemModel) arrayList.get(i2)).duration) / 60);
                    if (str == null || !str.equalsIgnoreCase(formatMinutes)) {
                        arrayList5.add(new IndexEntry(4, formatMinutes, formatMinutes));
                        str = formatMinutes;
                    }
                    i2++;
                }
                return reduceToLimit(arrayList5);
            case 5:
                ArrayList arrayList6 = new ArrayList();
                while (i2 < arrayList.size()) {
                    String str4 = ((ItemModel) arrayList.get(i2)).key;
                    // Values that DatabaseDefs.isKey rejects are all grouped under "-".
                    if (!DatabaseDefs.isKey(str4)) {
                        str4 = "-";
                    }
                    if (str == null || !str.equalsIgnoreCase(str4)) {
                        arrayList6.add(new IndexEntry(5, str4, str4));
                        str = str4;
                    }
                    i2++;
                }
                return reduceToLimit(arrayList6);
            case 6:
                // This sort type has no index, so an empty list is returned.
                return new ArrayList();
            case 7:
                ArrayList arrayList7 = new ArrayList();
                IndexEntry indexEntry3 = null;
                for (int i5 = 0; i5 < arrayList.size(); i5++) {
                    ItemModel track3 = (ItemModel) arrayList.get(i5);
                    long j = track3.dateAdded;
                    // dateAdded is treated as epoch milliseconds and formatted as a day in the
                    // default time zone. Zero or negative values give "-".
                    String format = j > 0 ? new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(j)) : "-";
                    if (str == null || !str.equalsIgnoreCase(format)) {
                        indexEntry3 = new IndexEntry(7, format, format);
                        arrayList7.add(indexEntry3);
                        str = format;
                    }
                    track3.holder = indexEntry3;
                }
                return reduceToLimit(arrayList7);
            case 8:
                ArrayList arrayList8 = new ArrayList();
                IndexEntry indexEntry4 = null;
                for (int i6 = 0; i6 < arrayList.size(); i6++) {
                    ItemModel track4 = (ItemModel) arrayList.get(i6);
                    long j2 = track4.dateAdded;
                    String format2;
                    if (j2 > 0) {
                        Calendar gregorianCalendar = new GregorianCalendar();
                        gregorianCalendar.setTime(new Date(j2));
                        // Calendar field 1 is YEAR and field 2 is the zero-based MONTH, so month
                        // index 2 selects months[2], the name of the third month.
                        int i7 = gregorianCalendar.get(1);
                        int i8 = gregorianCalendar.get(2);
                        // Month names come from the display locale, while the year digits are
                        // formatted with Locale.ENGLISH. The check requires at least 12 names
                        // before indexing.
                        String[] months = DateFormatSymbols.getInstance(Locale.getDefault(Locale.Category.DISPLAY)).getMonths();
                        Preconditions.check((months == null || months.length < 12) ? false : true);
                        format2 = String.format(Locale.ENGLISH, "%d-" + months[i8], Integer.valueOf(i7));
                    } else {
                        format2 = "-";
                    }
                    if (str == null || !str.equalsIgnoreCase(format2)) {
                        indexEntry4 = new IndexEntry(8, format2, format2);
                        arrayList8.add(indexEntry4);
                        str = format2;
                    }
                    track4.holder = indexEntry4;
                }
                return reduceToLimit(arrayList8);
            case 9:
                ArrayList arrayList9 = new ArrayList();
                IndexEntry indexEntry5 = null;
                while (i2 < arrayList.size()) {
                    ItemModel track5 = (ItemModel) arrayList.get(i2);
                    String str5 = track5.album;
                    // A null or empty album is grouped under "#"; other albums use their full name
                    // as the label.
                    if (TextUtils.isEmpty(str5)) {
                        str5 = "#";
                    }
                    if (str == null || !str.equalsIgnoreCase(str5)) {
                        indexEntry5 = new IndexEntry(6, str5, str5);
                        arrayList9.add(indexEntry5);
                        str = str5;
                    }
                    track5.holder = indexEntry5;
                    i2++;
                }
                return reduceToLimit(arrayList9);
            default:
                // Any unrecognised sort type yields no index rows.
                return new ArrayList();
        }
    }

    public static String formatMinutes(long j) {
        // Zero gives "0m"; any negative count gives "-".
        return j >= 0 ? String.valueOf(j) + "m" : "-";
    }

    @Override
    public final int getLayoutId() {
        // The row layout is chosen from DjState.isTempoZero each time it is requested.
        return DjState.isTempoZero() ? R.layout.row_index_1f_tempo_zero : R.layout.row_index_1f;
    }

    @Override
    public final void bindViewHolder(ViewHolder viewHolder) {
        // The row shows the header, not the label. Binding is skipped when the layout has no text
        // view with that id.
        TextView textView = ((IndexViewHolder) viewHolder).textView;
        if (textView != null) {
            textView.setText(this.header);
        }
    }

    @Override
    public final ViewHolder createViewHolder(View view, ItemAdapter itemAdapter) {
        IndexViewHolder indexViewHolder = new IndexViewHolder(view, itemAdapter, true);
        // The text view is looked up once, when the holder is created, so binding does not search
        // the view again.
        indexViewHolder.textView = (TextView) indexViewHolder.itemView.findViewById(R.id.id_indexText);
        return indexViewHolder;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IndexEntry)) {
            return false;
        }
        IndexEntry indexEntry = (IndexEntry) obj;
        // Equality compares only type, header and label, with null-safe checks, matching the
        // fields hashed below. The flags inherited from AbstractItem are not compared.
        if (this.type == indexEntry.type && Objects.equals(this.header, indexEntry.header) && Objects.equals(this.label, indexEntry.label)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(Integer.valueOf(this.type), this.header, this.label);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("IndexModel{mIndexType=");
        sb.append(this.type);
        sb.append(", mHeaderLabel='");
        sb.append(this.header);
        sb.append("', mIndexLabel='");
        // The label and the closing text are handed to InterpolationUtil.buildKey along with the
        // builder, and its result is returned.
        return InterpolationUtil.buildKey(sb, this.label, "'}");
    }
}
