/*
 * Looks up the eleven views of a slide row by id in the given view and stores them in the target
 * holder's fields; unbind sets all of them back to null. Typed lookups go through
 * Utils.findRequiredViewAsType, which throws when a view is absent or has another class, so the
 * row layout must contain every id used here. unbind must be called at most once, because the
 * second call finds target null and throws IllegalStateException.
 */
package com.belralor.lormetra.features.main.products.details.slides;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

public class ProductSlidesRecyclerAdapter$RecyclerItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it stays set until unbind and is null afterwards.
   */
  private ProductSlidesRecyclerAdapter.RecyclerItemViewHolder target;

  public ProductSlidesRecyclerAdapter$RecyclerItemViewHolder_ViewBinding(
      ProductSlidesRecyclerAdapter.RecyclerItemViewHolder target, View source) {
    this.target = target;

    target.cvSlide = Utils.findRequiredViewAsType(source, R.id.cvSlide, "field 'cvSlide'", CardView.class);
    target.ivSlide = Utils.findRequiredViewAsType(source, R.id.ivSlide, "field 'ivSlide'", ImageView.class);
    // The divider field is a plain View, so the untyped findRequiredView lookup is enough and no
    // class check is made.
    target.viewdivider = Utils.findRequiredView(source, R.id.viewdivider, "field 'viewdivider'");
    target.switchslides = Utils.findRequiredViewAsType(source, R.id.switchslides, "field 'switchslides'", SwitchCompat.class);
    target.txttitlname = Utils.findRequiredViewAsType(source, R.id.txttitlname, "field 'txttitlname'", AppCompatTextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tvSubTitle, "field 'tvSubTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.lldynamiccontent = Utils.findRequiredViewAsType(source, R.id.lldynamiccontent, "field 'lldynamiccontent'", LinearLayout.class);
    target.btnAction = Utils.findRequiredViewAsType(source, R.id.btnAction, "field 'btnAction'", Button.class);
    target.ibMore = Utils.findRequiredViewAsType(source, R.id.ibMore, "field 'ibMore'", ImageButton.class);
  }

  @Override
  public void unbind() {
    ProductSlidesRecyclerAdapter.RecyclerItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields lets a repeated unbind be detected by the null
    // check above.
    this.target = null;

    target.cvSlide = null;
    target.ivSlide = null;
    target.viewdivider = null;
    target.switchslides = null;
    target.txttitlname = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.tvContent = null;
    target.lldynamiccontent = null;
    target.btnAction = null;
    target.ibMore = null;
  }
}
