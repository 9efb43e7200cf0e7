/*
 * Connects the add-activity screen's fields to the views of its inflated layout, and later
 * releases them. The constructor looks up each view by resource id under one root view, checks its
 * class, and stores it straight into a field of the target activity. Those fields must therefore
 * not be private to the activity. unbind is the paired teardown: it drops the stored activity
 * reference and sets the same fields back to null, after which the activity must not touch them.
 * The binding must be created after the activity's content view exists, and unbind may run only
 * once per binding.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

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

import com.belralor.lormetra.R;
import com.belralor.lormetra.features.main.simplestrataactivites.MaterialSpinnerxxx;
import com.belralor.lormetra.features.main.simplestrataactivites.chips.ChipsView;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Implements ButterKnife's Unbinder, so whoever creates a binding keeps the returned object and
 * calls unbind on it when the views are no longer needed.
 */
public class AddActivityMineActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is non-null from construction until the first unbind, and unbind
   * uses null here to detect a second call.
   */
  private AddActivityMineActivity target;

  /**
   * Uses the window's decor view as the search root, so every id below is looked up across the
   * whole window. The activity must already have set its content view; if this runs earlier, the
   * first lookup finds nothing and throws.
   */
  public AddActivityMineActivity_ViewBinding(AddActivityMineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an explicit root view. The view passed as source must contain every id below,
   * because each lookup here is required and none is optional.
   */
  public AddActivityMineActivity_ViewBinding(AddActivityMineActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call finds the view by id under source, then casts it to the
    // given class. A missing view, or one of another class, throws IllegalStateException with the
    // quoted field description in its message. Lookups run top to bottom, so a failure leaves
    // earlier fields assigned and later ones untouched, while this.target is already set.
    target.sharedSelectorLinearLayout = Utils.findRequiredViewAsType(source, R.id.shared_selected_un_selected_linear_layout, "field 'sharedSelectorLinearLayout'", LinearLayout.class);
    target.assignedSelectorLinearLayout = Utils.findRequiredViewAsType(source, R.id.assigned_selected_un_selected_linear_layout, "field 'assignedSelectorLinearLayout'", LinearLayout.class);
    // Selector layouts and their text views are bound through separate ids. A layout change that
    // merges them must still keep both ids, with the LinearLayout and TextView types.
    target.assignedSelectorTextView = Utils.findRequiredViewAsType(source, R.id.assigned_selector_text_view, "field 'assignedSelectorTextView'", TextView.class);
    target.sharedSelectorTextView = Utils.findRequiredViewAsType(source, R.id.shared_selector_text_view, "field 'sharedSelectorTextView'", TextView.class);
    target.activityTypeTextView = Utils.findRequiredViewAsType(source, R.id.activity_type_text_view, "field 'activityTypeTextView'", TextView.class);
    target.assignedSharedFrameLayout = Utils.findRequiredViewAsType(source, R.id.assigned_shared_container, "field 'assignedSharedFrameLayout'", FrameLayout.class);
    // The input layout and the edit text inside it come from separate ids, and each is required. A
    // layout that drops the wrapper but keeps the edit text still fails here.
    target.maxNumberOfPeopleWhoCanClaimInputTextLayout = Utils.findRequiredViewAsType(source, R.id.max_number_of_people_input_layout, "field 'maxNumberOfPeopleWhoCanClaimInputTextLayout'", TextInputLayout.class);
    target.maxNumberOfPeopleWhoCanClaimEditText = Utils.findRequiredViewAsType(source, R.id.max_number_of_people_edit_text, "field 'maxNumberOfPeopleWhoCanClaimEditText'", EditText.class);
    target.sharedActivityMessageLinearLayout = Utils.findRequiredViewAsType(source, R.id.shared_activity_message_linear_layout, "field 'sharedActivityMessageLinearLayout'", LinearLayout.class);
    target.settingsLinearLayout = Utils.findRequiredViewAsType(source, R.id.settings_linear_layout, "field 'settingsLinearLayout'", LinearLayout.class);
    target.backLogImportantContainer = Utils.findRequiredViewAsType(source, R.id.back_log_important_frame_layout, "field 'backLogImportantContainer'", FrameLayout.class);
    target.importantContainer = Utils.findRequiredViewAsType(source, R.id.important_frame_layout, "field 'importantContainer'", FrameLayout.class);
    // The toolbar id is taken from a third R class, separate from the screen's own R class and
    // from the one used for the title and back button ids. All of these must resolve to ids
    // present in the same inflated hierarchy. The view must be the AndroidX appcompat Toolbar or a
    // subclass; a platform android.widget.Toolbar fails the cast.
    target.toolbar = Utils.findRequiredViewAsType(source, com.valrelia.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.topLinearLayout = Utils.findRequiredViewAsType(source, R.id.top_linear_layout, "field 'topLinearLayout'", LinearLayout.class);
    target.progressContainer = Utils.findRequiredViewAsType(source, R.id.progress_container, "field 'progressContainer'", LinearLayout.class);
    target.settingsInnerLinearLayout = Utils.findRequiredViewAsType(source, R.id.settings_inner_linear_layout, "field 'settingsInnerLinearLayout'", LinearLayout.class);
    target.recurrenceRepeatTextView = Utils.findRequiredViewAsType(source, R.id.recurrence_repeat_text_view, "field 'recurrenceRepeatTextView'", TextView.class);
    target.uploadAttachmentLinearLayout = Utils.findRequiredViewAsType(source, R.id.upload_attachment_linear_layout, "field 'uploadAttachmentLinearLayout'", LinearLayout.class);
    target.attachedFileLinearLayout = Utils.findRequiredViewAsType(source, R.id.attached_file_linear_layout, "field 'attachedFileLinearLayout'", LinearLayout.class);
    target.forContainer = Utils.findRequiredViewAsType(source, R.id.for_container, "field 'forContainer'", FrameLayout.class);
    target.OpportunityCustomerDimmedLayout = Utils.findRequiredViewAsType(source, R.id.opportunity_customer_value_dimmed_linear_layout, "field 'OpportunityCustomerDimmedLayout'", LinearLayout.class);
    // These toolbar ids come from the com.lormetra.stemexe R class. Any layout that replaces the
    // toolbar must keep those exact ids and the ImageButton and TextView types.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    target.ibToolbarRight = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.ibToolbarRight, "field 'ibToolbarRight'", ImageButton.class);
    // addActivityButtonGreyed is bound to the add_activity_button id, so code that enables,
    // disables or restyles this field acts on that view.
    target.addActivityButtonGreyed = Utils.findRequiredViewAsType(source, R.id.add_activity_button, "field 'addActivityButtonGreyed'", Button.class);
    target.addActivityOppProContainer = Utils.findRequiredViewAsType(source, R.id.add_activity_opp_pro_container, "field 'addActivityOppProContainer'", LinearLayout.class);
    target.opportunityContainer = Utils.findRequiredViewAsType(source, R.id.opportunity_container, "field 'opportunityContainer'", FrameLayout.class);
    // logEffortAddActivityButton and addActivityButtonGreyed above are two distinct required
    // buttons, and both must be Button or a subclass.
    target.logEffortAddActivityButton = Utils.findRequiredViewAsType(source, R.id.log_efforts_add_activity_button, "field 'logEffortAddActivityButton'", Button.class);
    // indicatorDueDate is bound to date_edit_text from the other R class, not to an id in the
    // screen's own R class. start_date_edit_text further down is resolved the same way.
    target.indicatorDueDate = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.date_edit_text, "field 'indicatorDueDate'", EditText.class);
    target.notesEditText = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.notes_add_activity_edit_text, "field 'notesEditText'", EditText.class);
    target.targetEditText = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.target_edit_text, "field 'targetEditText'", EditText.class);
    // The target and actual EPM fields come from the screen's own R class, while targetEditText
    // above comes from the other one. Ids for related inputs are therefore split across both
    // classes, and a rename must touch the right one.
    target.targetEPMEditText = Utils.findRequiredViewAsType(source, R.id.target_epm_edit_text, "field 'targetEPMEditText'", EditText.class);
    target.actualEPMEditText = Utils.findRequiredViewAsType(source, R.id.actual_epm_edit_text, "field 'actualEPMEditText'", EditText.class);
    target.actualEditText = Utils.findRequiredViewAsType(source, R.id.actual_edit_text, "field 'actualEditText'", EditText.class);
    // indicatorDescription is bound to the title edit text id from the com.lormetra.stemexe R
    // class. Code that reads this field is reading that view.
    target.indicatorDescription = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.title_add_activity_edit_text, "field 'indicatorDescription'", EditText.class);
    target.loggedActualsContainer = Utils.findRequiredViewAsType(source, R.id.logged_actuals_container_add_activity, "field 'loggedActualsContainer'", LinearLayout.class);
    target.opportunityTextView = Utils.findRequiredViewAsType(source, R.id.opportunity_text_view, "field 'opportunityTextView'", TextView.class);
    target.customerTextView = Utils.findRequiredViewAsType(source, R.id.customer_text_view, "field 'customerTextView'", TextView.class);
    target.salesJobTextView = Utils.findRequiredViewAsType(source, R.id.sales_job_text_view, "field 'salesJobTextView'", TextView.class);
    target.advancedModeAddActivityContainer = Utils.findRequiredViewAsType(source, R.id.advanced_mode_add_activity_container, "field 'advancedModeAddActivityContainer'", LinearLayout.class);
    target.opportunitySelector = Utils.findRequiredViewAsType(source, R.id.opportunity_selected_un_selected_linear_layout, "field 'opportunitySelector'", LinearLayout.class);
    target.opportunityCustomerSelection = Utils.findRequiredViewAsType(source, R.id.opportunity_customer_selection_linear_layout, "field 'opportunityCustomerSelection'", LinearLayout.class);
    target.customerSelector = Utils.findRequiredViewAsType(source, R.id.customer_selected_un_selected_linear_layout, "field 'customerSelector'", LinearLayout.class);
    target.salesJobSelector = Utils.findRequiredViewAsType(source, R.id.sales_job_selected_un_selected_linear_layout, "field 'salesJobSelector'", LinearLayout.class);
    target.jobHeading = Utils.findRequiredViewAsType(source, R.id.job_heading, "field 'jobHeading'", TextView.class);
    target.belowLinearLayout = Utils.findRequiredViewAsType(source, R.id.below_linear_layout, "field 'belowLinearLayout'", LinearLayout.class);
    // Each selected and un-selected state has its own required layout. Both views of a pair must
    // exist in the hierarchy at once, even if only one is shown at a time.
    target.assignedToImportantSelectedLinearLayout = Utils.findRequiredViewAsType(source, R.id.assigned_to_important_selected_linear_layout, "field 'assignedToImportantSelectedLinearLayout'", LinearLayout.class);
    target.assignedToImportantUnSelectedLinearLayout = Utils.findRequiredViewAsType(source, R.id.assigned_to_important_un_selected_linear_layout, "field 'assignedToImportantUnSelectedLinearLayout'", LinearLayout.class);
    target.assignedToFollowSelectedLinearLayout = Utils.findRequiredViewAsType(source, R.id.assigned_to_following_selected_linear_layout, "field 'assignedToFollowSelectedLinearLayout'", LinearLayout.class);
    target.assignedToFollowUnSelectedLinearLayout = Utils.findRequiredViewAsType(source, R.id.assigned_to_following_un_selected_linear_layout, "field 'assignedToFollowUnSelectedLinearLayout'", LinearLayout.class);
    target.importantSelectedLinearLayout = Utils.findRequiredViewAsType(source, R.id.important_selected_linear_layout, "field 'importantSelectedLinearLayout'", LinearLayout.class);
    target.importantUnSelectedLinearLayout = Utils.findRequiredViewAsType(source, R.id.important_un_selected_linear_layout, "field 'importantUnSelectedLinearLayout'", LinearLayout.class);
    target.backLogImportantSelectedLinearLayout = Utils.findRequiredViewAsType(source, R.id.back_log_important_selected_linear_layout, "field 'backLogImportantSelectedLinearLayout'", LinearLayout.class);
    target.backLogImportantUnSelectedLinearLayout = Utils.findRequiredViewAsType(source, R.id.back_log_important_un_selected_linear_layout, "field 'backLogImportantUnSelectedLinearLayout'", LinearLayout.class);
    target.assignedToImportantFollowLinearLayout = Utils.findRequiredViewAsType(source, R.id.assigned_to_important_follow_linear_layout, "field 'assignedToImportantFollowLinearLayout'", LinearLayout.class);
    // advancedModeEmptyView uses findRequiredView with no class, so it is stored as a plain View
    // and any widget type under that id is accepted. It still throws if the id is absent.
    target.advancedModeEmptyView = Utils.findRequiredView(source, R.id.advanced_mode_empty_view, "field 'advancedModeEmptyView'");
    target.dueDateContainer = Utils.findRequiredViewAsType(source, R.id.due_date_container, "field 'dueDateContainer'", FrameLayout.class);
    target.start_date_container = Utils.findRequiredViewAsType(source, R.id.start_date_container, "field 'start_date_container'", FrameLayout.class);
    target.assignedToFrameLayout = Utils.findRequiredViewAsType(source, R.id.assigned_to_frame_layout, "field 'assignedToFrameLayout'", FrameLayout.class);
    target.loggedEffortFrameLayout = Utils.findRequiredViewAsType(source, R.id.logged_effort_frame_layout, "field 'loggedEffortFrameLayout'", FrameLayout.class);
    // arrowUpDownImageView is found through the ivGroupArrow id and must be an ImageView.
    target.arrowUpDownImageView = Utils.findRequiredViewAsType(source, R.id.ivGroupArrow, "field 'arrowUpDownImageView'", ImageView.class);
    target.jobEditText = Utils.findRequiredViewAsType(source, R.id.job_edit_text, "field 'jobEditText'", EditText.class);
    target.jobTextInputLayout = Utils.findRequiredViewAsType(source, R.id.job_text_input_layout, "field 'jobTextInputLayout'", TextInputLayout.class);
    target.jobEditTextContainer = Utils.findRequiredViewAsType(source, R.id.job_edit_text_container, "field 'jobEditTextContainer'", FrameLayout.class);
    target.attachmentFrameLayout = Utils.findRequiredViewAsType(source, R.id.attachment_frame_layout, "field 'attachmentFrameLayout'", FrameLayout.class);
    // boardEditTextContainer binds the board_container id as a FrameLayout, not an edit text.
    target.boardEditTextContainer = Utils.findRequiredViewAsType(source, R.id.board_container, "field 'boardEditTextContainer'", FrameLayout.class);
    target.applicationContainer = Utils.findRequiredViewAsType(source, R.id.application_container, "field 'applicationContainer'", FrameLayout.class);
    // targetUnitEditText is cast to AutoCompleteTextView, so the view under target_unit_edit_text
    // must be that class or a subclass. A plain EditText there throws, because EditText is the
    // parent type and not the child.
    target.targetUnitEditText = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.target_unit_edit_text, "field 'targetUnitEditText'", AutoCompleteTextView.class);
    target.targetUnitInputLayout = Utils.findRequiredViewAsType(source, R.id.target_unit_text_input_layout, "field 'targetUnitInputLayout'", TextInputLayout.class);
    target.targetEPMInputLayout = Utils.findRequiredViewAsType(source, R.id.target_epm_text_input_layout, "field 'targetEPMInputLayout'", TextInputLayout.class);
    target.actualEPMInputLayout = Utils.findRequiredViewAsType(source, R.id.actual_epm_text_input_layout, "field 'actualEPMInputLayout'", TextInputLayout.class);
    target.notesTextInputLayout = Utils.findRequiredViewAsType(source, R.id.notes_text_input_layout, "field 'notesTextInputLayout'", TextInputLayout.class);
    target.projectTextInputLayout = Utils.findRequiredViewAsType(source, R.id.project_text_input_layout, "field 'projectTextInputLayout'", TextInputLayout.class);
    target.titleTextInputLayout = Utils.findRequiredViewAsType(source, R.id.title_text_input_layout, "field 'titleTextInputLayout'", TextInputLayout.class);
    target.actualUnitInputLayout = Utils.findRequiredViewAsType(source, R.id.actual_unit_text_input_layout, "field 'actualUnitInputLayout'", TextInputLayout.class);
    target.weightAddActivityEditText = Utils.findRequiredViewAsType(source, R.id.weight_add_activity_edit_text, "field 'weightAddActivityEditText'", EditText.class);
    target.conditionAddActivityEditText = Utils.findRequiredViewAsType(source, R.id.condition_add_activity_edit_text, "field 'conditionAddActivityEditText'", EditText.class);
    target.actualUnitEditText = Utils.findRequiredViewAsType(source, R.id.actual_unit_edit_text, "field 'actualUnitEditText'", EditText.class);
    target.projectEditText = Utils.findRequiredViewAsType(source, R.id.project_edit_text, "field 'projectEditText'", EditText.class);
    // start_date_edit_text and start_date_container are bound independently, so the edit text is
    // not required to sit inside that container for binding to succeed.
    target.start_date_edit_text = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.start_date_edit_text, "field 'start_date_edit_text'", EditText.class);
    target.boardImageView = Utils.findRequiredViewAsType(source, R.id.board_image_view, "field 'boardImageView'", ImageView.class);
    target.boardDimmedLinearLayout = Utils.findRequiredViewAsType(source, R.id.board_dimmed_linear_layout, "field 'boardDimmedLinearLayout'", LinearLayout.class);
    // assignedToEditText comes from the other R class, while assignedToFrameLayout above comes
    // from the screen's own.
    target.assignedToEditText = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.assign_to_edit_text, "field 'assignedToEditText'", EditText.class);
    target.loggedEffortsTextView = Utils.findRequiredViewAsType(source, R.id.logged_efforts_text_view, "field 'loggedEffortsTextView'", TextView.class);
    // editLoggedEfforts is an ImageView, not a button. Any click handling on it relies on a plain
    // view listener.
    target.editLoggedEfforts = Utils.findRequiredViewAsType(source, R.id.edit_logged_efforts, "field 'editLoggedEfforts'", ImageView.class);
    target.weightImageView = Utils.findRequiredViewAsType(source, R.id.weight_image_view, "field 'weightImageView'", ImageView.class);
    target.conditionImageView = Utils.findRequiredViewAsType(source, R.id.condition_image_view, "field 'conditionImageView'", ImageView.class);
    target.targetUnitImageView = Utils.findRequiredViewAsType(source, R.id.unit_image_view, "field 'targetUnitImageView'", ImageView.class);
    // conditionSpinner, forSpinner and applicationSpinner must be MaterialSpinnerxxx views or
    // subclasses. A stock android.widget.Spinner under these ids fails the cast.
    target.conditionSpinner = Utils.findRequiredViewAsType(source, R.id.add_activity_condition_spinner, "field 'conditionSpinner'", MaterialSpinnerxxx.class);
    target.opportunityCustomerTextInputLayout = Utils.findRequiredViewAsType(source, R.id.opportunity_text_input_layout, "field 'opportunityCustomerTextInputLayout'", TextInputLayout.class);
    target.forSpinner = Utils.findRequiredViewAsType(source, R.id.add_activity_for_spinner, "field 'forSpinner'", MaterialSpinnerxxx.class);
    target.purposeEditText = Utils.findRequiredViewAsType(source, R.id.purpose_edit_text, "field 'purposeEditText'", EditText.class);
    target.opportunityCustomerEditText = Utils.findRequiredViewAsType(source, R.id.opportunity_edit_text, "field 'opportunityCustomerEditText'", EditText.class);
    // The field named imageView holds the view with id opportunity_customer_arrow_image_view.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.opportunity_customer_arrow_image_view, "field 'imageView'", ImageView.class);
    target.applicationSpinner = Utils.findRequiredViewAsType(source, R.id.add_activity_application_spinner, "field 'applicationSpinner'", MaterialSpinnerxxx.class);
    target.targetUnitDimmedLinearLayout = Utils.findRequiredViewAsType(source, R.id.target_dimmed_linear_layout, "field 'targetUnitDimmedLinearLayout'", LinearLayout.class);
    target.weightDimmedLinearLayout = Utils.findRequiredViewAsType(source, R.id.weight_dimmed_linear_layout, "field 'weightDimmedLinearLayout'", LinearLayout.class);
    target.conditionDimmedLinearLayout = Utils.findRequiredViewAsType(source, R.id.condition_dimmed_linear_layout, "field 'conditionDimmedLinearLayout'", LinearLayout.class);
    target.applicationDimmedLinearLayout = Utils.findRequiredViewAsType(source, R.id.application_dimmed_linear_layout, "field 'applicationDimmedLinearLayout'", LinearLayout.class);
    // The chip view must be ChipsView or a subclass. It is bound separately from the RecyclerView
    // and the container below, so all three ids must be present.
    target.shareWithChipsView = Utils.findRequiredViewAsType(source, R.id.share_with_chip_view, "field 'shareWithChipsView'", ChipsView.class);
    target.shareWithContainer = Utils.findRequiredViewAsType(source, R.id.share_with_container, "field 'shareWithContainer'", FrameLayout.class);
    // This only finds the RecyclerView. The binding attaches no adapter or layout manager to it.
    target.shareWithRecyclerView = Utils.findRequiredViewAsType(source, R.id.share_with_recycler_view, "field 'shareWithRecyclerView'", RecyclerView.class);
    // upperTextView and middleTextView hold the top and middle chip label views, resolved by the
    // ids shown rather than by their field names.
    target.upperTextView = Utils.findRequiredViewAsType(source, R.id.top_label_chips_text_view, "field 'upperTextView'", TextView.class);
    target.middleTextView = Utils.findRequiredViewAsType(source, R.id.middle_label_chips_text_view, "field 'middleTextView'", TextView.class);
    target.shareWithOutLinearLayout = Utils.findRequiredViewAsType(source, R.id.share_with_out_line_linear_layout, "field 'shareWithOutLinearLayout'", LinearLayout.class);
    // Must be a ScrollView or subclass. An AndroidX NestedScrollView extends FrameLayout, not
    // ScrollView, so it would fail this cast.
    target.parentScrollView = Utils.findRequiredViewAsType(source, R.id.parent_scroll_view, "field 'parentScrollView'", ScrollView.class);
    // This is the last lookup. Reaching the end means every field above is non-null until unbind.
    target.addCloseActivityButton = Utils.findRequiredViewAsType(source, R.id.add_close_activity_button, "field 'addCloseActivityButton'", Button.class);
  }

  @Override
  public void unbind() {
    // Reads the field into a local first, so the activity's fields can still be cleared after
    // this.target is set to null below.
    AddActivityMineActivity target = this.target;
    // A second unbind throws here instead of silently doing nothing, so callers must not unbind
    // the same binding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first marks the binding as spent, which is what the null check above
    // relies on next time.
    this.target = null;

    // Clears the same fields the constructor assigned, in the same order. A field added to the
    // constructor must also be cleared here; otherwise the activity keeps holding that view after
    // unbind.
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
    target.jobHeading = null;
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
    // The untyped advancedModeEmptyView is cleared the same way as the typed fields.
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
    // targetUnitEditText is cleared through the same field, whatever its AutoCompleteTextView
    // type.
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
    // The three spinner fields are cleared like any other view field, and this binding leaves no
    // listener or adapter on them to undo.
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
    // After this line every bound field is null. Activity code that runs after unbind and reads
    // one of them gets a NullPointerException when it uses that field.
    target.addCloseActivityButton = null;
  }
}
