/*
 * Binds the views of the NewAssignedScreenActivity screen to that activity's fields by resource
 * id, and clears them again on unbind. Construction looks up all nineteen views at once under a
 * single root and fails with an exception at the first missing id or wrong class. Unbind may run
 * only once and nulls the same nineteen fields.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetra.indicators.R;

public class NewAssignedScreenActivity_ViewBinding implements Unbinder {
  private NewAssignedScreenActivity target;

  /**
   * Searches from the window's decor view, so the content view must already be set, or the first
   * lookup throws.
   */
  public NewAssignedScreenActivity_ViewBinding(NewAssignedScreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Same pattern as each lookup here: find by id under source, check the class, then assign to the
   * activity field named in the quoted message.
   */
  public NewAssignedScreenActivity_ViewBinding(NewAssignedScreenActivity target, View source) {
    this.target = target;

    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    target.ibToolbarRight = Utils.findRequiredViewAsType(source, R.id.ibToolbarRight, "field 'ibToolbarRight'", ImageButton.class);
    target.addNewAssignedButton = Utils.findRequiredViewAsType(source, R.id.add_new_assigned_button, "field 'addNewAssignedButton'", Button.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_new_assigned, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewContainer = Utils.findRequiredViewAsType(source, R.id.recycler_view_cotainer, "field 'recyclerViewContainer'", LinearLayout.class);
    // Looked up without a class check, so any View at empty_view is accepted. The same holds for
    // searchFilter at layoutFilter.
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyDesc = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyDesc'", TextView.class);
    target.emptyImage = Utils.findRequiredViewAsType(source, R.id.empty_image, "field 'emptyImage'", ImageView.class);
    target.addNewAssignedButonLinearLayout = Utils.findRequiredViewAsType(source, R.id.add_new_assigned_button_linear_layout, "field 'addNewAssignedButonLinearLayout'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshView, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", AppCompatEditText.class);
    target.searchFilter = Utils.findRequiredView(source, R.id.layoutFilter, "field 'searchFilter'");
    target.filterFrameLayout = Utils.findRequiredViewAsType(source, R.id.flFilterView, "field 'filterFrameLayout'", FrameLayout.class);
    // ibFilter and ibGroup require AppCompatImageButton, while ibClear only needs ImageButton. A
    // layout change must keep each widget compatible with its declared class.
    target.ibFilter = Utils.findRequiredViewAsType(source, R.id.ibFilter, "field 'ibFilter'", AppCompatImageButton.class);
    target.ibGroup = Utils.findRequiredViewAsType(source, R.id.ibGroup, "field 'ibGroup'", AppCompatImageButton.class);
    target.ibClear = Utils.findRequiredViewAsType(source, R.id.ibClear, "field 'ibClear'", ImageButton.class);
    // Two separate progress bars are bound, progressbar and pbLoadMore, each from its own id.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    target.pbLoadMore = Utils.findRequiredViewAsType(source, R.id.pbLoadMore, "field 'pbLoadMore'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    // Clears the stored target before touching the fields, so a second unbind throws
    // IllegalStateException.
    NewAssignedScreenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field the constructor set, in matching order. Keep this list in step with the
    // constructor when a binding changes.
    target.tvToolbarTitle = null;
    target.ibToolbarBack = null;
    target.ibToolbarRight = null;
    target.addNewAssignedButton = null;
    target.recyclerView = null;
    target.recyclerViewContainer = null;
    target.emptyView = null;
    target.emptyDesc = null;
    target.emptyImage = null;
    target.addNewAssignedButonLinearLayout = null;
    target.swipeRefreshLayout = null;
    target.etSearch = null;
    target.searchFilter = null;
    target.filterFrameLayout = null;
    target.ibFilter = null;
    target.ibGroup = null;
    target.ibClear = null;
    target.progressBar = null;
    target.pbLoadMore = null;
  }
}
