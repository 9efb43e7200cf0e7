/*
 * Attaches the two views of a selection row, a name label and a selection icon, to the view
 * holder's fields by finding their ids in the row view, and clears those fields again on unbind.
 */
package com.belralor.lormetra.features.main.menucustomization;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

public class CustomTabDataSelectionRecyclerAdapter$RecyclerItemViewHolder_ViewBinding implements Unbinder {
  private CustomTabDataSelectionRecyclerAdapter.RecyclerItemViewHolder target;

  public CustomTabDataSelectionRecyclerAdapter$RecyclerItemViewHolder_ViewBinding(
      CustomTabDataSelectionRecyclerAdapter.RecyclerItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the row layout must
    // contain both views.
    target.tvOrgName = Utils.findRequiredViewAsType(source, R.id.tvOrgName, "field 'tvOrgName'", TextView.class);
    target.ivSelected = Utils.findRequiredViewAsType(source, R.id.ivSelected, "field 'ivSelected'", ImageView.class);
  }

  @Override
  public void unbind() {
    CustomTabDataSelectionRecyclerAdapter.RecyclerItemViewHolder target = this.target;
    // Unbind may run only once, because the first call sets target to null and a second call finds
    // it cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrgName = null;
    target.ivSelected = null;
  }
}
