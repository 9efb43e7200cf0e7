/*
 * Connects PostCopiedDialogFragment's layout by binding the checkbox field and sending clicks on
 * the close, negative and positive buttons to the fragment's onClick, which tells them apart by
 * view id. unbind undoes both and throws if called twice.
 */
package com.belralor.lormetra.features.main.news;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

public class PostCopiedDialogFragment_ViewBinding implements Unbinder {
  private PostCopiedDialogFragment target;

  private View btnCloseView;

  private View btnNegativeView;

  private View btnPositiveView;

  @UiThread
  public PostCopiedDialogFragment_ViewBinding(final PostCopiedDialogFragment target, View source) {
    this.target = target;

    target.cbDontShowMessageAgain = Utils.findRequiredViewAsType(source, R.id.cbDontShowMessageAgain, "field 'cbDontShowMessageAgain'", CheckBox.class);
    // The close button has no field, only a listener. Its id comes from a different R class than
    // the others, and onClick matches it against that same class.
    View view = Utils.findRequiredView(source, com.lormetra.stemexe.R.id.btnClose, "method 'onClick'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNegative, "method 'onClick'");
    btnNegativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPositive, "method 'onClick'");
    btnPositiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PostCopiedDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbDontShowMessageAgain = null;

    // Detaching the listeners drops their reference to the fragment. The stored views are needed
    // because these buttons have no fragment fields to reach them through.
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    btnNegativeView.setOnClickListener(null);
    btnNegativeView = null;
    btnPositiveView.setOnClickListener(null);
    btnPositiveView = null;
  }
}
