/*
 * Binds the nested RecyclerView of a filter content row into RecyclerItemViewHolder.rvFilterItems,
 * failing at once if the row layout lacks that id or the view is not a RecyclerView, and nulls the
 * field again in unbind.
 */
package com.belralor.lormetra.features.others.dynamicfilter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

public class DynamicMultiSectionFilterWithHVFilterAdapter$RecyclerItemViewHolder_ViewBinding implements Unbinder {
    private DynamicMultiSectionFilterWithHVFilterAdapter.RecyclerItemViewHolder target;

    public DynamicMultiSectionFilterWithHVFilterAdapter$RecyclerItemViewHolder_ViewBinding(DynamicMultiSectionFilterWithHVFilterAdapter.RecyclerItemViewHolder target, View source) {
        this.target = target;
        target.rvFilterItems = Utils.findRequiredViewAsType(source, R.id.rvFilterItems, "field 'rvFilterItems'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DynamicMultiSectionFilterWithHVFilterAdapter.RecyclerItemViewHolder target = this.target;
        // Calling unbind again afterwards throws, since target is cleared on the next line.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvFilterItems = null;
    }
}
