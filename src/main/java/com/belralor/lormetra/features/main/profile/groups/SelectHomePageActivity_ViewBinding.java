/*
 * Connects the views of SelectHomePageActivity to its fields by looking up each id in a source
 * view, which defaults to the window's decor view, and failing if a required view is missing or
 * has the wrong type. The clear and Done buttons get debouncing click listeners that forward to
 * the activity's onClickListener. unbind reverses all of this.
 */
package com.belralor.lormetra.features.main.profile.groups;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetra.stemexe.R;

public class SelectHomePageActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private SelectHomePageActivity target;

  /**
   * Kept so unbind can remove the click listener added to this view.
   */
  private View ibClearClickView;

  private View btnDoneClickView;

  public SelectHomePageActivity_ViewBinding(SelectHomePageActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SelectHomePageActivity_ViewBinding(final SelectHomePageActivity target, View source) {
    this.target = target;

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
    // Fetched as a plain view first, so the same view can be cast into the field and also given
    // the click listener.
    View view = Utils.findRequiredView(source, R.id.ibClear, "field 'ibClear' and method 'onClickListener'");
    target.ibClear = Utils.castView(view, R.id.ibClear, "field 'ibClear'", ImageButton.class);
    ibClearClickView = view;
    // The debouncing listener forwards clicks on the clear button to the activity's shared click
    // handler, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // Assigned as a plain View with no type check, since the field is declared as View.
    target.searchView = Utils.findRequiredView(source, com.belralor.lormetra.R.id.searchView, "field 'searchView'");
    target.flFilterView = Utils.findRequiredViewAsType(source, R.id.flFilterView, "field 'flFilterView'", FrameLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshView, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvSelectTopicsList = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.rvSelectTopicsList, "field 'rvSelectTopicsList'", RecyclerView.class);
    target.pbLoadMore = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.pb_load_more, "field 'pbLoadMore'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btnDone, "field 'btnDone' and method 'onClickListener'");
    target.btnDone = Utils.castView(view, R.id.btnDone, "field 'btnDone'", Button.class);
    btnDoneClickView = view;
    // Done uses the same forwarding as the clear button, so both buttons reach onClickListener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectHomePageActivity target = this.target;
    // Calling unbind a second time throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared first, so a later unbind hits the check above.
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

    // The click listeners are removed so the buttons no longer reach the activity after unbinding.
    ibClearClickView.setOnClickListener(null);
    ibClearClickView = null;
    btnDoneClickView.setOnClickListener(null);
    btnDoneClickView = null;
  }
}
