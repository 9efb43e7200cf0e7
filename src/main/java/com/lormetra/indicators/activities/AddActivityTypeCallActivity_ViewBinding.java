/*
 * Looks up the call-activity screen's views under a root view and assigns them to fields of
 * AddActivityTypeCallActivity, then clears those fields on unbind(). Construction must follow
 * inflation of the layout, since every lookup is required and throws when its id is missing or the
 * view's class does not match. The binding and the activity share one piece of state, the target
 * reference. unbind() clears it first and refuses to run twice.
 */
package com.lormetra.indicators.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetra.indicators.R;
import com.lormetra.indicators.views.ChipsView;
import com.lormetra.indicators.views.MaterialApplicationSpinner;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binds one AddActivityTypeCallActivity by assigning its package-visible view fields directly.
 */
public class AddActivityTypeCallActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind(), and used as the marker that the binding
   * is still live.
   */
  private AddActivityTypeCallActivity target;

  /**
   * Convenience form that binds against the activity window's root view. It is only valid once the
   * content view has been set.
   */
  public AddActivityTypeCallActivity_ViewBinding(AddActivityTypeCallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup below searches under source, so passing a smaller root narrows which views can be
   * found.
   */
  public AddActivityTypeCallActivity_ViewBinding(AddActivityTypeCallActivity target, View source) {
    this.target = target;

    // The first required lookup. If the layout has no parent_scroll_view, construction stops here
    // with no further fields assigned.
    target.parentScrollView = Utils.findRequiredViewAsType(source, R.id.parent_scroll_view, "field 'parentScrollView'", ScrollView.class);
    // channelSpinner must be the app's MaterialApplicationSpinner, which is a different class from
    // the MaterialSpinner used on the recurrence screen.
    target.channelSpinner = Utils.findRequiredViewAsType(source, R.id.add_call_channel_spinner, "field 'channelSpinner'", MaterialApplicationSpinner.class);
    target.opportunityCustomerTextInputLayout = Utils.findRequiredViewAsType(source, R.id.opportunity_text_input_layout, "field 'opportunityCustomerTextInputLayout'", TextInputLayout.class);
    // This screen binds only the back button and title of the toolbar and no right-hand button. A
    // layout without ibToolbarRight still binds.
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.thisWillBeAddedAutomaticallyTextView = Utils.findRequiredViewAsType(source, R.id.this_will_be_added_automatically_text_view, "field 'thisWillBeAddedAutomaticallyTextView'", TextView.class);
    target.callTitleEditText = Utils.findRequiredViewAsType(source, R.id.title_add_activity_edit_text, "field 'callTitleEditText'", EditText.class);
    target.callNoteEditText = Utils.findRequiredViewAsType(source, R.id.notes_add_activity_edit_text, "field 'callNoteEditText'", EditText.class);
    // The field names for these selector layouts do not mirror their ids, so renaming an id
    // requires updating the id here rather than the field.
    target.opportunitySelector = Utils.findRequiredViewAsType(source, R.id.opportunity_selected_un_selected_linear_layout, "field 'opportunitySelector'", LinearLayout.class);
    target.opportunityCustomerSelection = Utils.findRequiredViewAsType(source, R.id.opportunity_customer_selection_linear_layout, "field 'opportunityCustomerSelection'", LinearLayout.class);
    target.customerSelector = Utils.findRequiredViewAsType(source, R.id.customer_selected_un_selected_linear_layout, "field 'customerSelector'", LinearLayout.class);
    target.opportunityCustomerDimmedLinearLayout = Utils.findRequiredViewAsType(source, R.id.opportunity_selected_un_selected_dimmed_linear_layout, "field 'opportunityCustomerDimmedLinearLayout'", LinearLayout.class);
    target.forOpportunityCustomerSelector = Utils.findRequiredViewAsType(source, R.id.for_opportunity_customer_selector, "field 'forOpportunityCustomerSelector'", TextView.class);
    target.opportunityCustomerValueArrowImageView = Utils.findRequiredViewAsType(source, R.id.opportunity_customer_arrow_image_view, "field 'opportunityCustomerValueArrowImageView'", ImageView.class);
    target.opportunityCustomerValueLinearLayout = Utils.findRequiredViewAsType(source, R.id.opportunity_customer_value_dimmed_linear_layout, "field 'opportunityCustomerValueLinearLayout'", LinearLayout.class);
    target.opportunityCustomerEditText = Utils.findRequiredViewAsType(source, R.id.opportunity_edit_text, "field 'opportunityCustomerEditText'", EditText.class);
    target.opportunityTextView = Utils.findRequiredViewAsType(source, R.id.opportunity_text_view, "field 'opportunityTextView'", TextView.class);
    target.customerTextView = Utils.findRequiredViewAsType(source, R.id.customer_text_view, "field 'customerTextView'", TextView.class);
    target.purposeEditText = Utils.findRequiredViewAsType(source, R.id.purpose_edit_text, "field 'purposeEditText'", EditText.class);
    target.callToEditText = Utils.findRequiredViewAsType(source, R.id.call_to_edit_text, "field 'callToEditText'", EditText.class);
    target.callFromEditText = Utils.findRequiredViewAsType(source, R.id.call_from_edit_text, "field 'callFromEditText'", EditText.class);
    target.callToTextInputLayout = Utils.findRequiredViewAsType(source, R.id.call_to_text_input_layout, "field 'callToTextInputLayout'", TextInputLayout.class);
    // callToFrameLayout is read from call_to_container, and it has to be a FrameLayout there.
    target.callToFrameLayout = Utils.findRequiredViewAsType(source, R.id.call_to_container, "field 'callToFrameLayout'", FrameLayout.class);
    target.callFromTextInputLayout = Utils.findRequiredViewAsType(source, R.id.call_from_text_input_layout, "field 'callFromTextInputLayout'", TextInputLayout.class);
    // The same id name is bound by the recurrence screen as repeatEndsOnDateEditText. Each binding
    // resolves it in its own source tree.
    target.dateEditText = Utils.findRequiredViewAsType(source, R.id.date_edit_text, "field 'dateEditText'", EditText.class);
    target.startTimeEditText = Utils.findRequiredViewAsType(source, R.id.start_time_edit_text, "field 'startTimeEditText'", EditText.class);
    target.endTimeEditText = Utils.findRequiredViewAsType(source, R.id.end_time_edit_text, "field 'endTimeEditText'", EditText.class);
    target.startTimeInputTextLayout = Utils.findRequiredViewAsType(source, R.id.start_time_edit_text_input_layout, "field 'startTimeInputTextLayout'", TextInputLayout.class);
    target.endTimeInputTextLayout = Utils.findRequiredViewAsType(source, R.id.end_time_edit_text_input_layout, "field 'endTimeInputTextLayout'", TextInputLayout.class);
    // participantsChipsView must be the app's ChipsView. It is found independently of the recycler
    // view and labels bound just after it.
    target.participantsChipsView = Utils.findRequiredViewAsType(source, R.id.participants_chip_view, "field 'participantsChipsView'", ChipsView.class);
    target.innerFrameLayout = Utils.findRequiredViewAsType(source, R.id.inner_frame_layout, "field 'innerFrameLayout'", FrameLayout.class);
    target.participantsRecyclerView = Utils.findRequiredViewAsType(source, R.id.participants_recycler_view, "field 'participantsRecyclerView'", RecyclerView.class);
    target.upperTextView = Utils.findRequiredViewAsType(source, R.id.top_label_chips_text_view, "field 'upperTextView'", TextView.class);
    target.middleTextView = Utils.findRequiredViewAsType(source, R.id.middle_label_chips_text_view, "field 'middleTextView'", TextView.class);
    target.participantsLinearLayout = Utils.findRequiredViewAsType(source, R.id.participants_out_line_linear_layout, "field 'participantsLinearLayout'", LinearLayout.class);
    target.topLinearLayout = Utils.findRequiredViewAsType(source, R.id.top_linear_layout, "field 'topLinearLayout'", LinearLayout.class);
    // Both the greyed and the greened add buttons are required, so the layout must contain both.
    target.addActivityButtonGreyed = Utils.findRequiredViewAsType(source, R.id.add_call_activity_button_greyed, "field 'addActivityButtonGreyed'", Button.class);
    target.addActivityButtonGreened = Utils.findRequiredViewAsType(source, R.id.add_call_activity_button_greened, "field 'addActivityButtonGreened'", Button.class);
    target.opportunityCustomerSelectorFrameLayout = Utils.findRequiredViewAsType(source, R.id.opportunity_customer_selector_frame_layout, "field 'opportunityCustomerSelectorFrameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // Copy kept so the fields can be cleared after the shared reference is dropped.
    AddActivityTypeCallActivity target = this.target;
    // Guards against double clearing. After the first unbind() the target is null and any further
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Done before the field clearing so the binding is marked cleared from this point on.
    this.target = null;

    // Nulls the same fields the constructor assigned, so the activity holds no views after this
    // call.
    target.parentScrollView = null;
    target.channelSpinner = null;
    target.opportunityCustomerTextInputLayout = null;
    target.ibToolbarBack = null;
    target.tvToolbarTitle = null;
    target.thisWillBeAddedAutomaticallyTextView = null;
    target.callTitleEditText = null;
    target.callNoteEditText = null;
    target.opportunitySelector = null;
    target.opportunityCustomerSelection = null;
    target.customerSelector = null;
    target.opportunityCustomerDimmedLinearLayout = null;
    target.forOpportunityCustomerSelector = null;
    target.opportunityCustomerValueArrowImageView = null;
    target.opportunityCustomerValueLinearLayout = null;
    target.opportunityCustomerEditText = null;
    target.opportunityTextView = null;
    target.customerTextView = null;
    target.purposeEditText = null;
    target.callToEditText = null;
    target.callFromEditText = null;
    target.callToTextInputLayout = null;
    target.callToFrameLayout = null;
    target.callFromTextInputLayout = null;
    target.dateEditText = null;
    target.startTimeEditText = null;
    target.endTimeEditText = null;
    target.startTimeInputTextLayout = null;
    target.endTimeInputTextLayout = null;
    target.participantsChipsView = null;
    target.innerFrameLayout = null;
    target.participantsRecyclerView = null;
    target.upperTextView = null;
    target.middleTextView = null;
    target.participantsLinearLayout = null;
    target.topLinearLayout = null;
    target.addActivityButtonGreyed = null;
    target.addActivityButtonGreened = null;
    target.opportunityCustomerSelectorFrameLayout = null;
  }
}
