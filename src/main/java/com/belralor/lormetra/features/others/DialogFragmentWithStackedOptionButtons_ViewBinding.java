package com.belralor.lormetra.features.others;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.lormetra.stemexe.R;

/** Binds the views of DialogFragmentWithStackedOptionButtons and forwards its clicks and text changes; unbind() undoes it. */
public class DialogFragmentWithStackedOptionButtons_ViewBinding implements Unbinder {
  private DialogFragmentWithStackedOptionButtons target;

  private final java.util.List<Runnable> undo = new java.util.ArrayList<>();

  public DialogFragmentWithStackedOptionButtons_ViewBinding(final DialogFragmentWithStackedOptionButtons target, View source) {
    this.target = target;
    target.tvTitle = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tvContent, "field 'tvContent'", TextView.class);
    target.btnNegative = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.btnNegative, "field 'btnNegative'", Button.class);
    target.btnPositive = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.btnPositive, "field 'btnPositive'", Button.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btnClose, "field 'btnClose'", ImageButton.class);
    bindClick(Utils.findRequiredView(source, R.id.btnClose, "method 'onClick'"), v -> target.onClick(v));
    bindClick(Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnNegative, "method 'onClick'"), v -> target.onClick(v));
    bindClick(Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnPositive, "method 'onClick'"), v -> target.onClick(v));
  }

  private void bindClick(View view, final java.util.function.Consumer<View> click) {
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        click.accept(p0);
      }
    });
    undo.add(() -> view.setOnClickListener(null));
  }

  @Override
  public void unbind() {
    DialogFragmentWithStackedOptionButtons target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.btnNegative = null;
    target.btnPositive = null;
    target.btnClose = null;
    for (Runnable r : undo) r.run();
    undo.clear();
  }
}
