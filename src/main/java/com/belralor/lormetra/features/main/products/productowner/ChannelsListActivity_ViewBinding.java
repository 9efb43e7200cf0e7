/*
 * Connects ChannelsListActivity's annotated view fields to the views of its layout, and routes
 * taps on the clear and add buttons to the activity's onClickListener. The constructor looks up
 * each view by id under the given root, and findRequiredView fails if a required view is missing.
 * unbind reverses this by nulling every field and detaching both click listeners; a second call
 * throws.
 */
package com.belralor.lormetra.features.main.products.productowner;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetra.stemexe.R;

public class ChannelsListActivity_ViewBinding implements Unbinder {
  private ChannelsListActivity target;

  /**
   * The clear and add buttons are kept so unbind can detach their click listeners. The other views
   * need no cleanup beyond nulling the activity's fields.
   */
  private View ibClearView;

  private View btnAddNewChannelView;

  @UiThread
  public ChannelsListActivity_ViewBinding(ChannelsListActivity target) {
    // Uses the window's decor view as the search root, so every id in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChannelsListActivity_ViewBinding(final ChannelsListActivity target, View source) {
    this.target = target;

    View view;
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.valrelia.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    target.ibToolbarRight = Utils.findRequiredViewAsType(source, R.id.ibToolbarRight, "field 'ibToolbarRight'", ImageButton.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.llEmptyView, "field 'llEmptyView'", LinearLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, com.valrelia.R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
    target.tvEmptyMsg = Utils.findRequiredViewAsType(source, com.valrelia.R.id.tvEmptyMsg, "field 'tvEmptyMsg'", TextView.class);
    target.tvEmptyDesc = Utils.findRequiredViewAsType(source, R.id.tvEmptyDesc, "field 'tvEmptyDesc'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    // This view serves both as a field and as a click source, so it is fetched once, cast, and
    // then given a listener.
    view = Utils.findRequiredView(source, R.id.ibClear, "field 'ibClear' and method 'onClickListener'");
    target.ibClear = Utils.castView(view, R.id.ibClear, "field 'ibClear'", ImageButton.class);
    ibClearView = view;
    // Taps go through a debouncing listener, so rapid repeat taps call onClickListener once
    // instead of starting duplicate actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.searchView = Utils.findRequiredView(source, com.belralor.lormetra.R.id.searchView, "field 'searchView'");
    target.flFilterView = Utils.findRequiredViewAsType(source, R.id.flFilterView, "field 'flFilterView'", FrameLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshView, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvChannelsList = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.rvChannelsList, "field 'rvChannelsList'", RecyclerView.class);
    target.pbLoadMore = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.pb_load_more, "field 'pbLoadMore'", ProgressBar.class);
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnAddNewChannel, "field 'btnAddNewChannel' and method 'onClickListener'");
    target.btnAddNewChannel = Utils.castView(view, com.belralor.lormetra.R.id.btnAddNewChannel, "field 'btnAddNewChannel'", AppCompatButton.class);
    btnAddNewChannelView = view;
    // Same routing as the clear button: the shared onClickListener switches on the view id to open
    // the add screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.llAddNewChannelBtnCont = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.llAddNewChannelBtnCont, "field 'llAddNewChannelBtnCont'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelsListActivity target = this.target;
    // Nulling target first makes a repeated unbind fail fast instead of clearing an activity that
    // is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llParent = null;
    target.toolbar = null;
    target.tvToolbarTitle = null;
    target.ibToolbarBack = null;
    target.ibToolbarRight = null;
    target.llEmptyView = null;
    target.ivEmpty = null;
    target.tvEmptyMsg = null;
    target.tvEmptyDesc = null;
    target.etSearch = null;
    target.ibClear = null;
    target.searchView = null;
    target.flFilterView = null;
    target.mSwipeRefreshLayout = null;
    target.rvChannelsList = null;
    target.pbLoadMore = null;
    target.btnAddNewChannel = null;
    target.llAddNewChannelBtnCont = null;

    // Detaching the listeners lets the buttons stop holding references back to the destroyed
    // activity.
    ibClearView.setOnClickListener(null);
    ibClearView = null;
    btnAddNewChannelView.setOnClickListener(null);
    btnAddNewChannelView = null;
  }
}
