/*
 * Connects MaterialsListActivity to its layout: construction finds each view by resource id inside
 * a source view, checks its type, stores it in an activity field, and gives three buttons click
 * listeners that all call target.onClickListener. unbind undoes that work once, clearing every
 * bound field and removing the three listeners so the views no longer point back at the activity.
 * Ids come from several R classes; each one must exist in the layout that source belongs to.
 */
package com.belralor.lormetra.features.main.products.details.educationmaterials;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.facebook.shimmer.ShimmerFrameLayout;

public class MaterialsListActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null afterwards marks the binding as spent.
   */
  private MaterialsListActivity target;

  /**
   * The three View fields keep the buttons that got listeners, so unbind can detach them even
   * after the activity's own fields are nulled.
   */
  private View view7f0800b8;

  private View view7f08011a;

  private View view7f080121;

  /**
   * Uses the window's decor view as the search root, so every id below must be present somewhere
   * in the activity's inflated content.
   */
  public MaterialsListActivity_ViewBinding(MaterialsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType throws an exception naming the field if the id is absent or the
   * view has another type, so a layout change shows up here as a crash rather than a null later.
   */
  public MaterialsListActivity_ViewBinding(final MaterialsListActivity target, View source) {
    this.target = target;

    View view;
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.valrelia.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    target.ibToolbarRight = Utils.findRequiredViewAsType(source, R.id.ibToolbarRight, "field 'ibToolbarRight'", ImageButton.class);
    target.shimmerProgressBlogs = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.shimmerProgressBlogs, "field 'shimmerProgressBlogs'", ShimmerFrameLayout.class);
    target.shimmerProgressVideos = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.shimmerProgressVideos, "field 'shimmerProgressVideos'", ShimmerFrameLayout.class);
    target.shimmerProgressDocuments = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.shimmerProgressDocuments, "field 'shimmerProgressDocuments'", ShimmerFrameLayout.class);
    target.shimmerProgressWebinars = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.shimmerProgressWebinars, "field 'shimmerProgressWebinars'", ShimmerFrameLayout.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.llEmptyView, "field 'llEmptyView'", LinearLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, com.valrelia.R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
    target.tvEmptyMsg = Utils.findRequiredViewAsType(source, com.valrelia.R.id.tvEmptyMsg, "field 'tvEmptyMsg'", TextView.class);
    target.tvEmptyDesc = Utils.findRequiredViewAsType(source, R.id.tvEmptyDesc, "field 'tvEmptyDesc'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    // Looked up as a plain View first so the same reference can be cast into the field and also
    // kept for removing the listener in unbind.
    view = Utils.findRequiredView(source, R.id.ibClear, "field 'ibClear' and method 'onClickListener'");
    target.ibClear = Utils.castView(view, R.id.ibClear, "field 'ibClear'", ImageButton.class);
    view7f0800b8 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // reaches onClickListener once; the handler tells the buttons apart by the View passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.rvSelectedFilters = Utils.findRequiredViewAsType(source, R.id.rvSelectedFilters, "field 'rvSelectedFilters'", RecyclerView.class);
    target.ivFilterActiveIndicator = Utils.findRequiredViewAsType(source, R.id.ivFilterActiveIndicator, "field 'ivFilterActiveIndicator'", ImageView.class);
    // Same pattern as ibClear: keep the raw View, cast it into the field, then attach a debounced
    // listener to the shared handler.
    view = Utils.findRequiredView(source, R.id.ibFilter, "field 'ibFilter' and method 'onClickListener'");
    target.ibFilter = Utils.castView(view, R.id.ibFilter, "field 'ibFilter'", ImageButton.class);
    view7f080121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshView, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // The field rvProductsList is bound to the rvMaterialsList id; the id, not the field name,
    // picks the view.
    target.rvProductsList = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.rvMaterialsList, "field 'rvProductsList'", RecyclerView.class);
    target.pbLoadMore = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.pb_load_more, "field 'pbLoadMore'", ProgressBar.class);
    target.llAddBtnCont = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.llAddBtnCont, "field 'llAddBtnCont'", LinearLayout.class);
    // Third and last clickable view, bound with the same keep-cast-listen steps as the two before
    // it.
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnAdd, "field 'btnAdd' and method 'onClickListener'");
    target.btnAdd = Utils.castView(view, com.belralor.lormetra.R.id.btnAdd, "field 'btnAdd'", Button.class);
    view7f08011a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MaterialsListActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer reaches the activity, whatever happens in
    // the steps after.
    this.target = null;

    target.llParent = null;
    target.toolbar = null;
    target.tvToolbarTitle = null;
    target.ibToolbarBack = null;
    target.ibToolbarRight = null;
    target.shimmerProgressBlogs = null;
    target.shimmerProgressVideos = null;
    target.shimmerProgressDocuments = null;
    target.shimmerProgressWebinars = null;
    target.llEmptyView = null;
    target.ivEmpty = null;
    target.tvEmptyMsg = null;
    target.tvEmptyDesc = null;
    target.etSearch = null;
    target.ibClear = null;
    target.rvSelectedFilters = null;
    target.ivFilterActiveIndicator = null;
    target.ibFilter = null;
    target.mSwipeRefreshLayout = null;
    target.rvProductsList = null;
    target.pbLoadMore = null;
    target.llAddBtnCont = null;
    target.btnAdd = null;

    // The anonymous listeners capture target, so removing them keeps the buttons from holding the
    // activity alive after unbind.
    view7f0800b8.setOnClickListener(null);
    view7f0800b8 = null;
    view7f080121.setOnClickListener(null);
    view7f080121 = null;
    view7f08011a.setOnClickListener(null);
    view7f08011a = null;
  }
}
