/*
 * Input filter for text fields: filter takes the inserted range, removes each run of the listed
 * characters with one regex, and returns the shorter text, as a SpannableString when the source
 * had spans.
 */
package app.tracklist;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

// Strips characters that are not allowed in a file name, keeping the spans of the input.
public final class FileNameInputFilter implements InputFilter {
    public FileNameInputFilter() {
    }

    @Override
    public final CharSequence filter(CharSequence charSequence, int i, int i2, Spanned spanned, int i3, int i4) {
        String replaceAll = charSequence.subSequence(i, i2).toString().replaceAll("[/\\\\?*:|\"<>.¥]+", "");
        if (replaceAll.isEmpty() || !(charSequence instanceof Spanned)) {
            return replaceAll;
        }
        Spanned spanned2 = (Spanned) charSequence;
        SpannableString spannableString = new SpannableString(replaceAll);
        // The end index works out to i plus the kept length, e.g. 5 characters inserted at 0 with
        // 1 removed copy spans from 0 to 4.
        TextUtils.copySpansFrom(spanned2, i, i2 - ((i2 - i) - replaceAll.length()), null, spannableString, 0);
        return spannableString;
    }
}
