/*
 * Butter Knife binding for ActivitesEffortsFragment's empty-state views: the constructor finds
 * three views by id, and unbind() clears them, throwing on a second call.
 */
package com.lormetra.indicators.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetra.indicators.R;

public class ActivitesEffortsFragment_ViewBinding implements Unbinder {
  private ActivitesEffortsFragment target;

  public ActivitesEffortsFragment_ViewBinding(ActivitesEffortsFragment target, View source) {
    this.target = target;

    // findRequiredView does no cast, so any view type may carry empty_view; the other two views
    // must be a TextView and an ImageView.
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
    target.emptyImage = Utils.findRequiredViewAsType(source, R.id.empty_image, "field 'emptyImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    ActivitesEffortsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.emptyText = null;
    target.emptyImage = null;
  }
}
