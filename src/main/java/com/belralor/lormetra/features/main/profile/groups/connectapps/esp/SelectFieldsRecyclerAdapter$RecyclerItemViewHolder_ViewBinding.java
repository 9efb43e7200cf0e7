/*
 * Binds the count label, name label and selection icon of a SelectFieldsRecyclerAdapter row holder
 * to its fields, and clears them on unbind. Each lookup fails in the constructor if the id is
 * missing from source or the view has another type; the tvName view fills the tvOrgName field.
 * unbind sets target to null first, so a second call throws instead of clearing the fields again.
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

public class SelectFieldsRecyclerAdapter$RecyclerItemViewHolder_ViewBinding implements Unbinder {
  private SelectFieldsRecyclerAdapter.RecyclerItemViewHolder target;

  @UiThread
  public SelectFieldsRecyclerAdapter$RecyclerItemViewHolder_ViewBinding(
      SelectFieldsRecyclerAdapter.RecyclerItemViewHolder target, View source) {
    this.target = target;

    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.tvOrgName = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.tvName, "field 'tvOrgName'", TextView.class);
    target.ivSelected = Utils.findRequiredViewAsType(source, R.id.ivSelected, "field 'ivSelected'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectFieldsRecyclerAdapter.RecyclerItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCount = null;
    target.tvOrgName = null;
    target.ivSelected = null;
  }
}
