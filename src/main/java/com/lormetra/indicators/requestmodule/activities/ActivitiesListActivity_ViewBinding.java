/*
 * Fills the activity's two toolbar fields from a source view and clears them again on unbind. The
 * one-argument constructor uses the window's decor view as that source. Each lookup throws with
 * the quoted field description if the id is missing or the view has another type.
 */
package com.lormetra.indicators.requestmodule.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetra.indicators.R;

public class ActivitiesListActivity_ViewBinding implements Unbinder {
  private ActivitiesListActivity target;

  public ActivitiesListActivity_ViewBinding(ActivitiesListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivitiesListActivity_ViewBinding(ActivitiesListActivity target, View source) {
    this.target = target;

    target.toolbarBackButton = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'toolbarBackButton'", ImageButton.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivitiesListActivity target = this.target;
    // Clearing target before the fields makes a second unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBackButton = null;
    target.tvToolbarTitle = null;
  }
}
