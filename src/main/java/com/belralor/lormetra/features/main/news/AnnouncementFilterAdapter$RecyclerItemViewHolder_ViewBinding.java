/*
 * Attaches the container, check icon and label of a filter row to the view holder's fields,
 * throwing if an id is missing or a view has another type, and nulls the fields on unbind.
 */
package com.belralor.lormetra.features.main.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

public class AnnouncementFilterAdapter$RecyclerItemViewHolder_ViewBinding implements Unbinder {
  private AnnouncementFilterAdapter.RecyclerItemViewHolder target;

  public AnnouncementFilterAdapter$RecyclerItemViewHolder_ViewBinding(
      AnnouncementFilterAdapter.RecyclerItemViewHolder target, View source) {
    this.target = target;

    target.llFilterCont = Utils.findRequiredViewAsType(source, R.id.llFilterCont, "field 'llFilterCont'", LinearLayoutCompat.class);
    target.ivChecked = Utils.findRequiredViewAsType(source, R.id.ivChecked, "field 'ivChecked'", ImageView.class);
    target.tvMultiSelectionFilter = Utils.findRequiredViewAsType(source, R.id.tvMultiSelectionFilter, "field 'tvMultiSelectionFilter'", TextView.class);
  }

  @Override
  public void unbind() {
    AnnouncementFilterAdapter.RecyclerItemViewHolder target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llFilterCont = null;
    target.ivChecked = null;
    target.tvMultiSelectionFilter = null;
  }
}
