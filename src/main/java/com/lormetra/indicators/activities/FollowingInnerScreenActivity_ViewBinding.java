/*
 * Looks up the views of FollowingInnerScreenActivity by resource id and writes each into a field
 * of the screen, then sets all of them to null in unbind. No click listeners are attached here, so
 * the screen wires its own behaviour to these fields after binding. Every lookup is required: if
 * the layout lacks one of these ids, or one has a different view type, construction throws and the
 * later fields stay unset. One instance serves one screen, and unbind may run only once.
 */
package com.lormetra.indicators.activities;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetra.indicators.R;

public class FollowingInnerScreenActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind treats null here as a sign of a second call
   * and rejects it.
   */
  private FollowingInnerScreenActivity target;

  public FollowingInnerScreenActivity_ViewBinding(
      FollowingInnerScreenActivity target) {
    // Searches the whole window from the decor view, so the screen's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public FollowingInnerScreenActivity_ViewBinding(
      FollowingInnerScreenActivity target, View source) {
    this.target = target;

    // Each lookup is independent of the others. The first failing id stops the constructor,
    // leaving the earlier fields set and the later ones null.
    target.addActivityFrameLayout = Utils.findRequiredViewAsType(source, R.id.add_activity_frame_layout, "field 'addActivityFrameLayout'", FrameLayout.class);
    target.pbLoadMore = Utils.findRequiredViewAsType(source, R.id.pbLoadMore, "field 'pbLoadMore'", ProgressBar.class);
    target.userProfileCardView = Utils.findRequiredViewAsType(source, R.id.user_profile_card_view, "field 'userProfileCardView'", CardView.class);
    target.assignedNotStartedOverDueLinearLayout = Utils.findRequiredViewAsType(source, R.id.assigned_not_started_overdue_linear_layout, "field 'assignedNotStartedOverDueLinearLayout'", LinearLayout.class);
    // This view and the ones at line divider, line empty and empty view are bound as plain View
    // with no cast, so any widget type with these ids is accepted.
    target.lineDividerView = Utils.findRequiredView(source, R.id.line_divider_view, "field 'lineDividerView'");
    target.lineEmptyView = Utils.findRequiredView(source, R.id.line_empty_view, "field 'lineEmptyView'");
    target.addActivityMineButton = Utils.findRequiredViewAsType(source, R.id.add_activity_following_button, "field 'addActivityMineButton'", Button.class);
    target.rvSelectedFilters = Utils.findRequiredViewAsType(source, R.id.rvSelectedFilters, "field 'rvSelectedFilters'", RecyclerView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    target.ibToolbarRight = Utils.findRequiredViewAsType(source, R.id.ibToolbarRight, "field 'ibToolbarRight'", ImageButton.class);
    // The quoted text only feeds the error message. It repeats the field name exactly as declared
    // on the screen, capital letter included, so a failure points at the right field.
    target.UserNameTextView = Utils.findRequiredViewAsType(source, R.id.user_text_view, "field 'UserNameTextView'", TextView.class);
    target.UserTitleTextView = Utils.findRequiredViewAsType(source, R.id.user_role_text_view, "field 'UserTitleTextView'", TextView.class);
    target.assignedTextView = Utils.findRequiredViewAsType(source, R.id.results_value_text_view, "field 'assignedTextView'", TextView.class);
    target.overdueTextView = Utils.findRequiredViewAsType(source, R.id.efforts_value_text_view, "field 'overdueTextView'", TextView.class);
    target.closedTextView = Utils.findRequiredViewAsType(source, R.id.overdue_value_text_view, "field 'closedTextView'", TextView.class);
    // The class passed here must be assignable to the field's declared type on the screen. Button
    // is a subclass of TextView, so either widget in the layout satisfies a TextView lookup.
    target.listViewButton = Utils.findRequiredViewAsType(source, R.id.list_view_button, "field 'listViewButton'", TextView.class);
    target.graphicalViewButton = Utils.findRequiredViewAsType(source, R.id.graphical_view_button, "field 'graphicalViewButton'", Button.class);
    target.textViewAvatar = Utils.findRequiredViewAsType(source, R.id.text_view_avatar, "field 'textViewAvatar'", TextView.class);
    target.userImageView = Utils.findRequiredViewAsType(source, R.id.avatar_image_view, "field 'userImageView'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_following, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.addActivityDimmedLinearLayout = Utils.findRequiredViewAsType(source, R.id.add_activity_dimmed_linear_layout, "field 'addActivityDimmedLinearLayout'", LinearLayout.class);
    target.addActivityOptionsLinearLayout = Utils.findRequiredViewAsType(source, R.id.add_activity_options_linear_layout, "field 'addActivityOptionsLinearLayout'", LinearLayout.class);
    target.addActivityLinearLayout = Utils.findRequiredViewAsType(source, R.id.add_activity_linear_layout, "field 'addActivityLinearLayout'", LinearLayout.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
    target.emptyImage = Utils.findRequiredViewAsType(source, R.id.empty_image, "field 'emptyImage'", ImageView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshView, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The cast is checked at runtime against the inflated view. The layout's widgets for etSearch,
    // ibFilter and ibGroup must therefore be the AppCompat class named here or a subclass of it.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", AppCompatEditText.class);
    target.filterFrameLayout = Utils.findRequiredViewAsType(source, R.id.flFilterView, "field 'filterFrameLayout'", FrameLayout.class);
    target.ibFilter = Utils.findRequiredViewAsType(source, R.id.ibFilter, "field 'ibFilter'", AppCompatImageButton.class);
    target.ivFilterActiveIndicator = Utils.findRequiredViewAsType(source, R.id.ivFilterActiveIndicator, "field 'ivFilterActiveIndicator'", ImageView.class);
    target.ibGroup = Utils.findRequiredViewAsType(source, R.id.ibGroup, "field 'ibGroup'", AppCompatImageButton.class);
    target.ibClear = Utils.findRequiredViewAsType(source, R.id.ibClear, "field 'ibClear'", ImageButton.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // A local copy is taken and the field nulled first, so a repeat call throws at the check
    // instead of clearing again.
    FollowingInnerScreenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is reset. After unbind the screen's view references are null, and any
    // later access through them must allow for that.
    target.addActivityFrameLayout = null;
    target.pbLoadMore = null;
    target.userProfileCardView = null;
    target.assignedNotStartedOverDueLinearLayout = null;
    target.lineDividerView = null;
    target.lineEmptyView = null;
    target.addActivityMineButton = null;
    target.rvSelectedFilters = null;
    target.tvToolbarTitle = null;
    target.ibToolbarBack = null;
    target.ibToolbarRight = null;
    target.UserNameTextView = null;
    target.UserTitleTextView = null;
    target.assignedTextView = null;
    target.overdueTextView = null;
    target.closedTextView = null;
    target.listViewButton = null;
    target.graphicalViewButton = null;
    target.textViewAvatar = null;
    target.userImageView = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.addActivityDimmedLinearLayout = null;
    target.addActivityOptionsLinearLayout = null;
    target.addActivityLinearLayout = null;
    target.emptyText = null;
    target.emptyImage = null;
    target.swipeRefreshLayout = null;
    target.etSearch = null;
    target.filterFrameLayout = null;
    target.ibFilter = null;
    target.ivFilterActiveIndicator = null;
    target.ibGroup = null;
    target.ibClear = null;
    target.progressBar = null;
    target.rootLayout = null;
  }
}
