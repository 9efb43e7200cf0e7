/*
 * Binds the single button of AnnouncementsRecyclerAdapter.RecyclerItemEngagementCardsViewHolder
 * and clears it on unbind.
 */
package com.belralor.lormetra.features.main.news;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

/** Binds the views of AnnouncementsRecyclerAdapter.RecyclerItemEngagementCardsViewHolder by id, as ButterKnife's generated binding does. */
public class AnnouncementsRecyclerAdapter$RecyclerItemEngagementCardsViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated call is detected.
   */
  private AnnouncementsRecyclerAdapter.RecyclerItemEngagementCardsViewHolder target;

  public AnnouncementsRecyclerAdapter$RecyclerItemEngagementCardsViewHolder_ViewBinding(AnnouncementsRecyclerAdapter.RecyclerItemEngagementCardsViewHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException when the holder is created if btnGetHelpFast is missing or is
    // not a Button.
    target.btnGetHelpFast = Utils.findRequiredViewAsType(source, R.id.btnGetHelpFast, "field 'btnGetHelpFast'", Button.class);
  }

  @Override
  public void unbind() {
    AnnouncementsRecyclerAdapter.RecyclerItemEngagementCardsViewHolder target = this.target;
    // A second unbind throws because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnGetHelpFast = null;
  }
}
