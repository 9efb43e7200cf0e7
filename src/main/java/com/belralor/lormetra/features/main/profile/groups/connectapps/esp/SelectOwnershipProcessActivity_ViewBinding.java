/*
 * Connects the fields of SelectOwnershipProcessActivity to the views in its layout and routes
 * clicks on the clear and done buttons to the activity's onClickListener. The one-argument
 * constructor uses the window's decor view as the lookup root, so it has to run after the
 * activity's content view is set. The two-argument form finds each view by id and fails if it is
 * absent or has another type. unbind nulls every field and detaches both click handlers, and it
 * may run only once.
 */
package com.belralor.lormetra.features.main.profile.groups.connectapps.esp;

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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetra.stemexe.R;

public class SelectOwnershipProcessActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only until unbind, which sets this back to null.
   */
  private SelectOwnershipProcessActivity target;

  /**
   * The raw clickable views are kept so that unbind can remove their click listeners.
   */
  private View ibClearView;

  private View btnDoneView;

  @UiThread
  public SelectOwnershipProcessActivity_ViewBinding(SelectOwnershipProcessActivity target) {
    // The decor view is the root of the whole window, so every id below is searched across the
    // full layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectOwnershipProcessActivity_ViewBinding(final SelectOwnershipProcessActivity target,
      View source) {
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
    // The view is looked up once and then cast, so the same instance gets both the field
    // assignment and the listener; the message names both so a missing view points at both uses.
    view = Utils.findRequiredView(source, R.id.ibClear, "field 'ibClear' and method 'onClickListener'");
    target.ibClear = Utils.castView(view, R.id.ibClear, "field 'ibClear'", ImageButton.class);
    ibClearView = view;
    // ButterKnife's debouncing listener drops further clicks until the main thread re-enables it,
    // so a quick double tap reaches onClickListener only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    // searchView is bound as a plain View, so no type check is made on it.
    target.searchView = Utils.findRequiredView(source, com.belralor.lormetra.R.id.searchView, "field 'searchView'");
    target.flFilterView = Utils.findRequiredViewAsType(source, R.id.flFilterView, "field 'flFilterView'", FrameLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshView, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // The list field is filled from the view whose id is recyclerView.
    target.rvSelectTopicsList = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rvSelectTopicsList'", RecyclerView.class);
    target.pbLoadMore = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.pb_load_more, "field 'pbLoadMore'", ProgressBar.class);
    // The done button is bound the same way as the clear button and sends its clicks to the same
    // activity method, which tells the two apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.btnDone, "field 'btnDone' and method 'onClickListener'");
    target.btnDone = Utils.castView(view, R.id.btnDone, "field 'btnDone'", Button.class);
    btnDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectOwnershipProcessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw instead of acting on a released
    // activity.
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
    target.rvSelectTopicsList = null;
    target.pbLoadMore = null;
    target.btnDone = null;

    // The anonymous listeners capture target, so they are detached to stop the views from keeping
    // the activity alive after unbind.
    ibClearView.setOnClickListener(null);
    ibClearView = null;
    btnDoneView.setOnClickListener(null);
    btnDoneView = null;
  }
}
