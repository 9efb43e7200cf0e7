/*
 * Binds the views of the activity's filter screen into ProductsFilterActivity's fields and sends
 * taps on the reset and apply buttons to the activity's onClickListener. The constructor looks up
 * each view by id under a root view, and ButterKnife's Utils throws if a required view is missing
 * or has the wrong type. The two clickable views are also kept in this binder so that unbind can
 * detach their listeners after it clears the activity's fields. unbind can run only once per
 * binder.
 */
package com.belralor.lormetra.features.main.products.productslist.java;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrelia.R;

public class ProductsFilterActivity_ViewBinding implements Unbinder {
  private ProductsFilterActivity target;

  private View btnResetView;

  private View btnApplyFilterView;

  /**
   * Uses the window's decor view as the search root, so each id below is looked up across the
   * whole activity window. The content view must already be set when this runs, or the required
   * lookups throw.
   */
  public ProductsFilterActivity_ViewBinding(ProductsFilterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProductsFilterActivity_ViewBinding(final ProductsFilterActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    target.ibToolbarRight = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.ibToolbarRight, "field 'ibToolbarRight'", ImageButton.class);
    // The view is fetched untyped first so it can be kept in btnResetView for unbind, then cast
    // for the activity's typed field. The error text names both the field and the method, so a
    // failure points at either one.
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnReset, "field 'btnReset' and method 'onClickListener'");
    target.btnReset = Utils.castView(view, com.belralor.lormetra.R.id.btnReset, "field 'btnReset'", Button.class);
    btnResetView = view;
    // DebouncingOnClickListener ignores repeat taps that come in quick succession, so a fast
    // double tap on reset reaches onClickListener once. Both buttons call the same method, so the
    // activity tells them apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnApplyFilter, "field 'btnApplyFilter' and method 'onClickListener'");
    target.btnApplyFilter = Utils.castView(view, com.belralor.lormetra.R.id.btnApplyFilter, "field 'btnApplyFilter'", Button.class);
    btnApplyFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which finds and casts in one step.
    target.llTags = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.llTags, "field 'llTags'", LinearLayoutCompat.class);
    target.tvCategories = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tvCategories, "field 'tvCategories'", TextView.class);
    target.rvFilterTags = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.rvFilterTags, "field 'rvFilterTags'", RecyclerView.class);
    target.llCategories = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.llCategories, "field 'llCategories'", LinearLayoutCompat.class);
    target.rvFilterCategories = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.rvFilterCategories, "field 'rvFilterCategories'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ProductsFilterActivity target = this.target;
    // A second call throws because the first call set target to null, so this binder never touches
    // the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvToolbarTitle = null;
    target.ibToolbarBack = null;
    target.ibToolbarRight = null;
    target.btnReset = null;
    target.btnApplyFilter = null;
    target.llTags = null;
    target.tvCategories = null;
    target.rvFilterTags = null;
    target.llCategories = null;
    target.rvFilterCategories = null;

    // Both kept views were set in the constructor, so they are non-null on the first call.
    // Removing their listeners stops the buttons from calling into the activity after unbind.
    btnResetView.setOnClickListener(null);
    btnResetView = null;
    btnApplyFilterView.setOnClickListener(null);
    btnApplyFilterView = null;
  }
}
