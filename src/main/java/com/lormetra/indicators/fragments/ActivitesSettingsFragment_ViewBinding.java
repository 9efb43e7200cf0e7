/*
 * Looks up the four settings labels in the inflated layout for ActivitesSettingsFragment and
 * clears them on unbind. Each lookup goes through Utils.findRequiredViewAsType, which throws if
 * the id is missing or the view is not a TextView. The field ids match the fragment's BindView
 * annotations, and unbind throws if it is called a second time.
 */
package com.lormetra.indicators.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetra.indicators.R;

public class ActivitesSettingsFragment_ViewBinding implements Unbinder {
  private ActivitesSettingsFragment target;

  public ActivitesSettingsFragment_ViewBinding(ActivitesSettingsFragment target, View source) {
    this.target = target;

    target.reportingCutOffDateTextView = Utils.findRequiredViewAsType(source, R.id.reporting_cut_off_date_text_view, "field 'reportingCutOffDateTextView'", TextView.class);
    target.reminderValueTextView = Utils.findRequiredViewAsType(source, R.id.reminder_value_text_view, "field 'reminderValueTextView'", TextView.class);
    target.recurrenceValueTextView = Utils.findRequiredViewAsType(source, R.id.recurrence_value_text_view, "field 'recurrenceValueTextView'", TextView.class);
    target.distributionValueTextView = Utils.findRequiredViewAsType(source, R.id.distribution_value_text_view, "field 'distributionValueTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivitesSettingsFragment target = this.target;
    // Nulling this.target before clearing the fields makes any later unbind throw instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reportingCutOffDateTextView = null;
    target.reminderValueTextView = null;
    target.recurrenceValueTextView = null;
    target.distributionValueTextView = null;
  }
}
