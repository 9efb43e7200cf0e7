/*
 * Wires SelectAccessListOrOrganizationAgainstGroupsForAddOnsActivity to its layout. The
 * constructor looks up each required view by id, stores it on the activity's fields, and routes
 * debounced Save taps to onClickListener. unbind() first detaches the Save listener while the
 * field still holds the button, then nulls every field. A second unbind() throws because target is
 * already null.
 */
package com.belralor.lormetra.features.main.profile.groups.connectapps;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.lormetra.stemexe.R;

/** Binds the views of SelectAccessListOrOrganizationAgainstGroupsForAddOnsActivity and forwards its Save; unbind() undoes it. */
public class SelectAccessListOrOrganizationAgainstGroupsForAddOnsActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind(), which is what the double-unbind check tests.
   */
  private SelectAccessListOrOrganizationAgainstGroupsForAddOnsActivity target;

  /**
   * Searches from the window's decor view, so it must run after the activity's content view is
   * set.
   */
  public SelectAccessListOrOrganizationAgainstGroupsForAddOnsActivity_ViewBinding(SelectAccessListOrOrganizationAgainstGroupsForAddOnsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectAccessListOrOrganizationAgainstGroupsForAddOnsActivity_ViewBinding(final SelectAccessListOrOrganizationAgainstGroupsForAddOnsActivity target, View source) {
    this.target = target;
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.llEmptyView, "field 'llEmptyView'", LinearLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
    target.tvEmptyMsg = Utils.findRequiredViewAsType(source, R.id.tvEmptyMsg, "field 'tvEmptyMsg'", TextView.class);
    target.tvEmptyDesc = Utils.findRequiredViewAsType(source, R.id.tvEmptyDesc, "field 'tvEmptyDesc'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rvList'", RecyclerView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
    // DebouncingOnClickListener drops taps that follow too closely, which keeps a double tap from
    // reaching onClickListener twice.
    target.btnSave.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectAccessListOrOrganizationAgainstGroupsForAddOnsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // This must come before btnSave is nulled, because that field is the only reference used here
    // to reach the button.
    target.btnSave.setOnClickListener(null);
    target.llParent = null;
    target.tvToolbarTitle = null;
    target.ibToolbarBack = null;
    target.llEmptyView = null;
    target.ivEmpty = null;
    target.tvEmptyMsg = null;
    target.tvEmptyDesc = null;
    target.rvList = null;
    target.btnSave = null;
  }
}
