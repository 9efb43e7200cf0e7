/*
 * Connects an AnnouncementsTagsHRVAdapter.RecyclerItemViewHolder to its row layout. The
 * constructor finds the tvTag text view inside the given row view and stores it in the holder.
 * unbind clears that field and drops the holder, so each binding can be released only once.
 */
package com.belralor.lormetra.features.main.news.details;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetra.stemexe.R;

public class AnnouncementsTagsHRVAdapter$RecyclerItemViewHolder_ViewBinding implements Unbinder {
  private AnnouncementsTagsHRVAdapter.RecyclerItemViewHolder target;

  @UiThread
  public AnnouncementsTagsHRVAdapter$RecyclerItemViewHolder_ViewBinding(
      AnnouncementsTagsHRVAdapter.RecyclerItemViewHolder target, View source) {
    this.target = target;

    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'tvTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnnouncementsTagsHRVAdapter.RecyclerItemViewHolder target = this.target;
    // A second unbind finds target already null and fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTag = null;
  }
}
