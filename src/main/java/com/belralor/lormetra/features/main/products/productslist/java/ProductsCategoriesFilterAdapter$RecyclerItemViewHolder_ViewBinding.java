/*
 * Connects the three view fields of a category filter row holder to views found by id in the
 * inflated row, and clears them again on unbind. The constructor must run before the holder's
 * views are used, and unbind works only once.
 */
package com.belralor.lormetra.features.main.products.productslist.java;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

public class ProductsCategoriesFilterAdapter$RecyclerItemViewHolder_ViewBinding implements Unbinder {
    private ProductsCategoriesFilterAdapter.RecyclerItemViewHolder target;

    public ProductsCategoriesFilterAdapter$RecyclerItemViewHolder_ViewBinding(ProductsCategoriesFilterAdapter.RecyclerItemViewHolder target, View source) {
        this.target = target;

        // These are required lookups: a missing id or a view of another type fails here at bind
        // time, not later as a null field.
        target.llFilterCont = Utils.findRequiredViewAsType(source, R.id.llFilterCont, "field 'llFilterCont'", LinearLayoutCompat.class);
        target.ivChecked = Utils.findRequiredViewAsType(source, R.id.ivChecked, "field 'ivChecked'", ImageView.class);
        target.tvMultiSelectionFilter = Utils.findRequiredViewAsType(source, R.id.tvMultiSelectionFilter, "field 'tvMultiSelectionFilter'", TextView.class);
    }

    @Override
    public void unbind() {
        ProductsCategoriesFilterAdapter.RecyclerItemViewHolder target = this.target;
        // Because target is cleared right after this check, a second unbind throws instead of
        // quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llFilterCont = null;
        target.ivChecked = null;
        target.tvMultiSelectionFilter = null;
    }
}
