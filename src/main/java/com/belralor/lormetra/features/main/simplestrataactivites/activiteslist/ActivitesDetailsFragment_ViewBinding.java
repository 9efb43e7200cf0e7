/*
 * Wires the views of the activity details layout into the fields of an ActivitesDetailsFragment
 * with Butter Knife, and clears them again. The constructor looks up each view by id inside the
 * given source view, casts it to the requested class and stores it in the fragment's
 * package-visible field. unbind later sets each of those same fields back to null. The two methods
 * must stay in step: each field assigned in the constructor has a matching null assignment in
 * unbind. An instance can be unbound only once, and after that it keeps no reference to the
 * fragment.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

/**
 * Implements Butter Knife's Unbinder so that a caller holding only the interface can release every
 * view reference this class assigned.
 */
public class ActivitesDetailsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It stays set until unbind runs, and afterwards null
   * marks the binding as already cleared.
   */
  private ActivitesDetailsFragment target;

  /**
   * source must be the root of a view tree that contains every id looked up below.
   * findRequiredViewAsType throws an IllegalStateException if an id is missing or its view is not
   * of the requested class, so one absent or mistyped view stops the binding, and fields after it
   * stay unassigned. The quoted field description is used only in that error message.
   */
  public ActivitesDetailsFragment_ViewBinding(ActivitesDetailsFragment target, View source) {
    this.target = target;

    // The job value and the job label are two distinct TextViews with their own ids, so each must
    // exist in the layout.
    target.jobTextView = Utils.findRequiredViewAsType(source, R.id.job_value_text_view, "field 'jobTextView'", TextView.class);
    target.jobLabelTextView = Utils.findRequiredViewAsType(source, R.id.job_label_text_view, "field 'jobLabelTextView'", TextView.class);
    target.categoryTextView = Utils.findRequiredViewAsType(source, R.id.category_value_text_view, "field 'categoryTextView'", TextView.class);
    // This id comes from the com.lormetra.stemexe R class, not the app's own R, so the layout
    // that is inflated must carry that module's id for job_container.
    target.jobContainer = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.job_container, "field 'jobContainer'", LinearLayout.class);
    // jobsParentContainer and the jobContainer bound just above are separate lookups, so both the
    // parent id and the child id must be present.
    target.jobsParentContainer = Utils.findRequiredViewAsType(source, R.id.job_parent_container, "field 'jobsParentContainer'", LinearLayout.class);
    // The snake_case fields here and below carry the same names as their layout ids. The variation
    // row and the current target row each bind a container here and a value TextView a few lines
    // further down.
    target.variation_value_container= Utils.findRequiredViewAsType(source, R.id.variation_value_container, "field 'variation_value_container'", LinearLayout.class);

    target.current_target_value_container= Utils.findRequiredViewAsType(source, R.id.current_target_value_container, "field 'current_target_value_container'", LinearLayout.class);
    target.categoriesContainer = Utils.findRequiredViewAsType(source, R.id.category_container, "field 'categoriesContainer'", LinearLayout.class);
    // noTagsTextView and tagsRecyclerView are both required, so the layout must hold the
    // empty-tags text and the tags list together, even though only one may be shown at a time.
    target.noTagsTextView = Utils.findRequiredViewAsType(source, R.id.no_tags_text_view, "field 'noTagsTextView'", TextView.class);
    target.current_target_value_text_view = Utils.findRequiredViewAsType(source, R.id.current_target_value_text_view, "field 'current_target_value_text_view'", TextView.class);
    target.variation_value_text_view = Utils.findRequiredViewAsType(source, R.id.variation_value_text_view, "field 'variation_value_text_view'", TextView.class);

    // The RecyclerView is only located here; no adapter or layout manager is attached in this
    // class.
    target.tagsRecyclerView = Utils.findRequiredViewAsType(source, R.id.tags_recycler_view,"field 'tagsRecyclerView'", RecyclerView.class);
    target.targetValueTextView = Utils.findRequiredViewAsType(source, R.id.target_value_text_view, "field 'targetValueTextView'", TextView.class);
    target.actualValueTextView = Utils.findRequiredViewAsType(source, R.id.actual_value_text_view, "field 'actualValueTextView'", TextView.class);
    target.weightValueTextView = Utils.findRequiredViewAsType(source, R.id.weight_value_text_view, "field 'weightValueTextView'", TextView.class);
    target.conditionValueTextView = Utils.findRequiredViewAsType(source, R.id.condition_value_text_view, "field 'conditionValueTextView'", TextView.class);
    target.definitionValueTextView = Utils.findRequiredViewAsType(source, R.id.definition_value_text_view, "field 'definitionValueTextView'", TextView.class);
    target.createdOnValueTextView = Utils.findRequiredViewAsType(source, R.id.created_on_value_text_view, "field 'createdOnValueTextView'", TextView.class);
    // createdOnValueTextView and activityCreatedOnValueTextView use different ids,
    // created_on_value_text_view and activity_created_on_value_text_view, so they are two separate
    // views.
    target.activityCreatedOnValueTextView = Utils.findRequiredViewAsType(source, R.id.activity_created_on_value_text_view, "field 'activityCreatedOnValueTextView'", TextView.class);
    target.createdByValueTextView = Utils.findRequiredViewAsType(source, R.id.created_by_value_text_view, "field 'createdByValueTextView'", TextView.class);
    target.definitionContainer = Utils.findRequiredViewAsType(source, R.id.definition_container, "field 'definitionContainer'", LinearLayout.class);
    target.startDateValueTextView = Utils.findRequiredViewAsType(source, R.id.start_date_value_text_view, "field 'startDateValueTextView'", TextView.class);
    target.dueActDateValueTextView = Utils.findRequiredViewAsType(source, R.id.due_act_date_value_text_view, "field 'dueActDateValueTextView'", TextView.class);
    // dueDateContainer is looked up by due_act_date_container, matching the due_act_date id prefix
    // of the value view just above it.
    target.dueDateContainer = Utils.findRequiredViewAsType(source, R.id.due_act_date_container, "field 'dueDateContainer'", LinearLayout.class);
    // This value field uses completed_on_text_view, an id without the "value" part that the other
    // value views have.
    target.completedOnValueTextView = Utils.findRequiredViewAsType(source, R.id.completed_on_text_view, "field 'completedOnValueTextView'", TextView.class);
    // conditionContainer is found through the efforts_container id, so the condition row and that
    // id name the same LinearLayout.
    target.conditionContainer = Utils.findRequiredViewAsType(source, R.id.efforts_container, "field 'conditionContainer'", LinearLayout.class);
    target.createdByContainer = Utils.findRequiredViewAsType(source, R.id.created_by_container, "field 'createdByContainer'", LinearLayout.class);
    target.completedOnContainer = Utils.findRequiredViewAsType(source, R.id.completed_on_container, "field 'completedOnContainer'", LinearLayout.class);
    target.tagsContainer = Utils.findRequiredViewAsType(source, R.id.tags_container, "field 'tagsContainer'", LinearLayout.class);
    target.createdOnContainer = Utils.findRequiredViewAsType(source, R.id.created_on_container, "field 'createdOnContainer'", LinearLayout.class);
    target.createdOnLabel = Utils.findRequiredViewAsType(source, R.id.created_on_label, "field 'createdOnLabel'", TextView.class);
    target.weightContainer = Utils.findRequiredViewAsType(source, R.id.weight_container, "field 'weightContainer'", LinearLayout.class);
    target.progressHeaderContainer = Utils.findRequiredViewAsType(source, R.id.progress_header_container, "field 'progressHeaderContainer'", LinearLayout.class);
    target.historyLinearLayout = Utils.findRequiredViewAsType(source, R.id.history_container_linear_layout, "field 'historyLinearLayout'", LinearLayout.class);

    // rvMembersList is looked up by an id spelled exactly like the field.
    target.rvMembersList = Utils.findRequiredViewAsType(source, R.id.rvMembersList, "field 'rvMembersList'", RecyclerView.class);
    // This is the only view requested as a FrameLayout; a different view class under this id makes
    // the lookup throw.
    target.shareWithOtherFrameLayout = Utils.findRequiredViewAsType(source, R.id.share_with_others_frame_layout, "field 'shareWithOtherFrameLayout'", FrameLayout.class);


    target.shareWithXEmployeesLinearLayout = Utils.findRequiredViewAsType(source, R.id.share_with_x_employees_container_linear_layout, "field 'shareWithXEmployeesLinearLayout'", LinearLayout.class);
    // The statistics container and the four count TextViews after it are located by their own ids:
    // not_started, in_progress, cancelled and done counts.
    target.sharedStatisticsLinearLayout = Utils.findRequiredViewAsType(source, R.id.statistics_linear_layout, "field 'sharedStatisticsLinearLayout'", LinearLayout.class);
    target.sharedStatisticsNotStartedTextView = Utils.findRequiredViewAsType(source, R.id.not_started_count_text_view, "field 'sharedStatisticsNotStartedTextView'", TextView.class);
    target.sharedStatisticsInProgressTextView = Utils.findRequiredViewAsType(source, R.id.in_progress_count_text_view, "field 'sharedStatisticsInProgressTextView'", TextView.class);
    target.sharedStatisticsCancelledTextView = Utils.findRequiredViewAsType(source, R.id.cancelled_count_text_view, "field 'sharedStatisticsCancelledTextView'", TextView.class);
    target.sharedStatisticsDoneTextView = Utils.findRequiredViewAsType(source, R.id.done_count_text_view, "field 'sharedStatisticsDoneTextView'", TextView.class);


    // From here on, sections are bound as groups of a header container, an arrow ImageView and a
    // content container, in turn for progress, additional fields, history and sharing.
    target.progressLinearLayout = Utils.findRequiredViewAsType(source, R.id.progress_linear_layout, "field 'progressLinearLayout'", LinearLayout.class);
    target.additionalDetailsLinearLayout = Utils.findRequiredViewAsType(source, R.id.additional_details_linear_layout, "field 'additionalDetailsLinearLayout'", LinearLayout.class);
    target.arrowProgressImageView = Utils.findRequiredViewAsType(source, R.id.progress_arrow_image_view, "field 'arrowProgressImageView'", ImageView.class);
    // Although its name says RelativeLayout, progressContentRelativeLayout is requested as a
    // LinearLayout. The view with progress_content_container must therefore be a LinearLayout,
    // while the additional-fields and history content containers below must be RelativeLayouts.
    target.progressContentRelativeLayout = Utils.findRequiredViewAsType(source, R.id.progress_content_container, "field 'progressContentRelativeLayout'", LinearLayout.class);
    // additionalFieldsHeaderContainer maps to the additional_fields_container id, not to an id
    // with "header" in it.
    target.additionalFieldsHeaderContainer = Utils.findRequiredViewAsType(source, R.id.additional_fields_container, "field 'additionalFieldsHeaderContainer'", LinearLayout.class);
    target.arrowAdditionalFieldsImageView = Utils.findRequiredViewAsType(source, R.id.additional_fields_arrow_image_view, "field 'arrowAdditionalFieldsImageView'", ImageView.class);
    target.additionalFieldsContentRelativeLayout = Utils.findRequiredViewAsType(source, R.id.additional_fields_content_container, "field 'additionalFieldsContentRelativeLayout'", RelativeLayout.class);
    target.historyContainer = Utils.findRequiredViewAsType(source, R.id.history_container, "field 'historyContainer'", LinearLayout.class);
    target.arrowHistoryImageView = Utils.findRequiredViewAsType(source, R.id.history_arrow_image_view, "field 'arrowHistoryImageView'", ImageView.class);
    target.historyContentRelativeLayout = Utils.findRequiredViewAsType(source, R.id.history_content_container, "field 'historyContentRelativeLayout'", RelativeLayout.class);

    // The share section binds its text, container, arrow and content views. Its arrow uses
    // share_with_arrow_image_view, an id that drops the x_employees part of the field names.
    target.shareWithXEmployeesTextView = Utils.findRequiredViewAsType(source, R.id.share_with_x_employees_text_view, "field 'shareWithXEmployeesTextView'", TextView.class);
    target.shareWithXEmployeesContainer = Utils.findRequiredViewAsType(source, R.id.share_with_x_employees_container, "field 'shareWithXEmployeesContainer'", LinearLayout.class);
    target.shareWithXEmployeesImageView = Utils.findRequiredViewAsType(source, R.id.share_with_arrow_image_view, "field 'shareWithXEmployeesImageView'", ImageView.class);
    target.shareWithXEmployeesContentContainer = Utils.findRequiredViewAsType(source, R.id.share_with_x_employees_content_container, "field 'shareWithXEmployeesContentContainer'", RelativeLayout.class);

    // startDateContainer is bound last, and its null assignment is also last in unbind.
    target.startDateContainer = Utils.findRequiredViewAsType(source, R.id.start_date_container, "field 'startDateContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // target is copied to a local and this.target is nulled before the views are cleared. A second
    // call therefore finds null and throws IllegalStateException instead of touching an already
    // released fragment.
    ActivitesDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound in the constructor is reset here, so the fragment stops referencing views
    // of the old layout. A field added to the constructor without a matching line here stays
    // referenced after unbind.
    target.jobTextView = null;
    target.jobLabelTextView = null;
    target.categoryTextView = null;
    target.jobContainer = null;
    target.jobsParentContainer = null;
    target.variation_value_container = null;
    target.current_target_value_container = null;
    target.categoriesContainer = null;
    target.noTagsTextView = null;
    target.current_target_value_text_view = null;
    target.variation_value_text_view = null;
    target.tagsRecyclerView = null;
    target.targetValueTextView = null;
    target.actualValueTextView = null;
    target.weightValueTextView = null;
    target.conditionValueTextView = null;
    target.definitionValueTextView = null;
    target.createdOnValueTextView = null;
    target.activityCreatedOnValueTextView = null;
    target.createdByValueTextView = null;
    target.definitionContainer = null;
    target.startDateValueTextView = null;
    target.dueActDateValueTextView = null;
    target.dueDateContainer = null;
    target.completedOnValueTextView = null;
    target.conditionContainer = null;
    target.createdByContainer = null;
    target.completedOnContainer = null;
    target.tagsContainer = null;
    target.createdOnContainer = null;
    target.createdOnLabel = null;
    target.weightContainer = null;
    target.progressHeaderContainer = null;
    target.historyLinearLayout = null;
    target.rvMembersList= null;
    target.shareWithOtherFrameLayout=null;
    target.shareWithXEmployeesLinearLayout = null;
    target.sharedStatisticsLinearLayout= null;
    target.sharedStatisticsNotStartedTextView = null;
    target.sharedStatisticsInProgressTextView = null;
    target.sharedStatisticsCancelledTextView = null;
    target.sharedStatisticsDoneTextView = null;
    target.progressLinearLayout = null;
    target.additionalDetailsLinearLayout = null;
    target.arrowProgressImageView = null;
    target.progressContentRelativeLayout = null;
    target.additionalFieldsHeaderContainer = null;
    target.arrowAdditionalFieldsImageView = null;
    target.additionalFieldsContentRelativeLayout = null;
    target.historyContainer = null;
    target.arrowHistoryImageView = null;
    target.historyContentRelativeLayout = null;

    target.shareWithXEmployeesTextView = null;
    target.shareWithXEmployeesContainer = null;
    target.shareWithXEmployeesImageView = null;
    target.shareWithXEmployeesContentContainer = null;

    target.startDateContainer = null;
  }
}
