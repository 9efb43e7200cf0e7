/*
 * Binds the calendar screen's list and toolbar views into fields of CalendarViewActivity and
 * clears them on a single unbind() call. A second unbind() throws.
 */
package com.lormetra.indicators.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetra.indicators.R;

public class CalendarViewActivity_ViewBinding implements Unbinder {
  private CalendarViewActivity target;

  public CalendarViewActivity_ViewBinding(CalendarViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * All four lookups are required. A missing id or a view of the wrong class throws, and the
   * exception names the field from the quoted string.
   */
  public CalendarViewActivity_ViewBinding(CalendarViewActivity target, View source) {
    this.target = target;

    target.rvItems = Utils.findRequiredViewAsType(source, R.id.rvItems, "field 'rvItems'", RecyclerView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    // Unlike the call screen, this screen also requires the right-hand toolbar button.
    target.ibToolbarRight = Utils.findRequiredViewAsType(source, R.id.ibToolbarRight, "field 'ibToolbarRight'", ImageButton.class);
  }

  @Override
  public void unbind() {
    CalendarViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference marks the binding as cleared, so a repeat call fails at the check
    // above.
    this.target = null;

    target.rvItems = null;
    target.tvToolbarTitle = null;
    target.ibToolbarBack = null;
    target.ibToolbarRight = null;
  }
}
