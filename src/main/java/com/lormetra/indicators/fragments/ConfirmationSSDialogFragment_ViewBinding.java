/*
 * Connects ConfirmationSSDialogFragment's annotated fields to the views in its inflated layout and
 * routes taps on its three buttons to the fragment's onClick. The constructor, run by
 * ButterKnife.bind, looks up each view by id and throws if one is missing or has the wrong type.
 * unbind clears those fields and the click listeners, and may run only once per binding.
 */
package com.lormetra.indicators.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetra.indicators.R;

public class ConfirmationSSDialogFragment_ViewBinding implements Unbinder {
  private ConfirmationSSDialogFragment target;

  private View btnNegativeView;

  private View btnPositiveView;

  private View btnCloseView;

  /**
   * Each button view is kept in its own field so unbind can later remove its listener; the
   * description strings name the field and method in the error message when a lookup fails.
   */
  public ConfirmationSSDialogFragment_ViewBinding(final ConfirmationSSDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnNegative, "field 'btnNegative' and method 'onClick'");
    target.btnNegative = Utils.castView(view, R.id.btnNegative, "field 'btnNegative'", Button.class);
    btnNegativeView = view;
    // Taps go through DebouncingOnClickListener to the fragment's single onClick, which tells the
    // three buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPositive, "field 'btnPositive' and method 'onClick'");
    target.btnPositive = Utils.castView(view, R.id.btnPositive, "field 'btnPositive'", Button.class);
    btnPositiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnClose, "field 'btnClose' and method 'onClick'");
    target.btnClose = Utils.castView(view, R.id.btnClose, "field 'btnClose'", AppCompatImageButton.class);
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutActual = Utils.findRequiredViewAsType(source, R.id.layoutActual, "field 'layoutActual'", LinearLayout.class);
    target.actual_value = Utils.findRequiredViewAsType(source, R.id.actual_value, "field 'actual_value'", TextView.class);
    target.layoutTarget = Utils.findRequiredViewAsType(source, R.id.layoutTarget, "field 'layoutTarget'", LinearLayout.class);
    target.layoutData = Utils.findRequiredViewAsType(source, R.id.layoutData, "field 'layoutData'", LinearLayout.class);
    target.layoutComment = Utils.findRequiredViewAsType(source, R.id.layoutComment, "field 'layoutComment'", LinearLayout.class);
    target.target_value = Utils.findRequiredViewAsType(source, R.id.target_value, "field 'target_value'", TextView.class);
    target.comment_value = Utils.findRequiredViewAsType(source, R.id.comment_value, "field 'comment_value'", TextView.class);
  }

  /**
   * Nulling target first makes a second call throw IllegalStateException; after unbind the
   * fragment's view fields are null until bind runs again.
   */
  @Override
  public void unbind() {
    ConfirmationSSDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.btnNegative = null;
    target.btnPositive = null;
    target.btnClose = null;
    target.layoutActual = null;
    target.actual_value = null;
    target.layoutTarget = null;
    target.layoutData = null;
    target.layoutComment = null;
    target.target_value = null;
    target.comment_value = null;

    // Removing the listeners from the kept button views stops further taps from reaching the
    // fragment.
    btnNegativeView.setOnClickListener(null);
    btnNegativeView = null;
    btnPositiveView.setOnClickListener(null);
    btnPositiveView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
