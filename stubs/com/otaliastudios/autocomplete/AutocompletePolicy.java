// Stand-in for Autocomplete (com.otaliastudios.autocomplete), which Maven Central does not serve: only the members this app calls.
package com.otaliastudios.autocomplete;

import android.text.Spannable;

/** Decides from the text and cursor when the popup opens and closes, and what the query is. */
public interface AutocompletePolicy {
    boolean shouldShowPopup(Spannable text, int cursorPos);

    boolean shouldDismissPopup(Spannable text, int cursorPos);

    CharSequence getQuery(Spannable text);

    void onDismiss(Spannable text);
}
