/*
 * ButterKnife binding for the tag row's view holder. The constructor finds tvTag in the row view
 * and assigns it to the holder, and unbind clears the holder's reference to that view.
 */
package com.belralor.lormetra.features.main.products.details;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetra.stemexe.R;

public class ProductsTagsHRVAdapter$RecyclerItemViewHolder_ViewBinding implements Unbinder {
    private ProductsTagsHRVAdapter.RecyclerItemViewHolder target;

    public ProductsTagsHRVAdapter$RecyclerItemViewHolder_ViewBinding(ProductsTagsHRVAdapter.RecyclerItemViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the row layout lacks tvTag or it is not a TextView.
        target.tvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'tvTag'", TextView.class);
    }

    @Override
    public void unbind() {
        ProductsTagsHRVAdapter.RecyclerItemViewHolder target = this.target;
        // Clearing target makes a second unbind call fail here instead of acting silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTag = null;
    }
}
