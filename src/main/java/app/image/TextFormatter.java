/*
 * Builds a SpannableString that paints the whole text in the outer color, then lays an inner-color
 * span, and a bold span if asked, over each match of every part. highlight, charsColorPhrase and
 * the short format are the non-bold form. A null text gives an empty string with no spans.
 */
package app.image;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * Colored text: the whole text in one color and every occurrence of the given parts in another.
 */
public class TextFormatter {

    public static CharSequence format(String text, int outerColor, int innerColor, String... parts) {
        return format(text, outerColor, innerColor, false, parts);
    }

    /** As format, with the highlighted parts also bold when bold is true. */
    public static CharSequence format(String text, int outerColor, int innerColor, boolean bold, String... parts) {
        if (text == null) {
            return "";
        }
        SpannableString s = new SpannableString(text);
        // The outer span is added first, so inside a part the inner spans added later are applied
        // over it.
        s.setSpan(new ForegroundColorSpan(outerColor), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (parts != null) {
            for (String part : parts) {
                if (TextUtils.isEmpty(part)) {
                    // Empty parts must be skipped: indexOf with an empty string returns from
                    // itself, so the search would never move on.
                    continue;
                }
                int from = 0;
                int idx;
                while ((idx = text.indexOf(part, from)) >= 0) {
                    s.setSpan(new ForegroundColorSpan(innerColor), idx, idx + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (bold) {
                        s.setSpan(new StyleSpan(Typeface.BOLD), idx, idx + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // The search resumes after each match, so matches never overlap: in "aaa" the
                    // part "aa" is colored once, from 0 to 2.
                    from = idx + part.length();
                }
            }
        }
        return s;
    }

    public static CharSequence highlight(String text, int outerColor, int innerColor, String... parts) {
        return format(text, outerColor, innerColor, false, parts);
    }

    public static CharSequence charsColorPhrase(String text, int outerColor, int innerColor, String... parts) {
        return format(text, outerColor, innerColor, false, parts);
    }
}
