/*
 * Connects the views of a ChooseGroupActivity layout to the activity's fields and sends clicks on
 * three buttons to its onClickListener method. The constructor looks up each view by id under a
 * root view, casts it to the field's type and stores it on the activity. The three clickable views
 * are also kept here so that unbind can remove their listeners. unbind nulls every field it set
 * and may run only once per binding.
 */
package com.belralor.lormetra.features.stemexe;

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

public class ChooseGroupActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private ChooseGroupActivity target;

  /**
   * Views that received click listeners are held separately because unbind clears the activity's
   * fields before detaching the listeners.
   */
  private View ibClearView;

  private View btnJoinAnotherGroupView;

  private View btnCreateAGroupView;

  /**
   * Uses the window's decor view as the root, so every id in the activity's content can be found;
   * the content view must already be set, or the required lookups fail.
   */
  public ChooseGroupActivity_ViewBinding(ChooseGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseGroupActivity_ViewBinding(final ChooseGroupActivity target, View source) {
    this.target = target;

    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    // Ids come from several R classes, but each view is still searched for under the same source
    // root, so the layout must contain all of them.
    target.toolbar = Utils.findRequiredViewAsType(source, com.valrelia.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    target.ibToolbarRight = Utils.findRequiredViewAsType(source, R.id.ibToolbarRight, "field 'ibToolbarRight'", ImageButton.class);
    // These fields are typed as plain View, so no cast is applied and any widget type with the id
    // is accepted.
    target.llContentView = Utils.findRequiredView(source, com.belralor.lormetra.R.id.llContentView, "field 'llContentView'");
    target.llChooseGroupEmptyView = Utils.findRequiredView(source, com.belralor.lormetra.R.id.llChooseGroupEmptyView, "field 'llChooseGroupEmptyView'");
    target.btnEmptySearchExistingGroup = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.btnSearchExistingGroup, "field 'btnEmptySearchExistingGroup'", Button.class);
    target.btnEmptyCreateGroup = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.btnCreateGroup, "field 'btnEmptyCreateGroup'", Button.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.llEmptyView, "field 'llEmptyView'", LinearLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, com.valrelia.R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
    target.tvEmptyMsg = Utils.findRequiredViewAsType(source, com.valrelia.R.id.tvEmptyMsg, "field 'tvEmptyMsg'", TextView.class);
    target.tvEmptyDesc = Utils.findRequiredViewAsType(source, R.id.tvEmptyDesc, "field 'tvEmptyDesc'", TextView.class);
    target.btnEmptyAction = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.btnEmptyAction, "field 'btnEmptyAction'", Button.class);
    target.btnEmptyAction2 = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.btnEmptyAction2, "field 'btnEmptyAction2'", Button.class);
    target.searchView = Utils.findRequiredView(source, com.belralor.lormetra.R.id.searchView, "field 'searchView'");
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    // One lookup serves both the field and the click handler; the description names both so a
    // lookup error points to every use of the id.
    View view = Utils.findRequiredView(source, R.id.ibClear, "field 'ibClear' and method 'onClickListener'");
    target.ibClear = Utils.castView(view, R.id.ibClear, "field 'ibClear'", ImageButton.class);
    ibClearView = view;
    // The debouncing listener ignores a click that arrives while an earlier debounced click is
    // still being handled, so a rapid double tap does not call onClickListener twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures target, so the view keeps a reference to the activity
        // until unbind removes the listener.
        target.onClickListener(p0);
      }
    });
    target.flFilterView = Utils.findRequiredViewAsType(source, R.id.flFilterView, "field 'flFilterView'", FrameLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshView, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvGroupsList = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.rvGroupsList, "field 'rvGroupsList'", RecyclerView.class);
    target.pbLoadMore = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.pb_load_more, "field 'pbLoadMore'", ProgressBar.class);
    target.llJoinAnotherGroup = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.llJoinAnotherGroup, "field 'llJoinAnotherGroup'", LinearLayout.class);
    // The local view variable is reused for each clickable view; its value is copied into the
    // matching field before it is reassigned.
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnJoinAnotherGroup, "field 'btnJoinAnotherGroup' and method 'onClickListener'");
    target.btnJoinAnotherGroup = Utils.castView(view, com.belralor.lormetra.R.id.btnJoinAnotherGroup, "field 'btnJoinAnotherGroup'", Button.class);
    btnJoinAnotherGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // All three buttons share one handler, so onClickListener must tell them apart by the view it
    // receives.
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnCreateAGroup, "field 'btnCreateAGroup' and method 'onClickListener'");
    target.btnCreateAGroup = Utils.castView(view, com.belralor.lormetra.R.id.btnCreateAGroup, "field 'btnCreateAGroup'", Button.class);
    btnCreateAGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChooseGroupActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a later unbind fails at the check above.
    this.target = null;

    target.llParent = null;
    target.toolbar = null;
    target.tvToolbarTitle = null;
    target.ibToolbarBack = null;
    target.ibToolbarRight = null;
    target.llContentView = null;
    target.llChooseGroupEmptyView = null;
    target.btnEmptySearchExistingGroup = null;
    target.btnEmptyCreateGroup = null;
    target.llEmptyView = null;
    target.ivEmpty = null;
    target.tvEmptyMsg = null;
    target.tvEmptyDesc = null;
    target.btnEmptyAction = null;
    target.btnEmptyAction2 = null;
    target.searchView = null;
    target.etSearch = null;
    target.ibClear = null;
    target.flFilterView = null;
    target.mSwipeRefreshLayout = null;
    target.rvGroupsList = null;
    target.pbLoadMore = null;
    target.llJoinAnotherGroup = null;
    target.btnJoinAnotherGroup = null;
    target.btnCreateAGroup = null;

    // Listeners are removed because they capture the activity; leaving them in place would keep
    // the activity reachable through these views after unbind.
    ibClearView.setOnClickListener(null);
    ibClearView = null;
    btnJoinAnotherGroupView.setOnClickListener(null);
    btnJoinAnotherGroupView = null;
    btnCreateAGroupView.setOnClickListener(null);
    btnCreateAGroupView = null;
  }
}
