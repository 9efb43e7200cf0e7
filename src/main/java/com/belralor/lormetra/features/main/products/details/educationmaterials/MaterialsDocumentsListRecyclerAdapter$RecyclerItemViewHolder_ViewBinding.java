/*
 * Fills the view fields of a MaterialsDocumentsListRecyclerAdapter.RecyclerItemViewHolder with the
 * views of one row, and clears them again. The constructor looks up each id under source and
 * stores the view on target. Through ButterKnife's Utils, a lookup fails when the id is absent or
 * the view has another type. unbind nulls the same fields and may succeed only once per binding
 * object.
 */
package com.belralor.lormetra.features.main.products.details.educationmaterials;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

public class MaterialsDocumentsListRecyclerAdapter$RecyclerItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; unbind sets it to null so a repeated unbind can be
   * detected.
   */
  private MaterialsDocumentsListRecyclerAdapter.RecyclerItemViewHolder target;

  @UiThread
  public MaterialsDocumentsListRecyclerAdapter$RecyclerItemViewHolder_ViewBinding(MaterialsDocumentsListRecyclerAdapter.RecyclerItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required; the quoted field name goes into the error raised when the id is not
    // found or the view cannot be cast to the given class.
    target.tvDocumentsCount = Utils.findRequiredViewAsType(source, R.id.tvDocumentsCount, "field 'tvDocumentsCount'", TextView.class);
    // tvName and ibOptions take their ids from com.lormetra.stemexe.R instead of the app's R,
    // matching the @BindView annotations on the holder.
    target.tvName = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.tvName, "field 'tvName'", TextView.class);
    target.ibOptions = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.ibOptions, "field 'ibOptions'", ImageButton.class);
    target.tvSummery = Utils.findRequiredViewAsType(source, R.id.tvSummery, "field 'tvSummery'", TextView.class);
    target.tvDocumentType = Utils.findRequiredViewAsType(source, R.id.tvDocumentType, "field 'tvDocumentType'", TextView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tvShare, "field 'tvShare'", TextView.class);
    target.llFooterView = Utils.findRequiredViewAsType(source, R.id.llFooterView, "field 'llFooterView'", LinearLayoutCompat.class);
    target.llDownloadCont = Utils.findRequiredViewAsType(source, R.id.llDownloadCont, "field 'llDownloadCont'", LinearLayoutCompat.class);
    target.flImageProgressCont = Utils.findRequiredViewAsType(source, R.id.flImageProgressCont, "field 'flImageProgressCont'", FrameLayout.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'pbLoading'", ProgressBar.class);
    target.ivDownload = Utils.findRequiredViewAsType(source, R.id.ivDownload, "field 'ivDownload'", ImageView.class);
    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tvDownload, "field 'tvDownload'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialsDocumentsListRecyclerAdapter.RecyclerItemViewHolder target = this.target;
    // A second call throws instead of returning quietly, because the first call already dropped
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before clearing the fields means any later unbind hits the check
    // above.
    this.target = null;

    // Every bound field is nulled, so the holder must not touch its views after unbind.
    target.tvDocumentsCount = null;
    target.tvName = null;
    target.ibOptions = null;
    target.tvSummery = null;
    target.tvDocumentType = null;
    target.tvShare = null;
    target.llFooterView = null;
    target.llDownloadCont = null;
    target.flImageProgressCont = null;
    target.pbLoading = null;
    target.ivDownload = null;
    target.tvDownload = null;
  }
}
