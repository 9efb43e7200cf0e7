/*
 * When constructed, finds the FrameLayout with id fragmentContainer in source and stores it on the
 * fragment; findRequiredViewAsType throws if that view is missing or of another type. unbind nulls
 * that field and its own target reference, so calling unbind twice throws IllegalStateException.
 */
package com.belralor.lormetra.features.main.boards;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;


/** Binds the views of BoardsMainFragment by id, as ButterKnife's generated binding does. */
public class BoardsMainFragment_ViewBinding implements Unbinder {
  private BoardsMainFragment target;

  public BoardsMainFragment_ViewBinding(final BoardsMainFragment target, View source) {
    this.target = target;

    target.fragmentContainer = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.fragmentContainer, "field 'fragmentContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BoardsMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentContainer = null;
  }
}
