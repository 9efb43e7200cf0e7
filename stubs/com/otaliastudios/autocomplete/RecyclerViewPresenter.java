// Stand-in for Autocomplete (com.otaliastudios.autocomplete), which Maven Central does not serve: only the members this app calls.
package com.otaliastudios.autocomplete;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Presenter whose popup is a RecyclerView with the adapter from instantiateAdapter(). */
public abstract class RecyclerViewPresenter<T> extends AutocompletePresenter<T> {
    private RecyclerView recyclerView;

    public RecyclerViewPresenter(Context context) {
        super(context);
    }

    @Override
    protected ViewGroup getView() {
        recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(instantiateLayoutManager());
        recyclerView.setAdapter(instantiateAdapter());
        return recyclerView;
    }

    protected abstract RecyclerView.Adapter<?> instantiateAdapter();

    protected RecyclerView.LayoutManager instantiateLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    protected final RecyclerView getRecyclerView() { return recyclerView; }
}
