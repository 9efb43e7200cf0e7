/*
 * Looks up the dialog's title, content, button and section views in an inflated layout, stores
 * them in the fragment's fields, and sends clicks on the negative, positive and close buttons to
 * the fragment's one onClick method. The constructor fills the fields and holds the three
 * clickable views. unbind then clears the fields and detaches those listeners. Each lookup throws
 * if the id is missing from the layout or the view has a different type, so the layout must
 * contain every listed id. unbind works once per binding; a second call throws
 * IllegalStateException.
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

public class ConfirmationSSDialogFragment_ViewBinding implements Unbinder {
  private ConfirmationSSDialogFragment target;

  /**
   * This and the next two fields hold the negative, positive and close buttons, in that order.
   * unbind can then remove their listeners after it has nulled the fragment's own references.
   */
  private View view7f0a00db;

  private View view7f0a00d4;

  private View view7f0a00b0;

  public ConfirmationSSDialogFragment_ViewBinding(ConfirmationSSDialogFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnNegative, "field 'btnNegative' and method 'onClick'");
    target.btnNegative = Utils.castView(view, R.id.btnNegative, "field 'btnNegative'", Button.class);
    view7f0a00db = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three buttons share this handler, so the fragment must tell them apart by the id of
        // the view it is passed.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPositive, "field 'btnPositive' and method 'onClick'");
    target.btnPositive = Utils.castView(view, R.id.btnPositive, "field 'btnPositive'", Button.class);
    view7f0a00d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The close button id comes from the library module's resource class
    view = Utils.findRequiredView(source, com.lormetra.stemexe.R.id.btnClose, "field 'btnClose' and method 'onClick'");
    target.btnClose = Utils.castView(view, com.lormetra.stemexe.R.id.btnClose, "field 'btnClose'", AppCompatImageButton.class);
    view7f0a00b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field name differs from the layout id it is bound to, tvContentContainer.
    target.contentLinearLayoutCompat = Utils.findRequiredViewAsType(source, R.id.tvContentContainer, "field 'contentLinearLayoutCompat'", LinearLayoutCompat.class);
    target.layoutActual = Utils.findRequiredViewAsType(source, R.id.layoutActual, "field 'layoutActual'", LinearLayout.class);
    target.actual_value = Utils.findRequiredViewAsType(source, R.id.actual_value, "field 'actual_value'", TextView.class);
    target.layoutTarget = Utils.findRequiredViewAsType(source, R.id.layoutTarget, "field 'layoutTarget'", LinearLayout.class);
    target.layoutData = Utils.findRequiredViewAsType(source, R.id.layoutData, "field 'layoutData'", LinearLayout.class);
    target.layoutComment = Utils.findRequiredViewAsType(source, R.id.layoutComment, "field 'layoutComment'", LinearLayout.class);
    target.target_value = Utils.findRequiredViewAsType(source, R.id.target_value, "field 'target_value'", TextView.class);
    target.comment_value = Utils.findRequiredViewAsType(source, R.id.comment_value, "field 'comment_value'", TextView.class);
  }

  @Override
  public void unbind() {
    ConfirmationSSDialogFragment target = this.target;
    // Nulling target first makes any repeat call fail here rather than touch fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.btnNegative = null;
    target.btnPositive = null;
    target.btnClose = null;
    target.contentLinearLayoutCompat = null;
    target.layoutActual = null;
    target.actual_value = null;
    target.layoutTarget = null;
    target.layoutData = null;
    target.layoutComment = null;
    target.target_value = null;
    target.comment_value = null;

    // The fragment fields are already null, but these held references still point at the buttons,
    // so their listeners can still be removed.
    view7f0a00db.setOnClickListener(null);
    view7f0a00db = null;
    view7f0a00d4.setOnClickListener(null);
    view7f0a00d4 = null;
    view7f0a00b0.setOnClickListener(null);
    view7f0a00b0 = null;
  }
}
