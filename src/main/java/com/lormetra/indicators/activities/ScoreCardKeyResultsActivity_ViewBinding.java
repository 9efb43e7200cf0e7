/*
 * Binds ScoreCardKeyResultsActivity's view fields to views found by id, and releases them again.
 * Each constructor looks up every field's view in a source view and assigns it to the activity.
 * unbind clears the stored target and then sets every bound field to null. The activity must call
 * unbind at most once per binding.
 */
package com.lormetra.indicators.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetra.indicators.R;

/**
 * ButterKnife binding for ScoreCardKeyResultsActivity, for the fields its @BindView annotations name.
 */
public class ScoreCardKeyResultsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private ScoreCardKeyResultsActivity target;

  public ScoreCardKeyResultsActivity_ViewBinding(ScoreCardKeyResultsActivity target) {
    // Looks up views under the window's decor view, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public ScoreCardKeyResultsActivity_ViewBinding(ScoreCardKeyResultsActivity target, View source) {
    this.target = target;

    // findRequiredView throws when the id is not found, and its error message names the field.
    // emptyView and searchRootLayout are bound as plain View, with no type check.
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    // The AsType form also checks that the found view is of the given class before it is assigned.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", FrameLayout.class);
    target.totalCountTextView = Utils.findRequiredViewAsType(source, R.id.total_count, "field 'totalCountTextView'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", AppCompatEditText.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.add_job_button = Utils.findRequiredViewAsType(source, R.id.add_job_button, "field 'add_job_button'", ImageView.class);
    target.newJobButton = Utils.findRequiredViewAsType(source, R.id.new_job_button, "field 'newJobButton'", LinearLayout.class);
    target.newJobTitle = Utils.findRequiredViewAsType(source, R.id.new_job_title, "field 'newJobTitle'", TextView.class);
    target.linkProjectButton = Utils.findRequiredViewAsType(source, R.id.link_project_button, "field 'linkProjectButton'", LinearLayout.class);
    target.optionContainer = Utils.findRequiredViewAsType(source, R.id.option_container, "field 'optionContainer'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.pbLoadMore = Utils.findRequiredViewAsType(source, R.id.pbLoadMore, "field 'pbLoadMore'", ProgressBar.class);
    target.add_board_button = Utils.findRequiredViewAsType(source, R.id.add_board_button, "field 'add_board_button'", ImageView.class);
    target.emptyDesc = Utils.findRequiredViewAsType(source, R.id.empty_desc, "field 'emptyDesc'", TextView.class);
    // This uses the id rootLayout, which is a different id from root_layout, bound to the
    // rootLayout field above.
    target.searchRootLayout = Utils.findRequiredView(source, R.id.rootLayout, "field 'searchRootLayout'");
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.ibClear = Utils.findRequiredViewAsType(source, R.id.ib_search_clear, "field 'ibClear'", ImageButton.class);
    // The back button field is bound to the view with id ib_toolbar_left_edit_icon.
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ib_toolbar_left_edit_icon, "field 'ibToolbarBack'", ImageButton.class);
    target.ibToolbarRight = Utils.findRequiredViewAsType(source, R.id.ib_toolbar_title_filter, "field 'ibToolbarRight'", ImageButton.class);
    target.flToolbarFilter = Utils.findRequiredViewAsType(source, R.id.fl_toolbar_filter, "field 'flToolbarFilter'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ScoreCardKeyResultsActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is cleared here, so the activity keeps no references to
    // these views after unbind.
    target.emptyView = null;
    target.rootLayout = null;
    target.totalCountTextView = null;
    target.etSearch = null;
    target.swipeRefreshLayout = null;
    target.add_job_button = null;
    target.newJobButton = null;
    target.newJobTitle = null;
    target.linkProjectButton = null;
    target.optionContainer = null;
    target.recyclerView = null;
    target.progressBar = null;
    target.pbLoadMore = null;
    target.add_board_button = null;
    target.emptyDesc = null;
    target.searchRootLayout = null;
    target.tvToolbarTitle = null;
    target.ibClear = null;
    target.ibToolbarBack = null;
    target.ibToolbarRight = null;
    target.flToolbarFilter = null;
  }
}
