/*
 * Binds the four value text views of the settings layout onto an ActivitesSettingsFragment, and
 * clears them in unbind. These fields are the ones initObjects writes into, so they must be bound
 * before it runs.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

public class ActivitesSettingsFragment_ViewBinding implements Unbinder {
  private ActivitesSettingsFragment target;

  public ActivitesSettingsFragment_ViewBinding(ActivitesSettingsFragment target, View source) {
    this.target = target;

    // Each id must exist in source as a TextView, or ButterKnife throws and names the field. The
    // ids match the @BindView annotations on the fragment.
    target.reportingCutOffDateTextView = Utils.findRequiredViewAsType(source, R.id.reporting_cut_off_date_text_view, "field 'reportingCutOffDateTextView'", TextView.class);
    target.reminderValueTextView = Utils.findRequiredViewAsType(source, R.id.reminder_value_text_view, "field 'reminderValueTextView'", TextView.class);
    target.recurrenceValueTextView = Utils.findRequiredViewAsType(source, R.id.recurrence_value_text_view, "field 'recurrenceValueTextView'", TextView.class);
    target.distributionValueTextView = Utils.findRequiredViewAsType(source, R.id.distribution_value_text_view, "field 'distributionValueTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivitesSettingsFragment target = this.target;
    // The target is nulled first, so unbinding twice throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reportingCutOffDateTextView = null;
    target.reminderValueTextView = null;
    target.recurrenceValueTextView = null;
    target.distributionValueTextView = null;
  }
}
