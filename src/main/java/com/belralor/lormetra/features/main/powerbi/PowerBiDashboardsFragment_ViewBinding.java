/*
 * Looks up each view the dashboards fragment needs inside the given root view and stores it in the
 * fragment's fields. It also sends taps on the toolbar right button and on the manage-dashboards
 * button to the fragment's single onClick handler. Every lookup is required, so construction fails
 * if an id is missing or the view has the wrong type. The two clickable views are also kept here
 * so unbind can detach their listeners. unbind may run only once, and it nulls every field it set.
 */
package com.belralor.lormetra.features.main.powerbi;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetra.stemexe.R;

public class PowerBiDashboardsFragment_ViewBinding implements Unbinder {
  private PowerBiDashboardsFragment target;

  /**
   * Kept so unbind can still remove the click listener after the fragment's own field has been
   * nulled.
   */
  private View toolbarRightView;

  private View btnManageDashboardsView;

  public PowerBiDashboardsFragment_ViewBinding(final PowerBiDashboardsFragment target,
      View source) {
    this.target = target;

    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    View view;
    // Fetched as a plain View first, so the same reference can be cast into the field and also
    // receive the listener.
    view = Utils.findRequiredView(source, R.id.ibToolbarRight, "field 'ibToolbarRight' and method 'onClick'");
    target.ibToolbarRight = Utils.castView(view, R.id.ibToolbarRight, "field 'ibToolbarRight'", ImageButton.class);
    toolbarRightView = view;
    // DebouncingOnClickListener drops taps that arrive while an earlier click is still being
    // dispatched, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivToolbarChatUnReadCountActiveIndicator = Utils.findRequiredViewAsType(source, R.id.ivToolbarChatUnReadCountActiveIndicator, "field 'ivToolbarChatUnReadCountActiveIndicator'", ImageView.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.llEmptyView, "field 'llEmptyView'", LinearLayout.class);
    // The ids here come from several R classes, and each one must resolve to a view inside source
    // or construction fails.
    target.ivEmpty = Utils.findRequiredViewAsType(source, com.valrelia.R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
    target.tvEmptyMsg = Utils.findRequiredViewAsType(source, com.valrelia.R.id.tvEmptyMsg, "field 'tvEmptyMsg'", TextView.class);
    target.tvEmptyDesc = Utils.findRequiredViewAsType(source, R.id.tvEmptyDesc, "field 'tvEmptyDesc'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshView, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Shares onClick with the toolbar right button, and the fragment tells the two apart by the
    // view passed in.
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnManageDashboards, "field 'btnManageDashboards' and method 'onClick'");
    target.btnManageDashboards = Utils.castView(view, com.belralor.lormetra.R.id.btnManageDashboards, "field 'btnManageDashboards'", Button.class);
    btnManageDashboardsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvEmailUsed = Utils.findRequiredViewAsType(source, R.id.tvEmailUsed, "field 'tvEmailUsed'", TextView.class);
  }

  @Override
  public void unbind() {
    PowerBiDashboardsFragment target = this.target;
    // A second call is rejected with an exception rather than ignored, because target is already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.ibToolbarBack = null;
    target.ibToolbarRight = null;
    target.ivToolbarChatUnReadCountActiveIndicator = null;
    target.llEmptyView = null;
    target.ivEmpty = null;
    target.tvEmptyMsg = null;
    target.tvEmptyDesc = null;
    target.mSwipeRefreshLayout = null;
    target.recyclerView = null;
    target.btnManageDashboards = null;
    target.tvEmailUsed = null;

    // Listeners are removed through the saved references, because the fragment's matching fields
    // were nulled above.
    toolbarRightView.setOnClickListener(null);
    toolbarRightView = null;
    btnManageDashboardsView.setOnClickListener(null);
    btnManageDashboardsView = null;
  }
}
