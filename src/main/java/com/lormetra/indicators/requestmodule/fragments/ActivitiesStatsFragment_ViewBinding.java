/*
 * Assigns the fragment's nine bound views from a given root view and nulls them all on unbind. Six
 * are looked up with their expected widget class and three, statContainer, noActivities and arrow,
 * as plain views. Each lookup throws with the quoted field description when the id is absent. Only
 * a constructor taking an explicit source view exists, so the caller must pass the inflated
 * layout, as onCreateView does through ButterKnife.bind.
 */
package com.lormetra.indicators.requestmodule.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetra.indicators.R;

public class ActivitiesStatsFragment_ViewBinding implements Unbinder {
  private ActivitiesStatsFragment target;

  public ActivitiesStatsFragment_ViewBinding(ActivitiesStatsFragment target, View source) {
    this.target = target;

    // A typed lookup also throws when the found view is not of the given class, for example if
    // open_activities_count_value_text_view were not a TextView.
    target.openActivitiesCountValueTextView = Utils.findRequiredViewAsType(source, R.id.open_activities_count_value_text_view, "field 'openActivitiesCountValueTextView'", TextView.class);
    target.overDueActivitiesCountValueTextView = Utils.findRequiredViewAsType(source, R.id.over_due_activities_count_value_text_view, "field 'overDueActivitiesCountValueTextView'", TextView.class);
    target.plannedActivitiesCountValueTextView = Utils.findRequiredViewAsType(source, R.id.planned_activities_count_value_text_view, "field 'plannedActivitiesCountValueTextView'", TextView.class);
    target.backlogActivitiesCountValueTextView = Utils.findRequiredViewAsType(source, R.id.back_log_activities_count_value_text_view, "field 'backlogActivitiesCountValueTextView'", TextView.class);
    target.effortsValueTextView = Utils.findRequiredViewAsType(source, R.id.total_efforts_count_value_text_view, "field 'effortsValueTextView'", TextView.class);
    target.activitiesStatsLinearLayout = Utils.findRequiredViewAsType(source, R.id.activities_stats_linear_layout, "field 'activitiesStatsLinearLayout'", LinearLayout.class);
    target.statContainer = Utils.findRequiredView(source, R.id.stat_container, "field 'statContainer'");
    target.noActivities = Utils.findRequiredView(source, R.id.no_activities, "field 'noActivities'");
    target.arrow = Utils.findRequiredView(source, R.id.arrow, "field 'arrow'");
  }

  @Override
  public void unbind() {
    ActivitiesStatsFragment target = this.target;
    // Clearing target before the fields makes a repeated unbind throw instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.openActivitiesCountValueTextView = null;
    target.overDueActivitiesCountValueTextView = null;
    target.plannedActivitiesCountValueTextView = null;
    target.backlogActivitiesCountValueTextView = null;
    target.effortsValueTextView = null;
    target.activitiesStatsLinearLayout = null;
    target.statContainer = null;
    target.noActivities = null;
    target.arrow = null;
  }
}
