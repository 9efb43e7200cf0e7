/*
 * Connects a menu item row's holder to the child views of its inflated layout. The constructor
 * looks up each view by id inside the row and assigns it to the matching holder field, so the
 * holder can read them while binding data. unbind() reverses this by nulling the same fields.
 * Binding has to come before unbind(), and unbind() can run only once.
 */
package com.belralor.lormetra.features.main.menucustomization;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

public class MenuCustomizationRecyclerAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private MenuCustomizationRecyclerAdapter.ItemViewHolder target;

  public MenuCustomizationRecyclerAdapter$ItemViewHolder_ViewBinding(
      MenuCustomizationRecyclerAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // A lookup fails at once, with an exception naming the field, if the layout lacks that id or
    // holds a view of another type. A broken layout therefore shows up when the row is created,
    // not later at bind time.
    target.llparentlayut = Utils.findRequiredViewAsType(source, R.id.llparentlayut, "field 'llparentlayut'", LinearLayout.class);
    target.llRowCont = Utils.findRequiredViewAsType(source, R.id.llRowCont, "field 'llRowCont'", LinearLayout.class);
    target.llContentView = Utils.findRequiredViewAsType(source, R.id.llContentView, "field 'llContentView'", LinearLayout.class);
    target.ivDrag = Utils.findRequiredViewAsType(source, R.id.ivDrag, "field 'ivDrag'", ImageView.class);
    target.ivtabicon = Utils.findRequiredViewAsType(source, R.id.ivtabicon, "field 'ivtabicon'", AppCompatImageView.class);
    target.ivgroupicon = Utils.findRequiredViewAsType(source, R.id.ivgroupicon, "field 'ivgroupicon'", AppCompatImageView.class);
    target.dropimageLayout = Utils.findRequiredViewAsType(source, R.id.dropimageLayout, "field 'dropimageLayout'", LinearLayout.class);
    target.tvRecordValue = Utils.findRequiredViewAsType(source, R.id.tvRecordValue, "field 'tvRecordValue'", TextView.class);
    target.ivLockAndVisibility = Utils.findRequiredViewAsType(source, R.id.ivLockAndVisibility, "field 'ivLockAndVisibility'", ImageView.class);
    target.ivWeb = Utils.findRequiredViewAsType(source, R.id.ivWeb, "field 'ivWeb'", ImageView.class);
    target.ibMore = Utils.findRequiredViewAsType(source, R.id.ibMore, "field 'ibMore'", ImageButton.class);
  }

  @Override
  public void unbind() {
    MenuCustomizationRecyclerAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a repeated unbind() hit the check above and throw.
    this.target = null;

    // Every field set in the constructor is cleared here, so the holder keeps no view references
    // afterwards.
    target.llparentlayut = null;
    target.llRowCont = null;
    target.llContentView = null;
    target.ivDrag = null;
    target.ivtabicon = null;
    target.ivgroupicon = null;
    target.dropimageLayout = null;
    target.tvRecordValue = null;
    target.ivLockAndVisibility = null;
    target.ivWeb = null;
    target.ibMore = null;
  }
}
