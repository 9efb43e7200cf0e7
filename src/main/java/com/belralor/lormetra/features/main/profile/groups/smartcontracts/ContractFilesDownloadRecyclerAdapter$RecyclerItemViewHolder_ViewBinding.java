/*
 * Looks up each row widget by its id in the inflated row view and stores it in the matching field
 * of the row holder, then clears those fields again on unbind. The constructor must run before any
 * holder field is read, and unbind works only once, because a second call finds the saved holder
 * already null and throws.
 */
package com.belralor.lormetra.features.main.profile.groups.smartcontracts;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.belralor.lormetra.R;

public class ContractFilesDownloadRecyclerAdapter$RecyclerItemViewHolder_ViewBinding implements Unbinder {
  private ContractFilesDownloadRecyclerAdapter.RecyclerItemViewHolder target;

  public ContractFilesDownloadRecyclerAdapter$RecyclerItemViewHolder_ViewBinding(
      ContractFilesDownloadRecyclerAdapter.RecyclerItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing from the row view or the view
    // has a different type. So both row layouts the adapter inflates must contain all seven ids
    // with these widget types.
    target.llFileCont = Utils.findRequiredViewAsType(source, R.id.ll_file_cont, "field 'llFileCont'", LinearLayout.class);
    target.ivFile = Utils.findRequiredViewAsType(source, R.id.iv_file, "field 'ivFile'", ImageView.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tvFileName'", TextView.class);
    target.tvFileSize = Utils.findRequiredViewAsType(source, R.id.tv_file_size, "field 'tvFileSize'", TextView.class);
    target.progressBarFile = Utils.findRequiredViewAsType(source, R.id.progress_bar_file, "field 'progressBarFile'", ProgressBar.class);
    target.circularProgressBarFile = Utils.findRequiredViewAsType(source, R.id.cpr_downloading_file, "field 'circularProgressBarFile'", CircularProgressBar.class);
    target.ibRemoveFile = Utils.findRequiredViewAsType(source, R.id.ib_remove_file, "field 'ibRemoveFile'", ImageButton.class);
  }

  @Override
  public void unbind() {
    ContractFilesDownloadRecyclerAdapter.RecyclerItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the saved holder before nulling its fields is what makes a repeated unbind throw
    // instead of silently clearing the fields twice.
    this.target = null;

    target.llFileCont = null;
    target.ivFile = null;
    target.tvFileName = null;
    target.tvFileSize = null;
    target.progressBarFile = null;
    target.circularProgressBarFile = null;
    target.ibRemoveFile = null;
  }
}
