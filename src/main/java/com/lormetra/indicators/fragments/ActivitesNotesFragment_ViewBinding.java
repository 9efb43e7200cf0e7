/*
 * Looks up ten views in a notes fragment's inflated layout, stores them in fields of
 * ActivitesNotesFragment, and clears those fields again on unbind. The constructor does every
 * lookup with Butter Knife's Utils.findRequiredViewAsType, which throws if a view id is missing
 * from the layout or the view has a different type. The quoted field name only labels that error.
 * After construction, unbind may run once; a second call throws.
 */
package com.lormetra.indicators.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetra.indicators.R;
import com.lormetra.indicators.views.EditTextBackEvent;

public class ActivitesNotesFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in, kept until unbind. Setting it to null records that
   * the bindings have been cleared.
   */
  private ActivitesNotesFragment target;

  public ActivitesNotesFragment_ViewBinding(ActivitesNotesFragment target, View source) {
    this.target = target;

    target.notesTextView = Utils.findRequiredViewAsType(source, R.id.notes_text_view, "field 'notesTextView'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.notesTextContainer = Utils.findRequiredViewAsType(source, R.id.notes_text_container, "field 'notesTextContainer'", FrameLayout.class);
    target.notesEditTextContainer = Utils.findRequiredViewAsType(source, R.id.notes_edit_text_container, "field 'notesEditTextContainer'", FrameLayout.class);
    target.virtualThreeDotsTextView = Utils.findRequiredViewAsType(source, R.id.virtual_three_dots_text_view, "field 'virtualThreeDotsTextView'", TextView.class);
    target.notesSeeMoreTextView = Utils.findRequiredViewAsType(source, R.id.notes_see_more_text_view, "field 'notesSeeMoreTextView'", TextView.class);
    target.notesEditText = Utils.findRequiredViewAsType(source, R.id.notes_edit_text, "field 'notesEditText'", EditTextBackEvent.class);
    target.discardButton = Utils.findRequiredViewAsType(source, R.id.discard_button, "field 'discardButton'", Button.class);
    // The id names differ from the field names here: saveButton comes from accept_button and
    // notesParentContainer from notes_action_layout. Renaming a layout id must follow these ids,
    // not the field names.
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.accept_button, "field 'saveButton'", Button.class);
    target.notesParentContainer = Utils.findRequiredViewAsType(source, R.id.notes_action_layout, "field 'notesParentContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ActivitesNotesFragment target = this.target;
    // The guard and the nulling of this.target make unbind single-use, so a double unbind fails at
    // once instead of passing silently.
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
