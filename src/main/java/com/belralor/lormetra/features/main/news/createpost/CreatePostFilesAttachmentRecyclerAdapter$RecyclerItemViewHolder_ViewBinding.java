/*
 * Binds the four child views of one attachment row to the fields of a RecyclerItemViewHolder and
 * clears them again. The constructor looks up each view by resource id and stores it in the
 * matching holder field; unbind nulls those fields and drops the holder, so the row's views are no
 * longer held by it.
 */
package com.belralor.lormetra.features.main.news.createpost;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

public class CreatePostFilesAttachmentRecyclerAdapter$RecyclerItemViewHolder_ViewBinding implements Unbinder {
  private CreatePostFilesAttachmentRecyclerAdapter.RecyclerItemViewHolder target;

  public CreatePostFilesAttachmentRecyclerAdapter$RecyclerItemViewHolder_ViewBinding(CreatePostFilesAttachmentRecyclerAdapter.RecyclerItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails right away if the id is not in the row layout or the view is of another
    // type, so a layout change shows up when the holder is built.
    target.ivFileType = Utils.findRequiredViewAsType(source, R.id.ivFileType, "field 'ivFileType'", ImageView.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tvFileName, "field 'tvFileName'", TextView.class);
    // The field named tvFileSize is bound to the view with id tvFileTypeAndSize, which shows both
    // the extension and the size.
    target.tvFileSize = Utils.findRequiredViewAsType(source, R.id.tvFileTypeAndSize, "field 'tvFileSize'", TextView.class);
    target.ibClose = Utils.findRequiredViewAsType(source, R.id.ibRemovePostAttachment, "field 'ibClose'", ImageButton.class);
  }

  @Override
  public void unbind() {
    CreatePostFilesAttachmentRecyclerAdapter.RecyclerItemViewHolder target = this.target;
    // Unbinding can happen only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFileType = null;
    target.tvFileName = null;
    target.tvFileSize = null;
    target.ibClose = null;
  }
}
