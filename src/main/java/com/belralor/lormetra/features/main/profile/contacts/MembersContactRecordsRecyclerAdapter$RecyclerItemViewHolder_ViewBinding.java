/*
 * ButterKnife binding for the member row holder: the constructor finds six required views under
 * the row's root view and stores them in the holder's fields, and unbind sets those fields back to
 * null.
 */
package com.belralor.lormetra.features.main.profile.contacts;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

public class MembersContactRecordsRecyclerAdapter$RecyclerItemViewHolder_ViewBinding implements Unbinder {
  private MembersContactRecordsRecyclerAdapter.RecyclerItemViewHolder target;

  /**
   * Each lookup throws if its id is absent from the row layout or belongs to a view of another
   * type; tvName's id comes from the other R class.
   */
  public MembersContactRecordsRecyclerAdapter$RecyclerItemViewHolder_ViewBinding(MembersContactRecordsRecyclerAdapter.RecyclerItemViewHolder target,
      View source) {
    this.target = target;

    target.ivMemberImage = Utils.findRequiredViewAsType(source, R.id.ivMemberImage, "field 'ivMemberImage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.tvName, "field 'tvName'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivLock = Utils.findRequiredViewAsType(source, R.id.ivLock, "field 'ivLock'", ImageView.class);
    target.rvContactsRecords = Utils.findRequiredViewAsType(source, R.id.rvContactsRecords, "field 'rvContactsRecords'", RecyclerView.class);
    target.btnSeeContactDetails = Utils.findRequiredViewAsType(source, R.id.btnSeeContactDetails, "field 'btnSeeContactDetails'", TextView.class);
  }

  @Override
  public void unbind() {
    MembersContactRecordsRecyclerAdapter.RecyclerItemViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMemberImage = null;
    target.tvName = null;
    target.tvTitle = null;
    target.ivLock = null;
    target.rvContactsRecords = null;
    target.btnSeeContactDetails = null;
  }
}
