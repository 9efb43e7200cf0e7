/*
 * Finds the tag row's check icon, name text and options button in the row view and assigns them to
 * the holder's fields. unbind sets those fields to null and can run only once; a second call
 * throws.
 */
package com.belralor.lormetra.features.main.products.productowner;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

public class TopicTagsRecyclerAdapter$RecyclerItemViewHolder_ViewBinding implements Unbinder {
  private TopicTagsRecyclerAdapter.RecyclerItemViewHolder target;

  public TopicTagsRecyclerAdapter$RecyclerItemViewHolder_ViewBinding(TopicTagsRecyclerAdapter.RecyclerItemViewHolder target,
      View source) {
    this.target = target;

    target.checkBoxBtn = Utils.findRequiredViewAsType(source, R.id.checkBoxBtn, "field 'checkBoxBtn'", ImageView.class);
    target.tvTagName = Utils.findRequiredViewAsType(source, R.id.tvTagName, "field 'tvTagName'", TextView.class);
    // This id comes from a different R class than the other two views.
    target.ibOptions = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.ibOptions, "field 'ibOptions'", ImageButton.class);
  }

  @Override
  public void unbind() {
    TopicTagsRecyclerAdapter.RecyclerItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBoxBtn = null;
    target.tvTagName = null;
    target.ibOptions = null;
  }
}
