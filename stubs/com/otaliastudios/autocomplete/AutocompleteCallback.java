// Stand-in for Autocomplete (com.otaliastudios.autocomplete), which Maven Central does not serve: only the members this app calls.
package com.otaliastudios.autocomplete;

import android.text.Editable;

public interface AutocompleteCallback<T> {
    /** An item of the popup was clicked; return true to close the popup. */
    boolean onPopupItemClicked(Editable editable, T item);

    void onPopupVisibilityChanged(boolean shown);
}
