/*
 * Connects each contact row's view holder to its layout. The constructor looks up seven views by
 * id in the row and stores them in the holder's fields, and unbind clears those fields again.
 * Because the first unbind drops the target reference, a second unbind fails.
 */
package com.belralor.lormetra.features.main.businesscard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

public class EditMyBusinessCardContactsRecyclerAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private EditMyBusinessCardContactsRecyclerAdapter.ItemViewHolder target;

  @UiThread
  public EditMyBusinessCardContactsRecyclerAdapter$ItemViewHolder_ViewBinding(
      EditMyBusinessCardContactsRecyclerAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view has a different class, and
    // the quoted text names the field in that error.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.editBusinessCard, "field 'cardView'", CardView.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.ivType, "field 'ivType'", ImageView.class);
    target.ivDrag = Utils.findRequiredViewAsType(source, R.id.ivDrag, "field 'ivDrag'", ImageView.class);
    target.tvRecordValue = Utils.findRequiredViewAsType(source, R.id.tvRecordValue, "field 'tvRecordValue'", TextView.class);
    target.ivShowHide = Utils.findRequiredViewAsType(source, R.id.ivShowHide, "field 'ivShowHide'", ImageView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.ivMore, "field 'ivMore'", ImageView.class);
    target.ivMemberImage = Utils.findRequiredViewAsType(source, R.id.ivMemberImage, "field 'ivMemberImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field nulled before the holder's fields are cleared,
    // so a repeat call hits the null check at once.
    EditMyBusinessCardContactsRecyclerAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.ivType = null;
    target.ivDrag = null;
    target.tvRecordValue = null;
    target.ivShowHide = null;
    target.ivMore = null;
    target.ivMemberImage = null;
  }
}
