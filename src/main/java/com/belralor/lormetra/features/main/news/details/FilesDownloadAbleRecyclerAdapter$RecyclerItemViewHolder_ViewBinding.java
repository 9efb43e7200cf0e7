/*
 * Looks up each view of one file-attachment row by its resource id and assigns it to the matching
 * field of the row holder, then sets those fields back to null on unbind. The constructor does all
 * lookups at once, and unbind may run only once for each binding.
 */
package com.belralor.lormetra.features.main.news.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.belralor.lormetra.R;

public class FilesDownloadAbleRecyclerAdapter$RecyclerItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. unbind sets it to null so that a second unbind can be
   * detected.
   */
  private FilesDownloadAbleRecyclerAdapter.RecyclerItemViewHolder target;

  public FilesDownloadAbleRecyclerAdapter$RecyclerItemViewHolder_ViewBinding(FilesDownloadAbleRecyclerAdapter.RecyclerItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required. Utils.findRequiredViewAsType fails if the id is absent from source
    // or the view has another type, and its message quotes the field name.
    target.llFileCont = Utils.findRequiredViewAsType(source, R.id.ll_file_cont, "field 'llFileCont'", LinearLayout.class);
    target.ivFile = Utils.findRequiredViewAsType(source, R.id.iv_file, "field 'ivFile'", ImageView.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tvFileName'", TextView.class);
    target.tvFileSize = Utils.findRequiredViewAsType(source, R.id.tv_file_size, "field 'tvFileSize'", TextView.class);
    target.progressBarFile = Utils.findRequiredViewAsType(source, R.id.progress_bar_file, "field 'progressBarFile'", ProgressBar.class);
    target.circularProgressBarFile = Utils.findRequiredViewAsType(source, R.id.cpr_downloading_file, "field 'circularProgressBarFile'", CircularProgressBar.class);
    // The separator is kept as a plain View, so no type check applies to it.
    target.separatorLine = Utils.findRequiredView(source, R.id.view_separator_line, "field 'separatorLine'");
  }

  @Override
  public void unbind() {
    FilesDownloadAbleRecyclerAdapter.RecyclerItemViewHolder target = this.target;
    // A second call fails here instead of quietly clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llFileCont = null;
    target.ivFile = null;
    target.tvFileName = null;
    target.tvFileSize = null;
    target.progressBarFile = null;
    target.circularProgressBarFile = null;
    target.separatorLine = null;
  }
}
