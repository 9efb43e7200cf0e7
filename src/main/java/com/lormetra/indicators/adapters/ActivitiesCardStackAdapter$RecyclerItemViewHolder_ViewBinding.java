/*
 * Connects the view holder's fields to the views of one inflated card row, then later releases
 * them. The constructor looks up each id inside the given source view, checks its class where one
 * is named, and stores it in the matching holder field. unbind reverses this by setting the same
 * fields back to null. Binding happens once, and unbind may run only once for each binding.
 */
package com.lormetra.indicators.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetra.indicators.R;

public class ActivitiesCardStackAdapter$RecyclerItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled. unbind sets this to null, and that null also marks the
   * bindings as already cleared.
   */
  private ActivitiesCardStackAdapter.RecyclerItemViewHolder target;

  /**
   * Every lookup searches only below source, so source must be the inflated row that holds each id
   * listed here. A missing id, or a view of the wrong class, makes the Utils call throw at once
   * rather than leave a null field. The quoted field text is the description used for the failing
   * field.
   */
  public ActivitiesCardStackAdapter$RecyclerItemViewHolder_ViewBinding(
      ActivitiesCardStackAdapter.RecyclerItemViewHolder target, View source) {
    this.target = target;

    // The card view goes into the holder's own itemView field. The adapter sets its tag on this
    // same view and reads it back on click.
    target.itemView = Utils.findRequiredView(source, R.id.list_view_type_card_view, "field 'itemView'");
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.description_text_view, "field 'descriptionTextView'", TextView.class);
    target.assignedByTextView = Utils.findRequiredViewAsType(source, R.id.assigned_by_value, "field 'assignedByTextView'", TextView.class);
    target.boardNameTextView = Utils.findRequiredViewAsType(source, R.id.board_value_text_view, "field 'boardNameTextView'", TextView.class);
    target.boardLabelTextView = Utils.findRequiredViewAsType(source, R.id.board_label_text_view, "field 'boardLabelTextView'", TextView.class);
    target.assignedByLabelTextView = Utils.findRequiredViewAsType(source, R.id.assigned_by_label, "field 'assignedByLabelTextView'", TextView.class);
    target.dueDateLabelTextView = Utils.findRequiredViewAsType(source, R.id.due_date_label_text_view, "field 'dueDateLabelTextView'", TextView.class);
    target.dueDateTextView = Utils.findRequiredViewAsType(source, R.id.due_date_value_text_view, "field 'dueDateTextView'", TextView.class);
    target.overDueTextView = Utils.findRequiredViewAsType(source, R.id.overdue_value_text_view, "field 'overDueTextView'", TextView.class);
    target.decideLaterTextView = Utils.findRequiredViewAsType(source, R.id.decide_later_text_view, "field 'decideLaterTextView'", AppCompatTextView.class);
    target.boardContainer = Utils.findRequiredViewAsType(source, R.id.board_container, "field 'boardContainer'", LinearLayout.class);
    target.assignedByContainer = Utils.findRequiredViewAsType(source, R.id.assigned_by_container, "field 'assignedByContainer'", LinearLayout.class);
    target.dueDateContainer = Utils.findRequiredViewAsType(source, R.id.due_date_container, "field 'dueDateContainer'", LinearLayout.class);
    target.acceptTextView = Utils.findRequiredViewAsType(source, R.id.accpet_text_view, "field 'acceptTextView'", AppCompatTextView.class);
    target.requestNumberContainer = Utils.findRequiredViewAsType(source, R.id.request_number_container, "field 'requestNumberContainer'", LinearLayout.class);
    target.requestNameContainer = Utils.findRequiredViewAsType(source, R.id.request_name_container, "field 'requestNameContainer'", LinearLayout.class);
    target.requestNumberTextView = Utils.findRequiredViewAsType(source, R.id.request_number_text_view, "field 'requestNumberTextView'", TextView.class);
    target.requestNameTextView = Utils.findRequiredViewAsType(source, R.id.request_name_text_view, "field 'requestNameTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivitiesCardStackAdapter.RecyclerItemViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the check above catches any repeated call.
    this.target = null;

    target.itemView = null;
    target.descriptionTextView = null;
    target.assignedByTextView = null;
    target.boardNameTextView = null;
    target.boardLabelTextView = null;
    target.assignedByLabelTextView = null;
    target.dueDateLabelTextView = null;
    target.dueDateTextView = null;
    target.overDueTextView = null;
    target.decideLaterTextView = null;
    target.boardContainer = null;
    target.assignedByContainer = null;
    target.dueDateContainer = null;
    target.acceptTextView = null;
    target.requestNumberContainer = null;
    target.requestNameContainer = null;
    target.requestNumberTextView = null;
    target.requestNameTextView = null;
  }
}
