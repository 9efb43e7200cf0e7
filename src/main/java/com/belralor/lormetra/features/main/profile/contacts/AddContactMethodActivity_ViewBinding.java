/*
 * Connects the four view fields of AddContactMethodActivity to views looked up by id. Each lookup
 * fails if the view is missing or of another type. unbind clears the fields again.
 */
package com.belralor.lormetra.features.main.profile.contacts;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetra.stemexe.R;

public class AddContactMethodActivity_ViewBinding implements Unbinder {
  private AddContactMethodActivity target;

  public AddContactMethodActivity_ViewBinding(AddContactMethodActivity target) {
    // Looks views up from the window's decor view, so the activity's content must already be set
    // when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public AddContactMethodActivity_ViewBinding(AddContactMethodActivity target, View source) {
    this.target = target;

    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    target.rvAddContactsMethod = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.rvAddContactsMethod, "field 'rvAddContactsMethod'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AddContactMethodActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity stop holding the views after unbinding.
    target.llParent = null;
    target.tvToolbarTitle = null;
    target.ibToolbarBack = null;
    target.rvAddContactsMethod = null;
  }
}
