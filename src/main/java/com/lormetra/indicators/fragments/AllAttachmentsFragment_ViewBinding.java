/*
 * Looks up the attachments RecyclerView in AllAttachmentsFragment's inflated layout and assigns it
 * to the fragment's field. The lookup throws if the id is missing or the view is of another type.
 * unbind clears the field and throws if it is called twice.
 */
package com.lormetra.indicators.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetra.indicators.R;

public class AllAttachmentsFragment_ViewBinding implements Unbinder {
  private AllAttachmentsFragment target;

  public AllAttachmentsFragment_ViewBinding(AllAttachmentsFragment target, View source) {
    this.target = target;

    target.attachmentsRecyclerView = Utils.findRequiredViewAsType(source, R.id.notes_attachments_recyler_view, "field 'attachmentsRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AllAttachmentsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.attachmentsRecyclerView = null;
  }
}
