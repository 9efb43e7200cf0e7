/*
 * Finds the views of an AddActivityTypeCallActivity layout by id, writes each into the activity's
 * own fields, and clears those fields again in unbind. The one-argument constructor searches the
 * window's decor view and delegates to the two-argument constructor, which does every lookup.
 * Among the fields it fills is parentScrollView, which the activity's scrolling Runnable reads, so
 * that Runnable depends on this binding being in place. Every lookup is required: a missing id or
 * a view of another class throws during construction. unbind works once; a second call throws.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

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

import com.belralor.lormetra.R;
import com.belralor.lormetra.features.main.simplestrataactivites.MaterialApplicationSpinner;
import com.belralor.lormetra.features.main.simplestrataactivites.chips.ChipsView;
import com.google.android.material.textfield.TextInputLayout;

public class AddActivityTypeCallActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; held until unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private AddActivityTypeCallActivity target;

  /**
   * Uses the decor view as the search root, so every view inflated through setContentView is
   * reachable; binding before the content view is set makes the first lookup throw.
   */
  public AddActivityTypeCallActivity_ViewBinding(AddActivityTypeCallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root, so lookups run under whichever view is passed rather than the whole
   * window.
   */
  public AddActivityTypeCallActivity_ViewBinding(AddActivityTypeCallActivity target, View source) {
    this.target = target;

    // parentScrollView is the view the scrolling Runnable calls scrollBy on; that call would fail
    // on null once unbind has cleared this field.
    target.parentScrollView = Utils.findRequiredViewAsType(source, R.id.parent_scroll_view, "field 'parentScrollView'", ScrollView.class);
    // The channel spinner is bound as MaterialApplicationSpinner, while the recurrence screen's
    // spinners use MaterialSpinnerxxx; the class given must match the view in the layout or the
    // cast fails.
    target.channelSpinner = Utils.findRequiredViewAsType(source, R.id.add_call_channel_spinner, "field 'channelSpinner'", MaterialApplicationSpinner.class);
    target.opportunityCustomerTextInputLayout = Utils.findRequiredViewAsType(source, R.id.opportunity_text_input_layout, "field 'opportunityCustomerTextInputLayout'", TextInputLayout.class);
    // The toolbar back button, title, and the title and notes edit texts take ids from
    // com.lormetra.stemexe.R, the class the recurrence binding also uses for its toolbar views, so
    // both layouts must define these ids.
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.thisWillBeAddedAutomaticallyTextView = Utils.findRequiredViewAsType(source, R.id.this_will_be_added_automatically_text_view, "field 'thisWillBeAddedAutomaticallyTextView'", TextView.class);
    target.callTitleEditText = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.title_add_activity_edit_text, "field 'callTitleEditText'", EditText.class);
    target.callNoteEditText = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.notes_add_activity_edit_text, "field 'callNoteEditText'", EditText.class);
    // Field names drift from ids: opportunitySelector comes from
    // opportunity_selected_un_selected_linear_layout and opportunityCustomerValueLinearLayout from
    // opportunity_customer_value_dimmed_linear_layout, so find a view here by its field name, not
    // by its id.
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
    // The call-to and call-from inputs are each bound as an EditText and, under a matching id, as
    // a TextInputLayout, so the activity holds the text field and that layout as two fields.
    target.callToTextInputLayout = Utils.findRequiredViewAsType(source, R.id.call_to_text_input_layout, "field 'callToTextInputLayout'", com.google.android.material.textfield.TextInputLayout.class);
    target.callToFrameLayout = Utils.findRequiredViewAsType(source, R.id.call_to_container, "field 'callToFrameLayout'", FrameLayout.class);
    target.callFromTextInputLayout = Utils.findRequiredViewAsType(source, R.id.call_from_text_input_layout, "field 'callFromTextInputLayout'", com.google.android.material.textfield.TextInputLayout.class);
    // dateEditText uses the shared date_edit_text id from com.lormetra.stemexe.R, the same id the
    // recurrence binding stores in repeatEndsOnDateEditText.
    target.dateEditText = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.date_edit_text, "field 'dateEditText'", EditText.class);
    target.startTimeEditText = Utils.findRequiredViewAsType(source, R.id.start_time_edit_text, "field 'startTimeEditText'", EditText.class);
    target.endTimeEditText = Utils.findRequiredViewAsType(source, R.id.end_time_edit_text, "field 'endTimeEditText'", EditText.class);
    target.startTimeInputTextLayout = Utils.findRequiredViewAsType(source, R.id.start_time_edit_text_input_layout, "field 'startTimeInputTextLayout'", com.google.android.material.textfield.TextInputLayout.class);
    target.endTimeInputTextLayout = Utils.findRequiredViewAsType(source, R.id.end_time_edit_text_input_layout, "field 'endTimeInputTextLayout'", com.google.android.material.textfield.TextInputLayout.class);
    // Participants are bound as a ChipsView, a RecyclerView, two label text views and an outline
    // layout, each looked up on its own.
    target.participantsChipsView = Utils.findRequiredViewAsType(source, R.id.participants_chip_view, "field 'participantsChipsView'", ChipsView.class);
    target.innerFrameLayout = Utils.findRequiredViewAsType(source, R.id.inner_frame_layout, "field 'innerFrameLayout'", FrameLayout.class);
    target.participantsRecyclerView = Utils.findRequiredViewAsType(source, R.id.participants_recycler_view, "field 'participantsRecyclerView'", RecyclerView.class);
    target.upperTextView = Utils.findRequiredViewAsType(source, R.id.top_label_chips_text_view, "field 'upperTextView'", TextView.class);
    target.middleTextView = Utils.findRequiredViewAsType(source, R.id.middle_label_chips_text_view, "field 'middleTextView'", TextView.class);
    target.participantsLinearLayout = Utils.findRequiredViewAsType(source, R.id.participants_out_line_linear_layout, "field 'participantsLinearLayout'", LinearLayout.class);
    target.topLinearLayout = Utils.findRequiredViewAsType(source, R.id.top_linear_layout, "field 'topLinearLayout'", LinearLayout.class);
    // The add button exists twice, a greyed and a greened Button with separate ids; both lookups
    // are required, so the layout must hold both at once.
    target.addActivityButtonGreyed = Utils.findRequiredViewAsType(source, R.id.add_call_activity_button_greyed, "field 'addActivityButtonGreyed'", Button.class);
    target.addActivityButtonGreened = Utils.findRequiredViewAsType(source, R.id.add_call_activity_button_greened, "field 'addActivityButtonGreened'", Button.class);
    target.opportunityCustomerSelectorFrameLayout = Utils.findRequiredViewAsType(source, R.id.opportunity_customer_selector_frame_layout, "field 'opportunityCustomerSelectorFrameLayout'", FrameLayout.class);
  }

  /**
   * Releases the activity; throws IllegalStateException if this binding was already unbound.
   */
  @Override
  public void unbind() {
    AddActivityTypeCallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the stored target first drops the binding's hold on the activity and makes a later
    // call fail the check above.
    this.target = null;

    // Clears every view field the constructor set, in the same order, so afterwards the activity's
    // view fields, parentScrollView included, read null.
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
