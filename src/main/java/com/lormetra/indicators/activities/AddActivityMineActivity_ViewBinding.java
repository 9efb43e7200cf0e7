/*
 * Looks up widgets of the add-activity screen by resource id inside a root view and stores each
 * one into a field of the activity, then later sets those same fields back to null. Construction
 * does all the lookups at once; the one-argument constructor picks the window's decor view as the
 * root and hands off to the two-argument one, which does the work. The only state this object
 * keeps is the target reference, which unbind clears to mark the bindings as released. Bind after
 * the layout is inflated into the window, and call unbind at most once, because a second call
 * throws.
 */
package com.lormetra.indicators.activities;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetra.indicators.R;
import com.lormetra.indicators.views.ChipsView;
import com.lormetra.indicators.views.MaterialSpinner;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Implements ButterKnife's Unbinder, so the caller keeps the returned instance and calls unbind on
 * it when the activity's views are torn down. Every target field written here must be visible to
 * this class, so none of them can be private.
 */
public class AddActivityMineActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind, where it becomes null; unbind reads null as
   * "already cleared" and refuses to run again.
   */
  private AddActivityMineActivity target;

  /**
   * Convenience entry for an activity whose content view is already set; called before
   * setContentView, the first required lookup finds nothing and ButterKnife throws
   * IllegalStateException.
   */
  public AddActivityMineActivity_ViewBinding(AddActivityMineActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the inflated content,
    // including the toolbar, can be found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Works against any view tree that contains all the listed ids. Each lookup throws
   * IllegalStateException when its id is absent or the found view cannot be cast to the stated
   * class, and nothing is rolled back, so fields assigned before a failing lookup keep their views
   * while the constructor itself fails.
   */
  public AddActivityMineActivity_ViewBinding(AddActivityMineActivity target, View source) {
    this.target = target;

    // The quoted "field '...'" text is only used to build the error message when the lookup fails,
    // for example "Required view ... for field 'sharedSelectorLinearLayout' was not found"; when
    // renaming a field, update this text too so the message still names the right field.
    target.sharedSelectorLinearLayout = Utils.findRequiredViewAsType(source, R.id.shared_selected_un_selected_linear_layout, "field 'sharedSelectorLinearLayout'", LinearLayout.class);
    target.assignedSelectorLinearLayout = Utils.findRequiredViewAsType(source, R.id.assigned_selected_un_selected_linear_layout, "field 'assignedSelectorLinearLayout'", LinearLayout.class);
    target.assignedSelectorTextView = Utils.findRequiredViewAsType(source, R.id.assigned_selector_text_view, "field 'assignedSelectorTextView'", TextView.class);
    target.sharedSelectorTextView = Utils.findRequiredViewAsType(source, R.id.shared_selector_text_view, "field 'sharedSelectorTextView'", TextView.class);
    target.activityTypeTextView = Utils.findRequiredViewAsType(source, R.id.activity_type_text_view, "field 'activityTypeTextView'", TextView.class);
    target.assignedSharedFrameLayout = Utils.findRequiredViewAsType(source, R.id.assigned_shared_container, "field 'assignedSharedFrameLayout'", FrameLayout.class);
    // The TextInputLayout and the EditText inside it are looked up separately by their own ids, so
    // the layout must give both of them ids; finding the layout does not supply its child.
    target.maxNumberOfPeopleWhoCanClaimInputTextLayout = Utils.findRequiredViewAsType(source, R.id.max_number_of_people_input_layout, "field 'maxNumberOfPeopleWhoCanClaimInputTextLayout'", TextInputLayout.class);
    target.maxNumberOfPeopleWhoCanClaimEditText = Utils.findRequiredViewAsType(source, R.id.max_number_of_people_edit_text, "field 'maxNumberOfPeopleWhoCanClaimEditText'", EditText.class);
    target.sharedActivityMessageLinearLayout = Utils.findRequiredViewAsType(source, R.id.shared_activity_message_linear_layout, "field 'sharedActivityMessageLinearLayout'", LinearLayout.class);
    target.settingsLinearLayout = Utils.findRequiredViewAsType(source, R.id.settings_linear_layout, "field 'settingsLinearLayout'", LinearLayout.class);
    target.backLogImportantContainer = Utils.findRequiredViewAsType(source, R.id.back_log_important_frame_layout, "field 'backLogImportantContainer'", FrameLayout.class);
    target.importantContainer = Utils.findRequiredViewAsType(source, R.id.important_frame_layout, "field 'importantContainer'", FrameLayout.class);
    // This is the androidx appcompat Toolbar, so a layout that declares the platform
    // android.widget.Toolbar under this id fails the cast and throws here.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.topLinearLayout = Utils.findRequiredViewAsType(source, R.id.top_linear_layout, "field 'topLinearLayout'", LinearLayout.class);
    target.progressContainer = Utils.findRequiredViewAsType(source, R.id.progress_container, "field 'progressContainer'", LinearLayout.class);
    target.settingsInnerLinearLayout = Utils.findRequiredViewAsType(source, R.id.settings_inner_linear_layout, "field 'settingsInnerLinearLayout'", LinearLayout.class);
    target.recurrenceRepeatTextView = Utils.findRequiredViewAsType(source, R.id.recurrence_repeat_text_view, "field 'recurrenceRepeatTextView'", TextView.class);
    target.uploadAttachmentLinearLayout = Utils.findRequiredViewAsType(source, R.id.upload_attachment_linear_layout, "field 'uploadAttachmentLinearLayout'", LinearLayout.class);
    target.attachedFileLinearLayout = Utils.findRequiredViewAsType(source, R.id.attached_file_linear_layout, "field 'attachedFileLinearLayout'", LinearLayout.class);
    target.forContainer = Utils.findRequiredViewAsType(source, R.id.for_container, "field 'forContainer'", FrameLayout.class);
    // The description string copies the field name exactly, capital first letter included, so the
    // error message matches the declared field.
    target.OpportunityCustomerDimmedLayout = Utils.findRequiredViewAsType(source, R.id.opportunity_customer_value_dimmed_linear_layout, "field 'OpportunityCustomerDimmedLayout'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    target.ibToolbarRight = Utils.findRequiredViewAsType(source, R.id.ibToolbarRight, "field 'ibToolbarRight'", ImageButton.class);
    // Lookup goes only by resource id; here add_activity_button lands in addActivityButtonGreyed,
    // so renaming the field changes nothing in the layout, while renaming the id in the layout
    // requires changing it here.
    target.addActivityButtonGreyed = Utils.findRequiredViewAsType(source, R.id.add_activity_button, "field 'addActivityButtonGreyed'", Button.class);
    target.addActivityOppProContainer = Utils.findRequiredViewAsType(source, R.id.add_activity_opp_pro_container, "field 'addActivityOppProContainer'", LinearLayout.class);
    target.opportunityContainer = Utils.findRequiredViewAsType(source, R.id.opportunity_container, "field 'opportunityContainer'", FrameLayout.class);
    target.logEffortAddActivityButton = Utils.findRequiredViewAsType(source, R.id.log_efforts_add_activity_button, "field 'logEffortAddActivityButton'", Button.class);
    // The id date_edit_text is stored in indicatorDueDate, and title_add_activity_edit_text below
    // is stored in indicatorDescription, so search by id, not by field name, when tracing a widget
    // back to the layout.
    target.indicatorDueDate = Utils.findRequiredViewAsType(source, R.id.date_edit_text, "field 'indicatorDueDate'", EditText.class);
    target.notesEditText = Utils.findRequiredViewAsType(source, R.id.notes_add_activity_edit_text, "field 'notesEditText'", EditText.class);
    target.targetEditText = Utils.findRequiredViewAsType(source, R.id.target_edit_text, "field 'targetEditText'", EditText.class);
    target.targetEPMEditText = Utils.findRequiredViewAsType(source, R.id.target_epm_edit_text, "field 'targetEPMEditText'", EditText.class);
    target.actualEPMEditText = Utils.findRequiredViewAsType(source, R.id.actual_epm_edit_text, "field 'actualEPMEditText'", EditText.class);
    target.actualEditText = Utils.findRequiredViewAsType(source, R.id.actual_edit_text, "field 'actualEditText'", EditText.class);
    target.indicatorDescription = Utils.findRequiredViewAsType(source, R.id.title_add_activity_edit_text, "field 'indicatorDescription'", EditText.class);
    target.loggedActualsContainer = Utils.findRequiredViewAsType(source, R.id.logged_actuals_container_add_activity, "field 'loggedActualsContainer'", LinearLayout.class);
    target.opportunityTextView = Utils.findRequiredViewAsType(source, R.id.opportunity_text_view, "field 'opportunityTextView'", TextView.class);
    target.customerTextView = Utils.findRequiredViewAsType(source, R.id.customer_text_view, "field 'customerTextView'", TextView.class);
    target.salesJobTextView = Utils.findRequiredViewAsType(source, R.id.sales_job_text_view, "field 'salesJobTextView'", TextView.class);
    target.advancedModeAddActivityContainer = Utils.findRequiredViewAsType(source, R.id.advanced_mode_add_activity_container, "field 'advancedModeAddActivityContainer'", LinearLayout.class);
    target.opportunitySelector = Utils.findRequiredViewAsType(source, R.id.opportunity_selected_un_selected_linear_layout, "field 'opportunitySelector'", LinearLayout.class);
    target.opportunityCustomerSelection = Utils.findRequiredViewAsType(source, R.id.opportunity_customer_selection_linear_layout, "field 'opportunityCustomerSelection'", LinearLayout.class);
    target.customerSelector = Utils.findRequiredViewAsType(source, R.id.customer_selected_un_selected_linear_layout, "field 'customerSelector'", LinearLayout.class);
    target.salesJobSelector = Utils.findRequiredViewAsType(source, R.id.sales_job_selected_un_selected_linear_layout, "field 'salesJobSelector'", LinearLayout.class);
    target.belowLinearLayout = Utils.findRequiredViewAsType(source, R.id.below_linear_layout, "field 'belowLinearLayout'", LinearLayout.class);
    target.assignedToImportantSelectedLinearLayout = Utils.findRequiredViewAsType(source, R.id.assigned_to_important_selected_linear_layout, "field 'assignedToImportantSelectedLinearLayout'", LinearLayout.class);
    target.assignedToImportantUnSelectedLinearLayout = Utils.findRequiredViewAsType(source, R.id.assigned_to_important_un_selected_linear_layout, "field 'assignedToImportantUnSelectedLinearLayout'", LinearLayout.class);
    target.assignedToFollowSelectedLinearLayout = Utils.findRequiredViewAsType(source, R.id.assigned_to_following_selected_linear_layout, "field 'assignedToFollowSelectedLinearLayout'", LinearLayout.class);
    target.assignedToFollowUnSelectedLinearLayout = Utils.findRequiredViewAsType(source, R.id.assigned_to_following_un_selected_linear_layout, "field 'assignedToFollowUnSelectedLinearLayout'", LinearLayout.class);
    target.importantSelectedLinearLayout = Utils.findRequiredViewAsType(source, R.id.important_selected_linear_layout, "field 'importantSelectedLinearLayout'", LinearLayout.class);
    target.importantUnSelectedLinearLayout = Utils.findRequiredViewAsType(source, R.id.important_un_selected_linear_layout, "field 'importantUnSelectedLinearLayout'", LinearLayout.class);
    target.backLogImportantSelectedLinearLayout = Utils.findRequiredViewAsType(source, R.id.back_log_important_selected_linear_layout, "field 'backLogImportantSelectedLinearLayout'", LinearLayout.class);
    target.backLogImportantUnSelectedLinearLayout = Utils.findRequiredViewAsType(source, R.id.back_log_important_un_selected_linear_layout, "field 'backLogImportantUnSelectedLinearLayout'", LinearLayout.class);
    target.assignedToImportantFollowLinearLayout = Utils.findRequiredViewAsType(source, R.id.assigned_to_important_follow_linear_layout, "field 'assignedToImportantFollowLinearLayout'", LinearLayout.class);
    // Unlike the other lookups this one has no class argument and performs no cast, so the layout
    // may declare any View type under advanced_mode_empty_view without breaking binding.
    target.advancedModeEmptyView = Utils.findRequiredView(source, R.id.advanced_mode_empty_view, "field 'advancedModeEmptyView'");
    target.dueDateContainer = Utils.findRequiredViewAsType(source, R.id.due_date_container, "field 'dueDateContainer'", FrameLayout.class);
    target.start_date_container = Utils.findRequiredViewAsType(source, R.id.start_date_container, "field 'start_date_container'", FrameLayout.class);
    target.assignedToFrameLayout = Utils.findRequiredViewAsType(source, R.id.assigned_to_frame_layout, "field 'assignedToFrameLayout'", FrameLayout.class);
    target.loggedEffortFrameLayout = Utils.findRequiredViewAsType(source, R.id.logged_effort_frame_layout, "field 'loggedEffortFrameLayout'", FrameLayout.class);
    // The id ivGroupArrow does not follow the snake_case pattern of most ids here, so a rename in
    // the layout must match this spelling exactly.
    target.arrowUpDownImageView = Utils.findRequiredViewAsType(source, R.id.ivGroupArrow, "field 'arrowUpDownImageView'", ImageView.class);
    target.jobEditText = Utils.findRequiredViewAsType(source, R.id.job_edit_text, "field 'jobEditText'", EditText.class);
    target.jobTextInputLayout = Utils.findRequiredViewAsType(source, R.id.job_text_input_layout, "field 'jobTextInputLayout'", TextInputLayout.class);
    target.jobEditTextContainer = Utils.findRequiredViewAsType(source, R.id.job_edit_text_container, "field 'jobEditTextContainer'", FrameLayout.class);
    target.attachmentFrameLayout = Utils.findRequiredViewAsType(source, R.id.attachment_frame_layout, "field 'attachmentFrameLayout'", FrameLayout.class);
    target.boardEditTextContainer = Utils.findRequiredViewAsType(source, R.id.board_container, "field 'boardEditTextContainer'", FrameLayout.class);
    target.applicationContainer = Utils.findRequiredViewAsType(source, R.id.application_container, "field 'applicationContainer'", FrameLayout.class);
    // The cast accepts AutoCompleteTextView or any subclass of it, so the layout can use a
    // specialised autocomplete widget under this id; a plain EditText would fail the cast.
    target.targetUnitEditText = Utils.findRequiredViewAsType(source, R.id.target_unit_edit_text, "field 'targetUnitEditText'", AutoCompleteTextView.class);
    target.targetUnitInputLayout = Utils.findRequiredViewAsType(source, R.id.target_unit_text_input_layout, "field 'targetUnitInputLayout'", TextInputLayout.class);
    target.targetEPMInputLayout = Utils.findRequiredViewAsType(source, R.id.target_epm_text_input_layout, "field 'targetEPMInputLayout'", TextInputLayout.class);
    target.actualEPMInputLayout = Utils.findRequiredViewAsType(source, R.id.actual_epm_text_input_layout, "field 'actualEPMInputLayout'", TextInputLayout.class);
    target.notesTextInputLayout = Utils.findRequiredViewAsType(source, R.id.notes_text_input_layout, "field 'notesTextInputLayout'", TextInputLayout.class);
    target.projectTextInputLayout = Utils.findRequiredViewAsType(source, R.id.project_text_input_layout, "field 'projectTextInputLayout'", TextInputLayout.class);
    target.titleTextInputLayout = Utils.findRequiredViewAsType(source, R.id.title_text_input_layout, "field 'titleTextInputLayout'", TextInputLayout.class);
    target.actualUnitInputLayout = Utils.findRequiredViewAsType(source, R.id.actual_unit_text_input_layout, "field 'actualUnitInputLayout'", TextInputLayout.class);
    // EditText lookups accept subclasses too, so for example a TextInputEditText under this id
    // passes, while a TextView that is not an EditText throws IllegalStateException.
    target.weightAddActivityEditText = Utils.findRequiredViewAsType(source, R.id.weight_add_activity_edit_text, "field 'weightAddActivityEditText'", EditText.class);
    target.conditionAddActivityEditText = Utils.findRequiredViewAsType(source, R.id.condition_add_activity_edit_text, "field 'conditionAddActivityEditText'", EditText.class);
    target.actualUnitEditText = Utils.findRequiredViewAsType(source, R.id.actual_unit_edit_text, "field 'actualUnitEditText'", EditText.class);
    target.projectEditText = Utils.findRequiredViewAsType(source, R.id.project_edit_text, "field 'projectEditText'", EditText.class);
    // start_date_edit_text and start_date_container keep the id's snake_case as their field names;
    // the description strings mirror that spelling.
    target.start_date_edit_text = Utils.findRequiredViewAsType(source, R.id.start_date_edit_text, "field 'start_date_edit_text'", EditText.class);
    target.boardImageView = Utils.findRequiredViewAsType(source, R.id.board_image_view, "field 'boardImageView'", ImageView.class);
    target.boardDimmedLinearLayout = Utils.findRequiredViewAsType(source, R.id.board_dimmed_linear_layout, "field 'boardDimmedLinearLayout'", LinearLayout.class);
    target.assignedToEditText = Utils.findRequiredViewAsType(source, R.id.assign_to_edit_text, "field 'assignedToEditText'", EditText.class);
    target.loggedEffortsTextView = Utils.findRequiredViewAsType(source, R.id.logged_efforts_text_view, "field 'loggedEffortsTextView'", TextView.class);
    target.editLoggedEfforts = Utils.findRequiredViewAsType(source, R.id.edit_logged_efforts, "field 'editLoggedEfforts'", ImageView.class);
    target.weightImageView = Utils.findRequiredViewAsType(source, R.id.weight_image_view, "field 'weightImageView'", ImageView.class);
    target.conditionImageView = Utils.findRequiredViewAsType(source, R.id.condition_image_view, "field 'conditionImageView'", ImageView.class);
    target.targetUnitImageView = Utils.findRequiredViewAsType(source, R.id.unit_image_view, "field 'targetUnitImageView'", ImageView.class);
    // MaterialSpinner is the app's own view class, so the layout must declare that class, or a
    // subclass of it, under this id; a platform Spinner fails the cast.
    target.conditionSpinner = Utils.findRequiredViewAsType(source, R.id.add_activity_condition_spinner, "field 'conditionSpinner'", MaterialSpinner.class);
    target.opportunityCustomerTextInputLayout = Utils.findRequiredViewAsType(source, R.id.opportunity_text_input_layout, "field 'opportunityCustomerTextInputLayout'", TextInputLayout.class);
    target.forSpinner = Utils.findRequiredViewAsType(source, R.id.add_activity_for_spinner, "field 'forSpinner'", MaterialSpinner.class);
    target.purposeEditText = Utils.findRequiredViewAsType(source, R.id.purpose_edit_text, "field 'purposeEditText'", EditText.class);
    target.opportunityCustomerEditText = Utils.findRequiredViewAsType(source, R.id.opportunity_edit_text, "field 'opportunityCustomerEditText'", EditText.class);
    // The generic field name imageView holds the arrow found under
    // opportunity_customer_arrow_image_view, not any other image on the screen.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.opportunity_customer_arrow_image_view, "field 'imageView'", ImageView.class);
    target.applicationSpinner = Utils.findRequiredViewAsType(source, R.id.add_activity_application_spinner, "field 'applicationSpinner'", MaterialSpinner.class);
    target.targetUnitDimmedLinearLayout = Utils.findRequiredViewAsType(source, R.id.target_dimmed_linear_layout, "field 'targetUnitDimmedLinearLayout'", LinearLayout.class);
    target.weightDimmedLinearLayout = Utils.findRequiredViewAsType(source, R.id.weight_dimmed_linear_layout, "field 'weightDimmedLinearLayout'", LinearLayout.class);
    target.conditionDimmedLinearLayout = Utils.findRequiredViewAsType(source, R.id.condition_dimmed_linear_layout, "field 'conditionDimmedLinearLayout'", LinearLayout.class);
    target.applicationDimmedLinearLayout = Utils.findRequiredViewAsType(source, R.id.application_dimmed_linear_layout, "field 'applicationDimmedLinearLayout'", LinearLayout.class);
    // ChipsView is another class from the app's views package, and the same cast rule applies: the
    // layout element must be that class or extend it.
    target.shareWithChipsView = Utils.findRequiredViewAsType(source, R.id.share_with_chip_view, "field 'shareWithChipsView'", ChipsView.class);
    target.shareWithContainer = Utils.findRequiredViewAsType(source, R.id.share_with_container, "field 'shareWithContainer'", FrameLayout.class);
    // RecyclerView comes from androidx, so the layout must use
    // androidx.recyclerview.widget.RecyclerView for the cast to succeed.
    target.shareWithRecyclerView = Utils.findRequiredViewAsType(source, R.id.share_with_recycler_view, "field 'shareWithRecyclerView'", RecyclerView.class);
    target.upperTextView = Utils.findRequiredViewAsType(source, R.id.top_label_chips_text_view, "field 'upperTextView'", TextView.class);
    target.middleTextView = Utils.findRequiredViewAsType(source, R.id.middle_label_chips_text_view, "field 'middleTextView'", TextView.class);
    target.shareWithOutLinearLayout = Utils.findRequiredViewAsType(source, R.id.share_with_out_line_linear_layout, "field 'shareWithOutLinearLayout'", LinearLayout.class);
    // The cast requires android.widget.ScrollView or a subclass; replacing it in the layout with
    // androidx NestedScrollView, which extends FrameLayout rather than ScrollView, would throw
    // here.
    target.parentScrollView = Utils.findRequiredViewAsType(source, R.id.parent_scroll_view, "field 'parentScrollView'", ScrollView.class);
    // Last lookup. Adding a bound widget means adding a field to the activity, a lookup in this
    // list and a matching null assignment in unbind; leaving out the last step keeps that view
    // referenced after unbind.
    target.addCloseActivityButton = Utils.findRequiredViewAsType(source, R.id.add_close_activity_button, "field 'addCloseActivityButton'", Button.class);
  }

  /**
   * Overrides Unbinder.unbind; the activity's code calls it once when its views go away, after
   * which every field listed below reads null.
   */
  @Override
  public void unbind() {
    // Copies the reference into a local first because the instance field is cleared before the
    // widget fields are reset through it.
    AddActivityMineActivity target = this.target;
    // Guards against a repeated call: the first unbind leaves the field null, so a second call on
    // the same instance throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first marks this binding as released and drops its own hold on the
    // activity, so the check above catches any further call.
    this.target = null;

    // Resets each bound field so the activity no longer holds references to its old views; code
    // that runs after unbind, such as late callbacks, must check these fields for null before use.
    target.sharedSelectorLinearLayout = null;
    target.assignedSelectorLinearLayout = null;
    target.assignedSelectorTextView = null;
    target.sharedSelectorTextView = null;
    target.activityTypeTextView = null;
    target.assignedSharedFrameLayout = null;
    target.maxNumberOfPeopleWhoCanClaimInputTextLayout = null;
    target.maxNumberOfPeopleWhoCanClaimEditText = null;
    target.sharedActivityMessageLinearLayout = null;
    target.settingsLinearLayout = null;
    target.backLogImportantContainer = null;
    target.importantContainer = null;
    target.toolbar = null;
    target.topLinearLayout = null;
    target.progressContainer = null;
    target.settingsInnerLinearLayout = null;
    target.recurrenceRepeatTextView = null;
    target.uploadAttachmentLinearLayout = null;
    target.attachedFileLinearLayout = null;
    target.forContainer = null;
    target.OpportunityCustomerDimmedLayout = null;
    target.tvToolbarTitle = null;
    target.ibToolbarBack = null;
    target.ibToolbarRight = null;
    target.addActivityButtonGreyed = null;
    target.addActivityOppProContainer = null;
    target.opportunityContainer = null;
    target.logEffortAddActivityButton = null;
    target.indicatorDueDate = null;
    target.notesEditText = null;
    target.targetEditText = null;
    target.targetEPMEditText = null;
    target.actualEPMEditText = null;
    target.actualEditText = null;
    target.indicatorDescription = null;
    target.loggedActualsContainer = null;
    target.opportunityTextView = null;
    target.customerTextView = null;
    target.salesJobTextView = null;
    target.advancedModeAddActivityContainer = null;
    target.opportunitySelector = null;
    target.opportunityCustomerSelection = null;
    target.customerSelector = null;
    target.salesJobSelector = null;
    target.belowLinearLayout = null;
    target.assignedToImportantSelectedLinearLayout = null;
    target.assignedToImportantUnSelectedLinearLayout = null;
    target.assignedToFollowSelectedLinearLayout = null;
    target.assignedToFollowUnSelectedLinearLayout = null;
    target.importantSelectedLinearLayout = null;
    target.importantUnSelectedLinearLayout = null;
    target.backLogImportantSelectedLinearLayout = null;
    target.backLogImportantUnSelectedLinearLayout = null;
    target.assignedToImportantFollowLinearLayout = null;
    // Cleared the same way as the typed fields even though it was bound without a cast.
    target.advancedModeEmptyView = null;
    target.dueDateContainer = null;
    target.start_date_container = null;
    target.assignedToFrameLayout = null;
    target.loggedEffortFrameLayout = null;
    target.arrowUpDownImageView = null;
    target.jobEditText = null;
    target.jobTextInputLayout = null;
    target.jobEditTextContainer = null;
    target.attachmentFrameLayout = null;
    target.boardEditTextContainer = null;
    target.applicationContainer = null;
    target.targetUnitEditText = null;
    target.targetUnitInputLayout = null;
    target.targetEPMInputLayout = null;
    target.actualEPMInputLayout = null;
    target.notesTextInputLayout = null;
    target.projectTextInputLayout = null;
    target.titleTextInputLayout = null;
    target.actualUnitInputLayout = null;
    target.weightAddActivityEditText = null;
    target.conditionAddActivityEditText = null;
    target.actualUnitEditText = null;
    target.projectEditText = null;
    target.start_date_edit_text = null;
    target.boardImageView = null;
    target.boardDimmedLinearLayout = null;
    target.assignedToEditText = null;
    target.loggedEffortsTextView = null;
    target.editLoggedEfforts = null;
    target.weightImageView = null;
    target.conditionImageView = null;
    target.targetUnitImageView = null;
    target.conditionSpinner = null;
    target.opportunityCustomerTextInputLayout = null;
    target.forSpinner = null;
    target.purposeEditText = null;
    target.opportunityCustomerEditText = null;
    target.imageView = null;
    target.applicationSpinner = null;
    target.targetUnitDimmedLinearLayout = null;
    target.weightDimmedLinearLayout = null;
    target.conditionDimmedLinearLayout = null;
    target.applicationDimmedLinearLayout = null;
    target.shareWithChipsView = null;
    target.shareWithContainer = null;
    target.shareWithRecyclerView = null;
    target.upperTextView = null;
    target.middleTextView = null;
    target.shareWithOutLinearLayout = null;
    target.parentScrollView = null;
    // Final reset; this list should name exactly the fields assigned in the constructor, since any
    // field missing here keeps pointing at a view after unbind.
    target.addCloseActivityButton = null;
  }
}
