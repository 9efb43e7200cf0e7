/*
 * Connects each view field of a ScoreBoardsAdapter row holder to its widget in the row layout, and
 * later clears those fields. The constructor looks up every widget by its resource id inside the
 * row's root view and assigns it to the matching holder field. The holder's ButterKnife.bind call
 * is what creates this object. unbind reverses the work by nulling the same fields, and it can run
 * only once. The constructor and unbind must list the same fields, so a field added to the holder
 * needs a lookup here and a matching null assignment below.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;
import com.nex3z.flowlayout.FlowLayout;

public class ScoreBoardsAdapter$RecyclerItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets it to null, and that is how a second unbind call is detected.
   */
  private ScoreBoardsAdapter.RecyclerItemViewHolder target;

  /**
   * Runs once per holder, with source being the inflated row root. Every field below is assigned
   * before this returns.
   */
  public ScoreBoardsAdapter$RecyclerItemViewHolder_ViewBinding(
      ScoreBoardsAdapter.RecyclerItemViewHolder target, View source) {
    this.target = target;

    // Each lookup searches the source view's tree for the id and casts the widget to the given
    // class. If the id is absent ButterKnife throws, and the quoted text names the field in that
    // error. A layout missing any of these ids therefore fails when the holder is created, not
    // when a row is bound.
    target.boardNameTextView = Utils.findRequiredViewAsType(source, R.id.position_name_text_view, "field 'boardNameTextView'", TextView.class);
    target.scoreValueTextView = Utils.findRequiredViewAsType(source, R.id.score_value_text_view, "field 'scoreValueTextView'", TextView.class);
    target.remainingTagsCounText = Utils.findRequiredViewAsType(source, R.id.tactic_tag_count, "field 'remainingTagsCounText'", TextView.class);
    target.linearLayoutTags = Utils.findRequiredViewAsType(source, R.id.linear_layout_tags, "field 'linearLayoutTags'", LinearLayout.class);
    target.layoutScore = Utils.findRequiredViewAsType(source, R.id.layoutScore, "field 'layoutScore'", LinearLayout.class);
    target.keyResultLinearLayout = Utils.findRequiredViewAsType(source, R.id.results_container_linear_layout, "field 'keyResultLinearLayout'", LinearLayout.class);
    target.layoutOwner = Utils.findRequiredViewAsType(source, R.id.layoutOwner, "field 'layoutOwner'", LinearLayout.class);
    target.measuresLinearLayout = Utils.findRequiredViewAsType(source, R.id.measures_container_linear_layout, "field 'measuresLinearLayout'", LinearLayout.class);
    target.jobsLinearLayout = Utils.findRequiredViewAsType(source, R.id.jobs_container_linear_layout, "field 'jobsLinearLayout'", LinearLayout.class);
    target.jobsCountTextView = Utils.findRequiredViewAsType(source, R.id.jobs_value_text_view, "field 'jobsCountTextView'", TextView.class);
    target.resultsCountTextView = Utils.findRequiredViewAsType(source, R.id.results_value_text_view, "field 'resultsCountTextView'", TextView.class);
    target.measuresCountTextView = Utils.findRequiredViewAsType(source, R.id.measures_value_text_view, "field 'measuresCountTextView'", TextView.class);
    target.jobsLabelTextView = Utils.findRequiredViewAsType(source, R.id.jobs_text_view, "field 'jobsLabelTextView'", TextView.class);
    target.resultsLabelTextView = Utils.findRequiredViewAsType(source, R.id.results_text_view, "field 'resultsLabelTextView'", TextView.class);
    target.measuresLabelTextView = Utils.findRequiredViewAsType(source, R.id.measures_text_view, "field 'measuresLabelTextView'", TextView.class);
    target.tagContainerFirst = Utils.findRequiredViewAsType(source, R.id.view_tag_container_1, "field 'tagContainerFirst'", TextView.class);
    target.tagContainerSecond = Utils.findRequiredViewAsType(source, R.id.view_tag_container_2, "field 'tagContainerSecond'", TextView.class);
    target.tagContainerThird = Utils.findRequiredViewAsType(source, R.id.view_tag_container_3, "field 'tagContainerThird'", TextView.class);
    target.tagContainerFourth = Utils.findRequiredViewAsType(source, R.id.view_tag_container_4, "field 'tagContainerFourth'", TextView.class);
    target.owner_value_text_view = Utils.findRequiredViewAsType(source, R.id.owner_value_text_view, "field 'owner_value_text_view'", TextView.class);
    target.flowLayoutTags = Utils.findRequiredViewAsType(source, R.id.flowLayoutTags, "field 'flowLayoutTags'", FlowLayout.class);
    target.btnArrow = Utils.findRequiredViewAsType(source, R.id.arrow_score_card_group_image_view, "field 'btnArrow'", ImageView.class);
    target.btnShowHierarchy = Utils.findRequiredViewAsType(source, R.id.btnShowHierarchy, "field 'btnShowHierarchy'", ImageView.class);
    target.activityContainer = Utils.findRequiredViewAsType(source, R.id.activity_container_linear_layout, "field 'activityContainer'", LinearLayout.class);
    target.activityTv = Utils.findRequiredViewAsType(source, R.id.activity_label_text_view, "field 'activityTv'", TextView.class);
    target.activityCountTv = Utils.findRequiredViewAsType(source, R.id.activity_value_text_view, "field 'activityCountTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // The holder is copied to a local before the field is cleared, so the field resets below can
    // still reach it.
    ScoreBoardsAdapter.RecyclerItemViewHolder target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these references lets the row's widgets be released while the holder object itself
    // may still be held.
    target.boardNameTextView = null;
    target.scoreValueTextView = null;
    target.remainingTagsCounText = null;
    target.linearLayoutTags = null;
    target.layoutScore = null;
    target.keyResultLinearLayout = null;
    target.layoutOwner = null;
    target.measuresLinearLayout = null;
    target.jobsLinearLayout = null;
    target.jobsCountTextView = null;
    target.resultsCountTextView = null;
    target.measuresCountTextView = null;
    target.jobsLabelTextView = null;
    target.resultsLabelTextView = null;
    target.measuresLabelTextView = null;
    target.tagContainerFirst = null;
    target.tagContainerSecond = null;
    target.tagContainerThird = null;
    target.tagContainerFourth = null;
    target.owner_value_text_view = null;
    target.flowLayoutTags = null;
    target.btnArrow = null;
    target.btnShowHierarchy = null;
    target.activityContainer = null;
    target.activityTv = null;
    target.activityCountTv = null;
  }
}
