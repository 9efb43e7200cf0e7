/*
 * Binds DynamicFilterActivity's header, toolbar, due-date input, filter list and apply button to
 * its fields. Clicks on the apply and reset buttons are routed to the screen's single
 * onClickListener method. The two clicked views are kept in this binding so unbind can detach
 * their listeners after clearing the fields. The reset button has no field on the screen and is
 * held only here.
 */
package com.lormetra.indicators.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetra.indicators.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class DynamicFilterActivity_ViewBinding implements Unbinder {
  private DynamicFilterActivity target;

  /**
   * Held only so unbind can remove the click listener. The screen's own btnApplyFilter field is
   * cleared separately.
   */
  private View btnApplyFilterView;

  private View btnResetView;

  public DynamicFilterActivity_ViewBinding(DynamicFilterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DynamicFilterActivity_ViewBinding(final DynamicFilterActivity target, View source) {
    this.target = target;

    View view;
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.ablHeader, "field 'appBarLayout'", AppBarLayout.class);
    target.indicatorDueDate = Utils.findRequiredViewAsType(source, R.id.date_edit_text, "field 'indicatorDueDate'", TextInputEditText.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    target.ibToolbarRight = Utils.findRequiredViewAsType(source, R.id.ibToolbarRight, "field 'ibToolbarRight'", ImageButton.class);
    // The view is found untyped first so the same view can both be cast into the field and receive
    // the listener. The quoted text names both uses, so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.btnApplyFilter, "field 'btnApplyFilter' and method 'onClickListener'");
    target.btnApplyFilter = Utils.castView(view, R.id.btnApplyFilter, "field 'btnApplyFilter'", Button.class);
    btnApplyFilterView = view;
    // DebouncingOnClickListener drops further clicks that arrive before it re-enables itself on
    // the main thread, so a quick double tap calls onClickListener once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.rvFilter = Utils.findRequiredViewAsType(source, R.id.rvFilter, "field 'rvFilter'", RecyclerView.class);
    target.indicatorDueDateContainer = Utils.findRequiredViewAsType(source, R.id.date_text_input_layout, "field 'indicatorDueDateContainer'", TextInputLayout.class);
    // Both buttons call the same method with the clicked view, so the screen has to tell them
    // apart from that view.
    view = Utils.findRequiredView(source, R.id.btnReset, "method 'onClickListener'");
    btnResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DynamicFilterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.indicatorDueDate = null;
    target.toolbar = null;
    target.tvToolbarTitle = null;
    target.ibToolbarBack = null;
    target.ibToolbarRight = null;
    target.btnApplyFilter = null;
    target.rvFilter = null;
    target.indicatorDueDateContainer = null;

    // The anonymous listeners capture target, so detaching them stops the buttons from keeping the
    // screen reachable.
    btnApplyFilterView.setOnClickListener(null);
    btnApplyFilterView = null;
    btnResetView.setOnClickListener(null);
    btnResetView = null;
  }
}
