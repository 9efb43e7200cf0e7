/*
 * Binds the views of NewAssignedScreenActivity's layout to the activity's fields and releases them
 * again, following ButterKnife's generated Unbinder pattern. The two-argument constructor looks up
 * every view by id under a root view and casts it to the field's type; the required-view helpers
 * fail when an id is absent, so the layout must contain all of these ids before binding. unbind()
 * later sets every field back to null and can run only once.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetra.stemexe.R;

/**
 * The activity's fields must be non-private, because this class assigns them directly from another
 * class.
 */
public class NewAssignedScreenActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind(); a null value marks the bindings as already cleared.
   */
  private NewAssignedScreenActivity target;

  public NewAssignedScreenActivity_ViewBinding(NewAssignedScreenActivity target) {
    // Searches the whole window's decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public NewAssignedScreenActivity_ViewBinding(NewAssignedScreenActivity target, View source) {
    this.target = target;

    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    target.ibToolbarRight = Utils.findRequiredViewAsType(source, R.id.ibToolbarRight, "field 'ibToolbarRight'", ImageButton.class);
    // Ids come from three different generated R classes, one per resource package, so each id must
    // exist in the package named here.
    target.addNewAssignedButton = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.add_new_assigned_button, "field 'addNewAssignedButton'", Button.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.recycler_view_new_assigned, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewContainer = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.recycler_view_cotainer, "field 'recyclerViewContainer'", LinearLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.llEmptyView, "field 'emptyView'", LinearLayout.class);
    target.addNewAssignedButonLinearLayout = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.add_new_assigned_button_linear_layout, "field 'addNewAssignedButonLinearLayout'", LinearLayout.class);
    target.emptyDesc = Utils.findRequiredViewAsType(source, com.valrelia.R.id.tvEmptyMsg, "field 'emptyDesc'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshView, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", AppCompatEditText.class);
    // Bound as a plain View with no type cast, so any view type is accepted for this id.
    target.searchFilter = Utils.findRequiredView(source, com.belralor.lormetra.R.id.layoutFilter, "field 'searchFilter'");
    target.filterFrameLayout = Utils.findRequiredViewAsType(source, R.id.flFilterView, "field 'filterFrameLayout'", FrameLayout.class);
    target.ibFilter = Utils.findRequiredViewAsType(source, R.id.ibFilter, "field 'ibFilter'", AppCompatImageButton.class);
    target.ibGroup = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.ibGroup, "field 'ibGroup'", AppCompatImageButton.class);
    target.ibClear = Utils.findRequiredViewAsType(source, R.id.ibClear, "field 'ibClear'", ImageButton.class);
    target.progressBar = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    target.pbLoadMore = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.pbLoadMore, "field 'pbLoadMore'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    NewAssignedScreenActivity target = this.target;
    // A second unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field lets the views be collected even while the activity object itself is
    // still referenced.
    target.tvToolbarTitle = null;
    target.ibToolbarBack = null;
    target.ibToolbarRight = null;
    target.addNewAssignedButton = null;
    target.recyclerView = null;
    target.recyclerViewContainer = null;
    target.emptyView = null;
    target.addNewAssignedButonLinearLayout = null;
    target.emptyDesc = null;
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
