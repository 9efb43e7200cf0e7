/*
 * Binds the product list fragment's views, from its inflated layout root, into the fragment's
 * fields, and sends taps on five views to one onClickListener on the fragment. Toolbar, search,
 * filter, loading, empty-state, list and bottom-action views are looked up by id. ButterKnife's
 * Utils throws if any required view is missing or has the wrong type. The five clickable views are
 * kept in their own fields so that unbind can remove their listeners after clearing the fragment's
 * references. unbind works only once per binder.
 */
package com.belralor.lormetra.features.main.products.productslist.java;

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
import com.facebook.shimmer.ShimmerFrameLayout;

public class TechnadoptProductsListFragment_ViewBinding implements Unbinder {
  private TechnadoptProductsListFragment target;

  private View ibToolbarRightView;

  private View ibClearView;

  private View ibFilterView;

  private View btnAskAnExpertView;

  private View btnAddProductView;

  /**
   * There is no decor-view constructor here. source must be the fragment's inflated root, and each
   * id below must exist under it or construction throws.
   */
  public TechnadoptProductsListFragment_ViewBinding(final TechnadoptProductsListFragment target, View source) {
    this.target = target;

    View view;
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.valrelia.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    // The view is fetched untyped first so it can be kept in ibToolbarRightView for unbind, then
    // cast for the fragment's typed field.
    view = Utils.findRequiredView(source, R.id.ibToolbarRight, "field 'ibToolbarRight' and method 'onClickListener'");
    target.ibToolbarRight = Utils.castView(view, R.id.ibToolbarRight, "field 'ibToolbarRight'", ImageButton.class);
    ibToolbarRightView = view;
    // All five listeners call the same fragment method with the clicked view, so the fragment
    // tells them apart by view id. Debouncing ignores repeat taps that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which finds and casts in one step.
    target.ivToolbarChatUnReadCountActiveIndicator = Utils.findRequiredViewAsType(source, R.id.ivToolbarChatUnReadCountActiveIndicator, "field 'ivToolbarChatUnReadCountActiveIndicator'", ImageView.class);
    // The field type comes from the Shimmer library, so the layout must declare a
    // ShimmerFrameLayout with this id, or the cast throws.
    target.shimmerProgress = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.shimmerProgress, "field 'shimmerProgress'", ShimmerFrameLayout.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.llEmptyView, "field 'llEmptyView'", LinearLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, com.valrelia.R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
    target.tvEmptyMsg = Utils.findRequiredViewAsType(source, com.valrelia.R.id.tvEmptyMsg, "field 'tvEmptyMsg'", TextView.class);
    target.tvEmptyDesc = Utils.findRequiredViewAsType(source, R.id.tvEmptyDesc, "field 'tvEmptyDesc'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ibClear, "field 'ibClear' and method 'onClickListener'");
    target.ibClear = Utils.castView(view, R.id.ibClear, "field 'ibClear'", ImageButton.class);
    ibClearView = view;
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
    // The field name differs from the id: the layout id swipeRefreshView fills
    // mSwipeRefreshLayout.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshView, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvProductsList = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.rvProductsList, "field 'rvProductsList'", RecyclerView.class);
    // Likewise, the id pb_load_more fills the field pbLoadMore.
    target.pbLoadMore = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.pb_load_more, "field 'pbLoadMore'", ProgressBar.class);
    target.llAskAnExpert = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.llAskAnExpert, "field 'llAskAnExpert'", LinearLayout.class);
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnAskAnExpert, "field 'btnAskAnExpert' and method 'onClickListener'");
    target.btnAskAnExpert = Utils.castView(view, com.belralor.lormetra.R.id.btnAskAnExpert, "field 'btnAskAnExpert'", Button.class);
    btnAskAnExpertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.flAddProduct = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.flAddProduct, "field 'flAddProduct'", FrameLayout.class);
    // btnAddProduct has a click handler but no fragment field, so only btnAddProductView refers to
    // it. That is why the error message names only the method.
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnAddProduct, "method 'onClickListener'");
    btnAddProductView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TechnadoptProductsListFragment target = this.target;
    // A second call throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is cleared here, so a field added there needs a
    // matching line here.
    target.llParent = null;
    target.toolbar = null;
    target.tvToolbarTitle = null;
    target.ibToolbarBack = null;
    target.ibToolbarRight = null;
    target.ivToolbarChatUnReadCountActiveIndicator = null;
    target.shimmerProgress = null;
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
    target.llAskAnExpert = null;
    target.btnAskAnExpert = null;
    target.flAddProduct = null;

    // The five kept views were all set in the constructor, so none is null on the first call.
    // Removing their listeners stops the views from calling into the fragment after unbind.
    ibToolbarRightView.setOnClickListener(null);
    ibToolbarRightView = null;
    ibClearView.setOnClickListener(null);
    ibClearView = null;
    ibFilterView.setOnClickListener(null);
    ibFilterView = null;
    btnAskAnExpertView.setOnClickListener(null);
    btnAskAnExpertView = null;
    btnAddProductView.setOnClickListener(null);
    btnAddProductView = null;
  }
}
