/*
 * Binds AllAttachmentsFragment's attachments RecyclerView from the inflated view, and clears it
 * again on unbind.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

public class AllAttachmentsFragment_ViewBinding implements Unbinder {
  private AllAttachmentsFragment target;

  public AllAttachmentsFragment_ViewBinding(AllAttachmentsFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a RecyclerView.
    target.attachmentsRecyclerView = Utils.findRequiredViewAsType(source, R.id.notes_attachments_recyler_view, "field 'attachmentsRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AllAttachmentsFragment target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.attachmentsRecyclerView = null;
  }
}
