/*
 * Keeps an edit's inserted text only when the whole chunk matches the given pattern; otherwise
 * nothing is inserted.
 */
package com.work.mine

import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Pattern

class NickInputFilter(private val pattern: Pattern) : InputFilter {

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence {
        // Only source is tested, not the resulting text; e.g. pasting "ab" passes, while "a-b" is
        // dropped entirely.
        return if (pattern.matcher(source).matches()) source else ""
    }
}
