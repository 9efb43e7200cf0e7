/*
 * Connects each child view of an activity card row to the matching field of
 * ActivitiesCardStackAdapter.RecyclerItemViewHolder by resource id, and clears those fields again
 * on unbind. The constructor must run first and does all lookups at once against the row's root
 * view. The stored holder reference also records whether unbind has already happened.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist.activitesslidingcards;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

public class ActivitiesCardStackAdapter$RecyclerItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled in. It is set to null by the first unbind, which makes any
   * later unbind throw.
   */
  private ActivitiesCardStackAdapter.RecyclerItemViewHolder target;

  public ActivitiesCardStackAdapter$RecyclerItemViewHolder_ViewBinding(
      ActivitiesCardStackAdapter.RecyclerItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is absent under source or the view
    // is of another type. The quoted text names the field in that error. The holder's own CardView
    // field called itemView is the one filled here.
    target.itemView = Utils.findRequiredViewAsType(source, R.id.list_view_type_card_view, "field 'itemView'", CardView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.description_text_view, "field 'descriptionTextView'", TextView.class);
    target.assignedByTextView = Utils.findRequiredViewAsType(source, R.id.assigned_by_value, "field 'assignedByTextView'", TextView.class);
    target.boardNameTextView = Utils.findRequiredViewAsType(source, R.id.board_value_text_view, "field 'boardNameTextView'", TextView.class);
    target.boardLabelTextView = Utils.findRequiredViewAsType(source, R.id.board_label_text_view, "field 'boardLabelTextView'", TextView.class);
    target.assignedByLabelTextView = Utils.findRequiredViewAsType(source, R.id.assigned_by_label, "field 'assignedByLabelTextView'", TextView.class);
    target.dueDateLabelTextView = Utils.findRequiredViewAsType(source, R.id.due_date_label_text_view, "field 'dueDateLabelTextView'", TextView.class);
    target.dueDateTextView = Utils.findRequiredViewAsType(source, R.id.due_date_value_text_view, "field 'dueDateTextView'", TextView.class);
    target.overDueTextView = Utils.findRequiredViewAsType(source, R.id.overdue_value_text_view, "field 'overDueTextView'", TextView.class);
    // The two button-like views are looked up as AppCompatTextView because the holder declares
    // those two fields with that type.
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
    // The holder is copied to a local variable and this.target is cleared before the fields. A
    // second call therefore stops at the check with "Bindings already cleared." and does not touch
    // the holder again.
    ActivitiesCardStackAdapter.RecyclerItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, holder code that reads any of these fields gets null, so the views must not be
    // used once this has run.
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
