/*
 * Connects the fields of a MeasuresDetailActivity to the views of its layout and later releases
 * them. A constructor looks each view up by resource id under a root view, casts it to the field's
 * declared type and stores it directly in the activity's field. unbind clears the same fields once
 * the screen is torn down. Every lookup is optional, so a view missing from the layout leaves its
 * field null, and the activity must check before use. The binding's only state is its reference to
 * the activity, and that reference decides whether unbind may run.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrelia.R;

/**
 * Implements Butterknife's Unbinder so the caller can hold this object and call unbind at the
 * matching lifecycle point.
 */
public final class MeasuresDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; a null value marks the bindings as already
   * cleared.
   */
  private MeasuresDetailActivity target;

  /**
   * Uses the window's decor view as the search root, so any view in the whole window can be found,
   * including the toolbar. If this runs before the content view is set, every optional lookup
   * finds nothing and all fields stay null.
   */
  public MeasuresDetailActivity_ViewBinding(MeasuresDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an explicit root, which limits each lookup to that view's subtree.
   */
  public MeasuresDetailActivity_ViewBinding(MeasuresDetailActivity target, View source) {
    // Stored first so unbind can later reach the same activity and clear everything assigned
    // below.
    this.target = target;

    // Butterknife's findOptionalViewAsType returns null when the id is absent, and throws with the
    // quoted field name when the view found is not of the given class. Only the type is enforced,
    // not presence. The toolbar id comes from the imported resource class, while the lines below
    // name their resource class in full, and each id must exist in the class it is written
    // against.
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layoutLabel = Utils.findOptionalViewAsType(source, com.belralor.lormetra.R.id.layoutLabel, "field 'layoutLabel'", LinearLayout.class);
    target.title_label_text_view = Utils.findOptionalViewAsType(source, com.belralor.lormetra.R.id.title_label_text_view, "field 'title_label_text_view'", TextView.class);
    target.title_value_text_view = Utils.findOptionalViewAsType(source, com.belralor.lormetra.R.id.title_value_text_view, "field 'title_value_text_view'", TextView.class);
    // The field description is filled from the view with id title_text_view; the field name and
    // the id differ, so renaming either side means updating this line.
    target.description = Utils.findOptionalViewAsType(source, com.belralor.lormetra.R.id.title_text_view, "field 'description'", TextView.class);
    target.layoutStatusAndUnit = Utils.findOptionalViewAsType(source, com.belralor.lormetra.R.id.layoutStatusAndUnit, "field 'layoutStatusAndUnit'", RelativeLayout.class);
    // progressBarBackground is looked up under the id line_progress_background and bound as a
    // LinearLayout, and lineProgress on the next line is a TextView, not a progress widget.
    target.progressBarBackground = Utils.findOptionalViewAsType(source, com.belralor.lormetra.R.id.line_progress_background, "field 'progressBarBackground'", LinearLayout.class);
    target.lineProgress = Utils.findOptionalViewAsType(source, com.belralor.lormetra.R.id.lineProgress, "field 'lineProgress'", TextView.class);
    // ivStopper is bound as a CardView, so the view under that id must be a CardView or a subclass
    // of it.
    target.ivStopper = Utils.findOptionalViewAsType(source, com.belralor.lormetra.R.id.ivStopper, "field 'ivStopper'", CardView.class);
    // The toolbar title here and the toolbar buttons further down take their ids from the
    // com.lormetra.stemexe resource class rather than this feature's one.
    target.tvToolbarTitle = Utils.findOptionalViewAsType(source, com.lormetra.stemexe.R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.layoutIcons = Utils.findOptionalViewAsType(source, com.belralor.lormetra.R.id.layoutIcons, "field 'layoutIcons'", LinearLayout.class);
    target.statusTextView = Utils.findOptionalViewAsType(source, com.belralor.lormetra.R.id.status_text_view, "field 'statusTextView'", TextView.class);
    target.status_second_text_view = Utils.findOptionalViewAsType(source, com.belralor.lormetra.R.id.status_second_text_view, "field 'status_second_text_view'", TextView.class);
    target.scoreTextView = Utils.findOptionalViewAsType(source, com.belralor.lormetra.R.id.score_text_view, "field 'scoreTextView'", TextView.class);
    target.importantFirstImageView = Utils.findOptionalViewAsType(source, com.belralor.lormetra.R.id.important_first_image_view, "field 'importantFirstImageView'", ImageView.class);
    target.unfollowImageView = Utils.findOptionalViewAsType(source, com.belralor.lormetra.R.id.un_follow_image_view, "field 'unfollowImageView'", ImageView.class);
    target.icComplete = Utils.findOptionalViewAsType(source, com.belralor.lormetra.R.id.icComplete, "field 'icComplete'", ImageView.class);
    target.tagsContainer = Utils.findOptionalViewAsType(source, com.belralor.lormetra.R.id.tags_container, "field 'tagsContainer'", LinearLayout.class);
    target.noTagsTextView = Utils.findOptionalViewAsType(source, com.belralor.lormetra.R.id.no_tags_text_view, "field 'noTagsTextView'", TextView.class);
    // topHeaderRelativeLayout is cast to LinearLayout; the class passed here, not the field's
    // name, decides what type the view must have.
    target.topHeaderRelativeLayout = Utils.findOptionalViewAsType(source, com.belralor.lormetra.R.id.top_header_relative_layout, "field 'topHeaderRelativeLayout'", LinearLayout.class);
    target.tagsRecyclerView = Utils.findOptionalViewAsType(source, com.belralor.lormetra.R.id.tags_recycler_view, "field 'tagsRecyclerView'", RecyclerView.class);
    target.ibToolbarBack = Utils.findOptionalViewAsType(source, com.lormetra.stemexe.R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    target.ibToolbarRight = Utils.findOptionalViewAsType(source, com.lormetra.stemexe.R.id.ibToolbarRight, "field 'ibToolbarRight'", ImageButton.class);
    // Start date, end date, report date, target and actual each bind three views: a container
    // LinearLayout, a label TextView and a value TextView. Keep all three ids in the layout when
    // adding or removing such a row.
    target.start_date_container = Utils.findOptionalViewAsType(source, com.belralor.lormetra.R.id.start_date_container, "field 'start_date_container'", LinearLayout.class);
    target.start_date_label_text_view = Utils.findOptionalViewAsType(source, com.belralor.lormetra.R.id.start_date_label_text_view, "field 'start_date_label_text_view'", TextView.class);
    target.start_date_value_text_view = Utils.findOptionalViewAsType(source, com.belralor.lormetra.R.id.start_date_value_text_view, "field 'start_date_value_text_view'", TextView.class);
    target.end_date_container = Utils.findOptionalViewAsType(source, com.belralor.lormetra.R.id.end_date_container, "field 'end_date_container'", LinearLayout.class);
    target.end_date_label_text_view = Utils.findOptionalViewAsType(source, com.belralor.lormetra.R.id.end_date_label_text_view, "field 'end_date_label_text_view'", TextView.class);
    target.end_date_value_text_view = Utils.findOptionalViewAsType(source, com.belralor.lormetra.R.id.end_date_value_text_view, "field 'end_date_value_text_view'", TextView.class);
    target.report_date_container = Utils.findOptionalViewAsType(source, com.belralor.lormetra.R.id.report_date_container, "field 'report_date_container'", LinearLayout.class);
    target.report_date_label_text_view = Utils.findOptionalViewAsType(source, com.belralor.lormetra.R.id.report_date_label_text_view, "field 'report_date_label_text_view'", TextView.class);
    target.report_date_value_text_view = Utils.findOptionalViewAsType(source, com.belralor.lormetra.R.id.report_date_value_text_view, "field 'report_date_value_text_view'", TextView.class);
    target.target_container = Utils.findOptionalViewAsType(source, com.belralor.lormetra.R.id.target_container, "field 'target_container'", LinearLayout.class);
    target.target_label_text_view = Utils.findOptionalViewAsType(source, com.belralor.lormetra.R.id.target_label_text_view, "field 'target_label_text_view'", TextView.class);
    target.target_value_text_view = Utils.findOptionalViewAsType(source, com.belralor.lormetra.R.id.target_value_text_view, "field 'target_value_text_view'", TextView.class);
    target.actual_container = Utils.findOptionalViewAsType(source, com.belralor.lormetra.R.id.actual_container, "field 'actual_container'", LinearLayout.class);
    target.actual_label_text_view = Utils.findOptionalViewAsType(source, com.belralor.lormetra.R.id.actual_label_text_view, "field 'actual_label_text_view'", TextView.class);
    target.actual_value_text_view = Utils.findOptionalViewAsType(source, com.belralor.lormetra.R.id.actual_value_text_view, "field 'actual_value_text_view'", TextView.class);
    // The created-on, created-by, completed-on and security rows bind one TextView each, and three
    // of their containers are bound a few lines later.
    target.created_on_value_text_view = Utils.findOptionalViewAsType(source, com.belralor.lormetra.R.id.created_on_value_text_view, "field 'created_on_value_text_view'", TextView.class);
    target.created_by_value_text_view = Utils.findOptionalViewAsType(source, com.belralor.lormetra.R.id.created_by_value_text_view, "field 'created_by_value_text_view'", TextView.class);
    target.completed_on_text_view = Utils.findOptionalViewAsType(source, com.belralor.lormetra.R.id.completed_on_text_view, "field 'completed_on_text_view'", TextView.class);
    target.security_text_view = Utils.findOptionalViewAsType(source, com.belralor.lormetra.R.id.security_text_view, "field 'security_text_view'", TextView.class);
    target.created_by_container = Utils.findOptionalViewAsType(source, com.belralor.lormetra.R.id.created_by_container, "field 'created_by_container'", LinearLayout.class);
    target.completed_on_container = Utils.findOptionalViewAsType(source, com.belralor.lormetra.R.id.completed_on_container, "field 'completed_on_container'", LinearLayout.class);
    target.security_container = Utils.findOptionalViewAsType(source, com.belralor.lormetra.R.id.security_container, "field 'security_container'", LinearLayout.class);
    target.additional_details_linear_layout = Utils.findOptionalViewAsType(source, com.belralor.lormetra.R.id.additional_details_linear_layout, "field 'additional_details_linear_layout'", LinearLayout.class);
    // The field additionalFieldsHeaderContainer maps to id additional_fields_container, and the
    // content field two lines down is a LinearLayout despite its name.
    target.additionalFieldsHeaderContainer = Utils.findOptionalViewAsType(source, com.belralor.lormetra.R.id.additional_fields_container, "field 'additionalFieldsHeaderContainer'", LinearLayout.class);
    target.arrowAdditionalFieldsImageView = Utils.findOptionalViewAsType(source, com.belralor.lormetra.R.id.additional_fields_arrow_image_view, "field 'arrowAdditionalFieldsImageView'", ImageView.class);
    target.additionalFieldsContentRelativeLayout = Utils.findOptionalViewAsType(source, com.belralor.lormetra.R.id.additional_fields_content_container, "field 'additionalFieldsContentRelativeLayout'", LinearLayout.class);
    target.historyContainer = Utils.findOptionalViewAsType(source, com.belralor.lormetra.R.id.history_container, "field 'historyContainer'", LinearLayout.class);
    target.arrowHistoryImageView = Utils.findOptionalViewAsType(source, com.belralor.lormetra.R.id.history_arrow_image_view, "field 'arrowHistoryImageView'", ImageView.class);
    // Unlike the additional-fields content above, the history content is cast to RelativeLayout.
    target.historyContentRelativeLayout = Utils.findOptionalViewAsType(source, com.belralor.lormetra.R.id.history_content_container, "field 'historyContentRelativeLayout'", RelativeLayout.class);
    // btnLogEfforts is an AppCompatButton. This binding attaches no listeners to it or any other
    // view, so click handling has to be set up outside this class.
    target.btnLogEfforts = Utils.findOptionalViewAsType(source, com.belralor.lormetra.R.id.btnLogEfforts, "field 'btnLogEfforts'", AppCompatButton.class);
  }

  /**
   * Drops the view references so the activity no longer holds the torn-down hierarchy; it can
   * succeed only once per binding.
   */
  @Override
  public void unbind() {
    // Copied to a local so the binding's own reference can be cleared before the activity's fields
    // are.
    MeasuresDetailActivity target = this.target;
    // A second call finds the reference null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the fields assigned in the two-argument constructor; a field added there
    // needs a matching null here, or its view stays referenced after unbind.
    target.toolbar = null;
    target.layoutLabel = null;
    target.title_label_text_view = null;
    target.title_value_text_view = null;
    target.description = null;
    target.layoutStatusAndUnit = null;
    target.progressBarBackground = null;
    target.lineProgress = null;
    target.ivStopper = null;
    target.tvToolbarTitle = null;
    target.layoutIcons = null;
    target.statusTextView = null;
    target.status_second_text_view = null;
    target.scoreTextView = null;
    target.importantFirstImageView = null;
    target.unfollowImageView = null;
    target.icComplete = null;
    target.tagsContainer = null;
    target.noTagsTextView = null;
    target.topHeaderRelativeLayout = null;
    target.tagsRecyclerView = null;
    target.ibToolbarBack = null;
    target.ibToolbarRight = null;
    target.start_date_container = null;
    target.start_date_label_text_view = null;
    target.start_date_value_text_view = null;
    target.end_date_container = null;
    target.end_date_label_text_view = null;
    target.end_date_value_text_view = null;
    target.report_date_container = null;
    target.report_date_label_text_view = null;
    target.report_date_value_text_view = null;
    target.target_container = null;
    target.target_label_text_view = null;
    target.target_value_text_view = null;
    target.actual_container = null;
    target.actual_label_text_view = null;
    target.actual_value_text_view = null;
    target.created_on_value_text_view = null;
    target.created_by_value_text_view = null;
    target.completed_on_text_view = null;
    target.security_text_view = null;
    target.created_by_container = null;
    target.completed_on_container = null;
    target.security_container = null;
    target.additional_details_linear_layout = null;
    target.additionalFieldsHeaderContainer = null;
    target.arrowAdditionalFieldsImageView = null;
    target.additionalFieldsContentRelativeLayout = null;
    target.historyContainer = null;
    target.arrowHistoryImageView = null;
    target.historyContentRelativeLayout = null;
    target.btnLogEfforts = null;
  }
}
