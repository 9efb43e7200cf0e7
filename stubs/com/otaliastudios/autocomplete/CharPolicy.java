// Stand-in for Autocomplete (com.otaliastudios.autocomplete), which Maven Central does not serve: only the members this app calls.
package com.otaliastudios.autocomplete;

import android.text.Spannable;
import android.text.Spanned;

/**
 * Opens the popup while the cursor is in a word that starts with the trigger character (at the
 * start of the text or after a space); the query is the rest of that word.
 */
public class CharPolicy implements AutocompletePolicy {
    private static final class QuerySpan { }

    private final char trigger;

    public CharPolicy(char trigger) {
        this.trigger = trigger;
    }

    @Override
    public boolean shouldShowPopup(Spannable text, int cursorPos) {
        clear(text);
        int i = cursorPos - 1;
        while (i >= 0 && text.charAt(i) != trigger && !Character.isWhitespace(text.charAt(i))) i--;
        if (i < 0 || text.charAt(i) != trigger || (i > 0 && !Character.isWhitespace(text.charAt(i - 1)))) return false;
        text.setSpan(new QuerySpan(), i + 1, cursorPos, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return true;
    }

    @Override
    public boolean shouldDismissPopup(Spannable text, int cursorPos) {
        return !shouldShowPopup(text, cursorPos);
    }

    @Override
    public CharSequence getQuery(Spannable text) {
        int[] range = getQueryRange(text);
        return range == null ? "" : text.subSequence(range[0], range[1]);
    }

    @Override
    public void onDismiss(Spannable text) {
        clear(text);
    }

    private static void clear(Spannable text) {
        for (QuerySpan span : text.getSpans(0, text.length(), QuerySpan.class)) text.removeSpan(span);
    }

    /** Start and end of the current query (after the trigger character), or null when there is none. */
    public static int[] getQueryRange(Spannable text) {
        QuerySpan[] spans = text.getSpans(0, text.length(), QuerySpan.class);
        if (spans.length == 0) return null;
        return new int[]{text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])};
    }
}
