/*
 * Binds ten views from a notes layout onto fields of an ActivitesNotesFragment and clears them
 * again. The constructor looks up each id in the given source view and casts the result to the
 * field's type. unbind nulls the same ten fields so the fragment no longer holds the views.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;
import com.belralor.lormetra.features.main.simplestrataactivites.EditTextBackEvent;

public class ActivitesNotesFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It stays set until unbind, and null means the bindings were already
   * cleared.
   */
  private ActivitesNotesFragment target;

  public ActivitesNotesFragment_ViewBinding(ActivitesNotesFragment target, View source) {
    this.target = target;

    // Each lookup is required: if the id is missing from source or has another view type,
    // ButterKnife throws, naming the field from the quoted description.
    target.notesTextView = Utils.findRequiredViewAsType(source, R.id.notes_text_view, "field 'notesTextView'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.notesTextContainer = Utils.findRequiredViewAsType(source, R.id.notes_text_container, "field 'notesTextContainer'", FrameLayout.class);
    target.notesEditTextContainer = Utils.findRequiredViewAsType(source, R.id.notes_edit_text_container, "field 'notesEditTextContainer'", FrameLayout.class);
    target.virtualThreeDotsTextView = Utils.findRequiredViewAsType(source, R.id.virtual_three_dots_text_view, "field 'virtualThreeDotsTextView'", TextView.class);
    target.notesSeeMoreTextView = Utils.findRequiredViewAsType(source, R.id.notes_see_more_text_view, "field 'notesSeeMoreTextView'", TextView.class);
    target.notesEditText = Utils.findRequiredViewAsType(source, R.id.notes_edit_text, "field 'notesEditText'", EditTextBackEvent.class);
    target.discardButton = Utils.findRequiredViewAsType(source, R.id.discard_button, "field 'discardButton'", Button.class);
    // The saveButton field is bound to the accept_button id, so a layout change must keep that id,
    // whatever the field is called.
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.accept_button, "field 'saveButton'", Button.class);
    target.notesParentContainer = Utils.findRequiredViewAsType(source, R.id.notes_action_layout, "field 'notesParentContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ActivitesNotesFragment target = this.target;
    // The target is read and nulled before the fields are cleared, so a second unbind throws
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notesTextView = null;
    target.scrollView = null;
    target.notesTextContainer = null;
    target.notesEditTextContainer = null;
    target.virtualThreeDotsTextView = null;
    target.notesSeeMoreTextView = null;
    target.notesEditText = null;
    target.discardButton = null;
    target.saveButton = null;
    target.notesParentContainer = null;
  }
}
