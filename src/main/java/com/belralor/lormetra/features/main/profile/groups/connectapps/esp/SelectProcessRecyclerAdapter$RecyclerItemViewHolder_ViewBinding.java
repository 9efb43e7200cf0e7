/*
 * Connects a SelectProcessRecyclerAdapter row holder to its views. The constructor finds the count
 * text, the name text and the selection image by id in the row view and stores them in the holder,
 * and unbind nulls those fields and the target.
 */
package com.belralor.lormetra.features.main.profile.groups.connectapps.esp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

public class SelectProcessRecyclerAdapter$RecyclerItemViewHolder_ViewBinding implements Unbinder {
  private SelectProcessRecyclerAdapter.RecyclerItemViewHolder target;

  public SelectProcessRecyclerAdapter$RecyclerItemViewHolder_ViewBinding(
      SelectProcessRecyclerAdapter.RecyclerItemViewHolder target, View source) {
    this.target = target;

    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    // The name id comes from the com.lormetra.stemexe R class, not the imported
    // com.belralor.lormetra R, which matches the holder's own annotation.
    target.tvOrgName = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.tvName, "field 'tvOrgName'", TextView.class);
    target.ivSelected = Utils.findRequiredViewAsType(source, R.id.ivSelected, "field 'ivSelected'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectProcessRecyclerAdapter.RecyclerItemViewHolder target = this.target;
    // A second unbind call throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCount = null;
    target.tvOrgName = null;
    target.ivSelected = null;
  }
}
