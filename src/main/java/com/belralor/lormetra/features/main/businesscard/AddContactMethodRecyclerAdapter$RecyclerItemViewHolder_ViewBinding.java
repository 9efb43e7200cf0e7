/*
 * Connects the holder's text field to the row view with id tvContactType when constructed, failing
 * if that view is missing or is not a TextView, and detaches it again on unbind.
 */
package com.belralor.lormetra.features.main.businesscard;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

public class AddContactMethodRecyclerAdapter$RecyclerItemViewHolder_ViewBinding implements Unbinder {
  private AddContactMethodRecyclerAdapter.RecyclerItemViewHolder target;

  public AddContactMethodRecyclerAdapter$RecyclerItemViewHolder_ViewBinding(
      AddContactMethodRecyclerAdapter.RecyclerItemViewHolder target, View source) {
    this.target = target;

    target.tvRecordValue = Utils.findRequiredViewAsType(source, R.id.tvContactType, "field 'tvRecordValue'", TextView.class);
  }

  @Override
  public void unbind() {
    AddContactMethodRecyclerAdapter.RecyclerItemViewHolder target = this.target;
    // Clearing target before the fields makes a second unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRecordValue = null;
  }
}
