/*
 * Binds the slides-list screen's views into fields of ProductsGroupSlidesListActivity, hooks two
 * buttons to its click handler, and undoes all of it on unbind. The constructor looks up each view
 * by id under a root view and stores it in the activity's field. For the toolbar-right and clear
 * buttons it also keeps the view so that unbind can remove the listener later. Both buttons call
 * the same target.onClickListener, so the activity has to tell them apart by the clicked view.
 * unbind may run only once per binding; a second call throws.
 */
package com.belralor.lormetra.features.main.products.details.slides;

import android.view.View;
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

public class ProductsGroupSlidesListActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private ProductsGroupSlidesListActivity target;

  /**
   * Kept apart from target.ibToolbarRight so that unbind can still detach the listener after it
   * has nulled the activity's fields.
   */
  private View ibToolbarRightView;

  private View ibClearView;

  public ProductsGroupSlidesListActivity_ViewBinding(ProductsGroupSlidesListActivity target) {
    // Uses the window's decor view as the search root, so each bound id may sit anywhere in the
    // activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  public ProductsGroupSlidesListActivity_ViewBinding(final ProductsGroupSlidesListActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field if the id is missing or the
    // view has another type, so a layout change shows up at bind time rather than as a later null.
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.valrelia.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.ibToolbarRight, "field 'ibToolbarRight' and method 'onClickListener'");
    target.ibToolbarRight = Utils.castView(view, R.id.ibToolbarRight, "field 'ibToolbarRight'", ImageButton.class);
    ibToolbarRightView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first
    // one, so a fast double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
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
    // Bound as a plain View with no type check, so a widget of any type with this id is accepted.
    target.searchView = Utils.findRequiredView(source, com.belralor.lormetra.R.id.searchView, "field 'searchView'");
    target.flFilterView = Utils.findRequiredViewAsType(source, R.id.flFilterView, "field 'flFilterView'", FrameLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshView, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvSlidesList = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.rvSlidesList, "field 'rvSlidesList'", RecyclerView.class);
    target.pbLoadMore = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.pb_load_more, "field 'pbLoadMore'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ProductsGroupSlidesListActivity target = this.target;
    // A null target means unbind already ran; this guard makes a second call fail loudly instead
    // of silently.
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
    target.rvSlidesList = null;
    target.pbLoadMore = null;

    // Listeners are removed through these saved references, because the activity fields they
    // duplicate were nulled just above.
    ibToolbarRightView.setOnClickListener(null);
    ibToolbarRightView = null;
    ibClearView.setOnClickListener(null);
    ibClearView = null;
  }
}
