/*
 * Binds the many view fields of FollowingInnerScreenActivity and clears them on unbind. They cover
 * an add-activity menu, a user profile card with counters, a searchable and filterable list with
 * swipe refresh and an empty state, toolbar controls and progress indicators. The constructor
 * resolves each id under one root view and stores the view on the activity; unbind nulls the same
 * fields. Every lookup is required, so one missing or mistyped view aborts binding with an
 * IllegalStateException and leaves the later fields unset.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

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

import com.belralor.lormetra.R;

public class FollowingInnerScreenActivity_ViewBinding implements Unbinder {
  private FollowingInnerScreenActivity target;

  public FollowingInnerScreenActivity_ViewBinding(FollowingInnerScreenActivity target) {
    // Uses the decor view of the activity's window as the root, which requires the content view to
    // be inflated already.
    this(target, target.getWindow().getDecorView());
  }

  public FollowingInnerScreenActivity_ViewBinding(FollowingInnerScreenActivity target, View source) {
    this.target = target;

    // Ids resolve against three R classes, and each id must be present somewhere under the root
    // for its lookup to succeed.
    target.addActivityFrameLayout = Utils.findRequiredViewAsType(source, R.id.add_activity_frame_layout, "field 'addActivityFrameLayout'", FrameLayout.class);
    target.pbLoadMore = Utils.findRequiredViewAsType(source, R.id.pbLoadMore, "field 'pbLoadMore'", ProgressBar.class);
    target.userProfileCardView = Utils.findRequiredViewAsType(source, R.id.user_profile_card_view, "field 'userProfileCardView'", CardView.class);
    target.assignedNotStartedOverDueLinearLayout = Utils.findRequiredViewAsType(source, R.id.assigned_not_started_overdue_linear_layout, "field 'assignedNotStartedOverDueLinearLayout'", LinearLayout.class);
    // findRequiredView returns a plain View with no cast, so these two divider fields accept any
    // widget type in the layout.
    target.lineDividerView = Utils.findRequiredView(source, R.id.line_divider_view, "field 'lineDividerView'");
    target.lineEmptyView = Utils.findRequiredView(source, R.id.line_empty_view, "field 'lineEmptyView'");
    // Binding goes by id, not by field name: this field receives the view carrying the
    // following-button id.
    target.addActivityMineButton = Utils.findRequiredViewAsType(source, R.id.add_activity_following_button, "field 'addActivityMineButton'", Button.class);
    target.rvSelectedFilters = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.rvSelectedFilters, "field 'rvSelectedFilters'", RecyclerView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    target.ibToolbarRight = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.ibToolbarRight, "field 'ibToolbarRight'", ImageButton.class);
    target.UserNameTextView = Utils.findRequiredViewAsType(source, R.id.user_text_view, "field 'UserNameTextView'", TextView.class);
    target.UserTitleTextView = Utils.findRequiredViewAsType(source, R.id.user_role_text_view, "field 'UserTitleTextView'", TextView.class);
    // These three counter fields take the views whose ids are given on their lines, so renaming
    // one of those ids in the layout means updating the matching line.
    target.assignedTextView = Utils.findRequiredViewAsType(source, R.id.results_value_text_view, "field 'assignedTextView'", TextView.class);
    target.overdueTextView = Utils.findRequiredViewAsType(source, R.id.efforts_value_text_view, "field 'overdueTextView'", TextView.class);
    target.closedTextView = Utils.findRequiredViewAsType(source, R.id.overdue_value_text_view, "field 'closedTextView'", TextView.class);
    // listViewButton is typed as a TextView and graphicalViewButton as a Button, so the layout
    // must declare those widgets with these types or their subclasses.
    target.listViewButton = Utils.findRequiredViewAsType(source, R.id.list_view_button, "field 'listViewButton'", TextView.class);
    target.graphicalViewButton = Utils.findRequiredViewAsType(source, R.id.graphical_view_button, "field 'graphicalViewButton'", Button.class);
    target.textViewAvatar = Utils.findRequiredViewAsType(source, R.id.text_view_avatar, "field 'textViewAvatar'", TextView.class);
    target.userImageView = Utils.findRequiredViewAsType(source, R.id.avatar_image_view, "field 'userImageView'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_following, "field 'recyclerView'", RecyclerView.class);
    // emptyView and emptyDesc use the same empty-state ids that EmployeesHierarchyActivity binds
    // as llEmptyView and tvEmptyMsg.
    target.emptyView = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.llEmptyView, "field 'emptyView'", LinearLayout.class);
    target.addActivityDimmedLinearLayout = Utils.findRequiredViewAsType(source, R.id.add_activity_dimmed_linear_layout, "field 'addActivityDimmedLinearLayout'", LinearLayout.class);
    target.addActivityOptionsLinearLayout = Utils.findRequiredViewAsType(source, R.id.add_activity_options_linear_layout, "field 'addActivityOptionsLinearLayout'", LinearLayout.class);
    target.addActivityLinearLayout = Utils.findRequiredViewAsType(source, R.id.add_activity_linear_layout, "field 'addActivityLinearLayout'", LinearLayout.class);
    target.emptyDesc = Utils.findRequiredViewAsType(source, com.valrelia.R.id.tvEmptyMsg, "field 'emptyDesc'", TextView.class);
    // The SwipeRefreshLayout type check throws if the layout places another widget under the
    // swipeRefreshView id.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.swipeRefreshView, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.etSearch, "field 'etSearch'", AppCompatEditText.class);
    target.filterFrameLayout = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.flFilterView, "field 'filterFrameLayout'", FrameLayout.class);
    target.ibFilter = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.ibFilter, "field 'ibFilter'", AppCompatImageButton.class);
    target.ivFilterActiveIndicator = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.ivFilterActiveIndicator, "field 'ivFilterActiveIndicator'", ImageView.class);
    // ibGroup is resolved against this module's R, unlike the filter controls around it.
    target.ibGroup = Utils.findRequiredViewAsType(source, R.id.ibGroup, "field 'ibGroup'", AppCompatImageButton.class);
    target.ibClear = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.ibClear, "field 'ibClear'", ImageButton.class);
    // A second progress bar, separate from pbLoadMore and found under its own id.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    FollowingInnerScreenActivity target = this.target;
    // A second unbind throws here because the first one cleared the reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the activity drop its view references, so code that runs after
    // unbind must not use them.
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
    target.emptyDesc = null;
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
