/*
 * Binds the history_container_linear_layout view into the historyContainer field of an
 * ActivitesEffortsFragment with Butter Knife, and sets it back to null in unbind. The target is
 * cleared before the field, so a second unbind throws IllegalStateException.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

public class ActivitesEffortsFragment_ViewBinding implements Unbinder {
  private ActivitesEffortsFragment target;

  public ActivitesEffortsFragment_ViewBinding(ActivitesEffortsFragment target, View source) {
    this.target = target;

    target.historyContainer = Utils.findRequiredViewAsType(source, R.id.history_container_linear_layout, "field 'historyContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ActivitesEffortsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.historyContainer = null;
  }
}
