/*
 * Binds the views of a FeedsTabFragment layout to the fragment's fields and connects three of them
 * to its onClickListener. The constructor looks up each id in the given root view and assigns the
 * result to the matching field. It throws if a required view is missing or has the wrong type.
 * unbind reverses all of this and may run only once, because the target reference doubles as the
 * bound flag. The three stored click views exist so unbind can detach their listeners, since each
 * listener holds the fragment.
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

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetra.stemexe.R;

public class FeedsTabFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first by unbind, so null means the bindings are already
   * gone.
   */
  private FeedsTabFragment target;

  /**
   * Kept alongside target.ibClear so unbind can still reach the view after it has nulled the
   * fragment's field.
   */
  private View ibClearView;

  /**
   * Stored for the same reason as ibClearView: unbind removes the listener through it.
   */
  private View ibFilterView;

  /**
   * Stored only for listener removal in unbind.
   */
  private View btnLatestNewsView;

  /**
   * Must run on the main thread after a layout containing every listed id has been inflated into
   * source. Lookups run in order, so the first missing or mistyped view throws with earlier fields
   * already set and later ones still unset.
   */
  @UiThread
  public FeedsTabFragment_ViewBinding(final FeedsTabFragment target, View source) {
    this.target = target;

    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    // These two are bound as plain View, so no type cast is checked for them.
    target.llContentView = Utils.findRequiredView(source, com.belralor.lormetra.R.id.llContentView, "field 'llContentView'");
    target.llPostAnnouncementEmptyView = Utils.findRequiredView(source, com.belralor.lormetra.R.id.llPostAnnouncementEmptyView, "field 'llPostAnnouncementEmptyView'");
    target.tvFeedEmptyMessage = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tvFeedEmptyMessage, "field 'tvFeedEmptyMessage'", TextView.class);
    // The field name differs from the layout id: btnEmptyPostAnnouncement comes from
    // btnPostAnnouncement, so a layout rename must be matched here.
    target.btnEmptyPostAnnouncement = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.btnPostAnnouncement, "field 'btnEmptyPostAnnouncement'", Button.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.llEmptyView, "field 'llEmptyView'", LinearLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, com.valrelia.R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
    target.tvEmptyMsg = Utils.findRequiredViewAsType(source, com.valrelia.R.id.tvEmptyMsg, "field 'tvEmptyMsg'", TextView.class);
    target.tvEmptyDesc = Utils.findRequiredViewAsType(source, R.id.tvEmptyDesc, "field 'tvEmptyDesc'", TextView.class);
    target.llSearchView = Utils.findRequiredViewAsType(source, R.id.llSearchView, "field 'llSearchView'", LinearLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    // A view that is both a field and a click target is fetched once as a plain View and then cast
    // for the field, so the field and the listener refer to the same instance.
    View view = Utils.findRequiredView(source, R.id.ibClear, "field 'ibClear' and method 'onClickListener'");
    target.ibClear = Utils.castView(view, R.id.ibClear, "field 'ibClear'", ImageButton.class);
    ibClearView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap reaches onClickListener once. All three buttons share onClickListener,
    // which gets the clicked view as its only clue to which button fired.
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
    ibFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // The id swipeRefreshView feeds the field mSwipeRefreshLayout, and pb_load_more feeds
    // pbLoadMore two lines below.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshView, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvAnnouncements = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.rvAnnouncements, "field 'rvAnnouncements'", RecyclerView.class);
    target.pbLoadMore = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.pb_load_more, "field 'pbLoadMore'", ProgressBar.class);
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnLatestNews, "field 'btnLatestNews' and method 'onClickListener'");
    target.btnLatestNews = Utils.castView(view, com.belralor.lormetra.R.id.btnLatestNews, "field 'btnLatestNews'", Button.class);
    btnLatestNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.flCreatePost = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.flCreatePost, "field 'flCreatePost'", FrameLayout.class);
    target.btnCreatePost = Utils.findRequiredViewAsType(source, R.id.btnCreatePost, "field 'btnCreatePost'", Button.class);
    // rowScheduledPosts is cast to CardView, so the layout element with that id must be a CardView
    // or the constructor throws.
    target.llScheduledPostsView = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.rowScheduledPosts, "field 'llScheduledPostsView'", CardView.class);
    target.tvSchedulePostsCount = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tvSchedulePostsCount, "field 'tvSchedulePostsCount'", TextView.class);
  }

  /**
   * Takes target and nulls the field before anything else, so a second call hits the
   * IllegalStateException. Every bound field is then cleared so the fragment keeps no views from
   * the discarded layout.
   */
  @Override
  @CallSuper
  public void unbind() {
    FeedsTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llParent = null;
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

    // Listeners are removed through the stored views because the fragment fields were nulled
    // above; each removed listener was holding a reference to the fragment.
    ibClearView.setOnClickListener(null);
    ibClearView = null;
    ibFilterView.setOnClickListener(null);
    ibFilterView = null;
    btnLatestNewsView.setOnClickListener(null);
    btnLatestNewsView = null;
  }
}
