/*
 * Copies the fragment's toolbar title, toolbar right button, unread-chat indicator, tab strip and
 * view pager from an inflated layout into the fragment's fields. It also gives the button a
 * debounced click listener that forwards to the fragment's onClickListener. The constructor does
 * every lookup at once, and unbind undoes them by nulling each field and detaching the listener.
 */
package com.belralor.lormetra.features.main.products.productowner;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetra.stemexe.R;
import com.google.android.material.tabs.TabLayout;

public class ProductsTabsFragment_ViewBinding implements Unbinder {
  private ProductsTabsFragment target;

  /**
   * Kept so that unbind can take the click listener off the same button and then drop the
   * reference.
   */
  private View view7f0a07d3;

  public ProductsTabsFragment_ViewBinding(final ProductsTabsFragment target, View source) {
    this.target = target;

    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    View view;
    // Found as a plain View first so that one reference can be cast into the field and also carry
    // the listener. Fails if source lacks the id.
    view = Utils.findRequiredView(source, R.id.ibToolbarRight, "field 'ibToolbarRight' and method 'onClickListener'");
    target.ibToolbarRight = Utils.castView(view, R.id.ibToolbarRight, "field 'ibToolbarRight'", ImageButton.class);
    view7f0a07d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.ivToolbarChatUnReadCountActiveIndicator = Utils.findRequiredViewAsType(source, R.id.ivToolbarChatUnReadCountActiveIndicator, "field 'ivToolbarChatUnReadCountActiveIndicator'", ImageView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ProductsTabsFragment target = this.target;
    // A second unbind stops here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.ibToolbarRight = null;
    target.ivToolbarChatUnReadCountActiveIndicator = null;
    target.tabs = null;
    target.pager = null;

    view7f0a07d3.setOnClickListener(null);
    view7f0a07d3 = null;
  }
}
