/*
 * Binds the three view fields of the new-apps row holder by looking up required views, and sets
 * them back to null on unbind. The tvOrgName field is bound to the tvName id, and the ids come
 * from two different R classes. A second unbind throws because target is already cleared.
 */
package com.belralor.lormetra.features.main.profile.groups.connectapps;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetra.stemexe.R;

public class ConnectAppNewRecyclerAdapter$RecyclerItemViewHolder_ViewBinding implements Unbinder {
  private ConnectAppNewRecyclerAdapter.RecyclerItemViewHolder target;

  public ConnectAppNewRecyclerAdapter$RecyclerItemViewHolder_ViewBinding(ConnectAppNewRecyclerAdapter.RecyclerItemViewHolder target,
      View source) {
    this.target = target;

    target.tvOrgName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvOrgName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.ivSelected = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.ivSelected, "field 'ivSelected'", ImageView.class);
  }

  @Override
  public void unbind() {
    ConnectAppNewRecyclerAdapter.RecyclerItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrgName = null;
    target.tvDesc = null;
    target.ivSelected = null;
  }
}
