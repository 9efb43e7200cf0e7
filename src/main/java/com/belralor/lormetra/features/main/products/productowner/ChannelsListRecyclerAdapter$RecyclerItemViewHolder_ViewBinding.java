/*
 * Wires the row views of a channel list item into the fields of
 * ChannelsListRecyclerAdapter.RecyclerItemViewHolder and later clears them. The constructor looks
 * up each view by id in the row and assigns it to the holder, and unbind reverses this and may run
 * only once per binding.
 */
package com.belralor.lormetra.features.main.products.productowner;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

public class ChannelsListRecyclerAdapter$RecyclerItemViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It becomes null after unbind, which is how a repeated unbind is
   * detected.
   */
  private ChannelsListRecyclerAdapter.RecyclerItemViewHolder target;

  public ChannelsListRecyclerAdapter$RecyclerItemViewHolder_ViewBinding(
      ChannelsListRecyclerAdapter.RecyclerItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, with a message naming the field, when the row has no view with that id
    // or the view found is of another type.
    target.tvChannelsCount = Utils.findRequiredViewAsType(source, R.id.tvChannelsCount, "field 'tvChannelsCount'", TextView.class);
    target.ivChannel = Utils.findRequiredViewAsType(source, R.id.ivChannel, "field 'ivChannel'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvUrl = Utils.findRequiredViewAsType(source, R.id.tvUrl, "field 'tvUrl'", TextView.class);
    target.ibOptions = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.ibOptions, "field 'ibOptions'", ImageButton.class);
  }

  @Override
  public void unbind() {
    ChannelsListRecyclerAdapter.RecyclerItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target before nulling the holder's fields makes any second unbind call
    // throw at the check above.
    this.target = null;

    target.tvChannelsCount = null;
    target.ivChannel = null;
    target.tvTitle = null;
    target.tvUrl = null;
    target.ibOptions = null;
  }
}
