// Stand-in for Autocomplete (com.otaliastudios.autocomplete), which Maven Central does not serve: only the members this app calls.
package com.otaliastudios.autocomplete;

import android.content.Context;
import android.view.ViewGroup;

/** Supplies the popup's content and filters it for each query; calls dispatchClick when an item is chosen. */
public abstract class AutocompletePresenter<T> {
    interface ClickProvider<T> {
        void click(T item);
    }

    private final Context context;
    private ClickProvider<T> clickProvider;

    public AutocompletePresenter(Context context) {
        this.context = context;
    }

    protected final Context getContext() { return context; }

    /** The popup's view; called once. */
    protected abstract ViewGroup getView();

    /** Filter for query (empty right after the trigger character). */
    protected abstract void onQuery(CharSequence query);

    protected void onViewShown() { }

    protected void onViewHidden() { }

    protected void dispatchClick(T item) {
        if (clickProvider != null) clickProvider.click(item);
    }

    void registerClickProvider(ClickProvider<T> provider) {
        clickProvider = provider;
    }
}
