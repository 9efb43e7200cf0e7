/*
 * Looks up the header row's title TextView by id and stores it in HeaderViewHolder.tvHeader,
 * failing if the view is absent or not a TextView. unbind nulls that field, and because target is
 * cleared on the first call, a second unbind throws IllegalStateException.
 */
package com.belralor.lormetra.features.others.dynamicfilter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

public class DynamicMultiSectionFilterWithHVFilterAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
    private DynamicMultiSectionFilterWithHVFilterAdapter.HeaderViewHolder target;

    public DynamicMultiSectionFilterWithHVFilterAdapter$HeaderViewHolder_ViewBinding(DynamicMultiSectionFilterWithHVFilterAdapter.HeaderViewHolder target, View source) {
        this.target = target;
        target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    }

    @Override
    public void unbind() {
        DynamicMultiSectionFilterWithHVFilterAdapter.HeaderViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHeader = null;
    }
}
