/*
 * Binds the views of an AnnouncementFragment layout to the fragment's fields with ButterKnife and
 * wires four buttons to the fragment's onClickListener. The constructor looks up each required
 * view in the source view and casts it to its field's type. For each clickable view it also keeps
 * the view in a private field, so that unbind can detach the listener later. unbind clears every
 * bound field, removes the four listeners and drops the fragment reference; it can run only once
 * per binding.
 */
package com.belralor.lormetra.features.main.news;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetra.stemexe.R;
import com.google.android.material.tabs.TabLayout;

public class AnnouncementFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private AnnouncementFragment target;

  /**
   * Each of the four View fields holds a view that received a click listener here, kept so unbind
   * can remove that listener.
   */
  private View view7f0a07d3;

  private View view7f0a07b6;

  private View view7f0a02da;

  private View view7f0a07b1;

  public AnnouncementFragment_ViewBinding(final AnnouncementFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up as a plain View, cast for the field, stored,
    // and then given the listener.
    View view;
    // ButterKnife throws an IllegalStateException naming the field when the id is not found in the
    // source view, and fails when the view is not of the requested type. A layout that drops or
    // retypes one of these ids therefore breaks binding immediately.
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    // The description names both the field and the click method, so a missing-view error also
    // points at the click binding.
    view = Utils.findRequiredView(source, R.id.ibToolbarRight, "field 'ibToolbarRight' and method 'onClickListener'");
    target.ibToolbarRight = Utils.castView(view, R.id.ibToolbarRight, "field 'ibToolbarRight'", ImageButton.class);
    view7f0a07d3 = view;
    // The debouncing listener ignores repeat clicks that arrive before it re-enables itself, so a
    // quick double tap yields one call. The clicked view is passed on so the fragment can tell the
    // buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.ivToolbarChatUnReadCountActiveIndicator = Utils.findRequiredViewAsType(source, R.id.ivToolbarChatUnReadCountActiveIndicator, "field 'ivToolbarChatUnReadCountActiveIndicator'", ImageView.class);
    // The id on each line comes from the R class named on that line, and those classes differ
    // between lines. Each view must exist under that id.
    target.lltabs = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.lltabs, "field 'lltabs'", LinearLayout.class);
    // Both content containers are bound as plain View with no cast, so any view type is accepted.
    target.llContentView = Utils.findRequiredView(source, com.belralor.lormetra.R.id.llContentView, "field 'llContentView'");
    target.llPostAnnouncementEmptyView = Utils.findRequiredView(source, com.belralor.lormetra.R.id.llPostAnnouncementEmptyView, "field 'llPostAnnouncementEmptyView'");
    target.tvFeedEmptyMessage = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tvFeedEmptyMessage, "field 'tvFeedEmptyMessage'", TextView.class);
    target.btnEmptyPostAnnouncement = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.btnPostAnnouncement, "field 'btnEmptyPostAnnouncement'", Button.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.llEmptyView, "field 'llEmptyView'", LinearLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, com.valrelia.R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
    target.tvEmptyMsg = Utils.findRequiredViewAsType(source, com.valrelia.R.id.tvEmptyMsg, "field 'tvEmptyMsg'", TextView.class);
    target.tvEmptyDesc = Utils.findRequiredViewAsType(source, R.id.tvEmptyDesc, "field 'tvEmptyDesc'", TextView.class);
    target.llSearchView = Utils.findRequiredViewAsType(source, R.id.llSearchView, "field 'llSearchView'", LinearLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    // ibClear, ibFilter and btnLatestNews follow the same pattern as the toolbar's right button,
    // and all four share the fragment's single click handler.
    view = Utils.findRequiredView(source, R.id.ibClear, "field 'ibClear' and method 'onClickListener'");
    target.ibClear = Utils.castView(view, R.id.ibClear, "field 'ibClear'", ImageButton.class);
    view7f0a07b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.rvSelectedFilters = Utils.findRequiredViewAsType(source, R.id.rvSelectedFilters, "field 'rvSelectedFilters'", RecyclerView.class);
    target.ivFilterActiveIndicator = Utils.findRequiredViewAsType(source, R.id.ivFilterActiveIndicator, "field 'ivFilterActiveIndicator'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ibFilter, "field 'ibFilter' and method 'onClickListener'");
    target.ibFilter = Utils.castView(view, R.id.ibFilter, "field 'ibFilter'", ImageButton.class);
    view7f0a07b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshView, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvAnnouncements = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.rvAnnouncements, "field 'rvAnnouncements'", RecyclerView.class);
    target.pbLoadMore = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.pb_load_more, "field 'pbLoadMore'", ProgressBar.class);
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnLatestNews, "field 'btnLatestNews' and method 'onClickListener'");
    target.btnLatestNews = Utils.castView(view, com.belralor.lormetra.R.id.btnLatestNews, "field 'btnLatestNews'", Button.class);
    view7f0a02da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.flCreatePost = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.flCreatePost, "field 'flCreatePost'", FrameLayout.class);
    target.btnCreatePost = Utils.findRequiredViewAsType(source, R.id.btnCreatePost, "field 'btnCreatePost'", Button.class);
    // The rowScheduledPosts id is bound into llScheduledPostsView and typed as CardView.
    target.llScheduledPostsView = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.rowScheduledPosts, "field 'llScheduledPostsView'", CardView.class);
    target.tvSchedulePostsCount = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tvSchedulePostsCount, "field 'tvSchedulePostsCount'", TextView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    AnnouncementFragment target = this.target;
    // A second call throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference first, before it clears the fragment's fields.
    this.target = null;

    // After this, any fragment code that reads these fields gets null instead of views from the
    // old layout.
    target.llParent = null;
    target.tvToolbarTitle = null;
    target.ibToolbarBack = null;
    target.ibToolbarRight = null;
    target.ivToolbarChatUnReadCountActiveIndicator = null;
    target.lltabs = null;
    target.llContentView = null;
    target.llPostAnnouncementEmptyView = null;
    target.tvFeedEmptyMessage = null;
    target.btnEmptyPostAnnouncement = null;
    target.llEmptyView = null;
    target.ivEmpty = null;
    target.tvEmptyMsg = null;
    target.tvEmptyDesc = null;
    target.llSearchView = null;
    target.etSearch = null;
    target.ibClear = null;
    target.rvSelectedFilters = null;
    target.ivFilterActiveIndicator = null;
    target.ibFilter = null;
    target.mSwipeRefreshLayout = null;
    target.rvAnnouncements = null;
    target.pbLoadMore = null;
    target.btnLatestNews = null;
    target.flCreatePost = null;
    target.btnCreatePost = null;
    target.llScheduledPostsView = null;
    target.tvSchedulePostsCount = null;
    target.tabs = null;
    target.pager = null;

    // Listeners are removed before the stored views are dropped, so the views no longer reach the
    // fragment through the listeners that captured it.
    view7f0a07d3.setOnClickListener(null);
    view7f0a07d3 = null;
    view7f0a07b6.setOnClickListener(null);
    view7f0a07b6 = null;
    view7f0a02da.setOnClickListener(null);
    view7f0a02da = null;
    view7f0a07b1.setOnClickListener(null);
    view7f0a07b1 = null;
  }
}
