/*
 * Binds the name text and selection image of a TechnadoptTopicSelectionForHomePageRecyclerAdapter
 * row. The constructor finds each view by id in the row and assigns it to the holder, and unbind
 * nulls those fields and drops the holder reference.
 */
package com.belralor.lormetra.features.main.profile.groups.connectapps;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

public class TechnadoptTopicSelectionForHomePageRecyclerAdapter$RecyclerItemViewHolder_ViewBinding implements Unbinder {
  private TechnadoptTopicSelectionForHomePageRecyclerAdapter.RecyclerItemViewHolder target;

  public TechnadoptTopicSelectionForHomePageRecyclerAdapter$RecyclerItemViewHolder_ViewBinding(
      TechnadoptTopicSelectionForHomePageRecyclerAdapter.RecyclerItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from the row or the view has another
    // type, so a mismatched row layout fails here, when the holder is created.
    target.tvOrgName = Utils.findRequiredViewAsType(source, R.id.tvOrgName, "field 'tvOrgName'", TextView.class);
    target.ivSelected = Utils.findRequiredViewAsType(source, R.id.ivSelected, "field 'ivSelected'", ImageView.class);
  }

  @Override
  public void unbind() {
    TechnadoptTopicSelectionForHomePageRecyclerAdapter.RecyclerItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrgName = null;
    target.ivSelected = null;
  }
}
