/*
 * Connects a footer row's holder to its inflated view. The constructor looks up the button by id
 * in the row and stores it in the holder, and unbind() later drops both that view and this
 * binding's hold on the holder.
 */
package com.belralor.lormetra.features.main.menucustomization;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

public class MenuCustomizationRecyclerAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private MenuCustomizationRecyclerAdapter.FooterViewHolder target;

  public MenuCustomizationRecyclerAdapter$FooterViewHolder_ViewBinding(
      MenuCustomizationRecyclerAdapter.FooterViewHolder target, View source) {
    this.target = target;

    target.btnFooter = Utils.findRequiredViewAsType(source, R.id.btnFooter, "field 'btnFooter'", Button.class);
  }

  @Override
  public void unbind() {
    MenuCustomizationRecyclerAdapter.FooterViewHolder target = this.target;
    // Because the target is nulled on the first call, a second unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnFooter = null;
  }
}
