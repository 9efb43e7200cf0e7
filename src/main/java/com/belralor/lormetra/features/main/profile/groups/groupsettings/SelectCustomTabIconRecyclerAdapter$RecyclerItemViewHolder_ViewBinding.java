/*
 * Connects the three views of one icon row to the fields of
 * SelectCustomTabIconRecyclerAdapter.RecyclerItemViewHolder. unbind() nulls those fields, and it
 * throws if it is called a second time.
 */
package com.belralor.lormetra.features.main.profile.groups.groupsettings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

public class SelectCustomTabIconRecyclerAdapter$RecyclerItemViewHolder_ViewBinding implements Unbinder {
  private SelectCustomTabIconRecyclerAdapter.RecyclerItemViewHolder target;

  public SelectCustomTabIconRecyclerAdapter$RecyclerItemViewHolder_ViewBinding(SelectCustomTabIconRecyclerAdapter.RecyclerItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the row view or the view is not of the requested
    // class.
    target.llOutlinedCircle = Utils.findRequiredViewAsType(source, R.id.llOutlinedCircle, "field 'llOutlinedCircle'", LinearLayout.class);
    target.flFilledCircle = Utils.findRequiredViewAsType(source, R.id.flFilledCircle, "field 'flFilledCircle'", FrameLayout.class);
    target.ivChecked = Utils.findRequiredViewAsType(source, R.id.ivChecked, "field 'ivChecked'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectCustomTabIconRecyclerAdapter.RecyclerItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields are nulled is what makes a repeated unbind() throw.
    this.target = null;

    target.llOutlinedCircle = null;
    target.flFilledCircle = null;
    target.ivChecked = null;
  }
}
