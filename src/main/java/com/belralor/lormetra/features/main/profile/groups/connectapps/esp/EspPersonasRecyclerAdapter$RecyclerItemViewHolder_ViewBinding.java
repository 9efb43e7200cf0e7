/*
 * Binds the two views of an EspPersonasRecyclerAdapter row holder to its fields by id, and clears
 * them again on unbind. The constructor looks up each view in the given source and fails if the id
 * is missing or the view has another type. unbind sets target to null before clearing the fields,
 * so a second call finds it already null and throws rather than clearing twice.
 */
package com.belralor.lormetra.features.main.profile.groups.connectapps.esp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

public class EspPersonasRecyclerAdapter$RecyclerItemViewHolder_ViewBinding implements Unbinder {
  private EspPersonasRecyclerAdapter.RecyclerItemViewHolder target;

  @UiThread
  public EspPersonasRecyclerAdapter$RecyclerItemViewHolder_ViewBinding(
      EspPersonasRecyclerAdapter.RecyclerItemViewHolder target, View source) {
    this.target = target;

    target.tvOrgName = Utils.findRequiredViewAsType(source, R.id.tvOrgName, "field 'tvOrgName'", TextView.class);
    target.ivSelected = Utils.findRequiredViewAsType(source, R.id.ivSelected, "field 'ivSelected'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EspPersonasRecyclerAdapter.RecyclerItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrgName = null;
    target.ivSelected = null;
  }
}
