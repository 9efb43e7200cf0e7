/*
 * Binds twelve views of VoiceNoteActivity into its fields by resource id and later clears them.
 * The one-argument constructor picks the root view and hands off to the two-argument one, which
 * does every lookup; unbind then drops the references and can run only once per binding.
 */
package com.lormetra.indicators.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetra.indicators.R;
import com.lormetra.indicators.views.PlayerVisualizerSeekbar;

public class VoiceNoteActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the bound fields; set to null by unbind, which marks the bindings as
   * cleared.
   */
  private VoiceNoteActivity target;

  /**
   * Uses the window's decor view as the search root, so any id in the activity's whole view tree
   * can be found.
   */
  public VoiceNoteActivity_ViewBinding(VoiceNoteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup must find a view of the given type; the quoted field name is the description that
   * ButterKnife puts in its error when the view is missing or has the wrong type.
   */
  public VoiceNoteActivity_ViewBinding(VoiceNoteActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    target.ibToolbarRight = Utils.findRequiredViewAsType(source, R.id.ibToolbarRight, "field 'ibToolbarRight'", ImageButton.class);
    target.timer_layout = Utils.findRequiredViewAsType(source, R.id.timer_layout, "field 'timer_layout'", LinearLayout.class);
    target.delete_image_button = Utils.findRequiredViewAsType(source, R.id.delete_image_button, "field 'delete_image_button'", ImageButton.class);
    target.play_image_button = Utils.findRequiredViewAsType(source, R.id.play_image_button, "field 'play_image_button'", ImageButton.class);
    target.seekbarV = Utils.findRequiredViewAsType(source, R.id.seekbarV, "field 'seekbarV'", PlayerVisualizerSeekbar.class);
    target.attach_enable_button = Utils.findRequiredViewAsType(source, R.id.attach_enable_button, "field 'attach_enable_button'", Button.class);
    target.attach_disable_button = Utils.findRequiredViewAsType(source, R.id.attach_disable_button, "field 'attach_disable_button'", Button.class);
    target.record = Utils.findRequiredViewAsType(source, R.id.record, "field 'record'", ImageButton.class);
    target.timer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timer'", TextView.class);
  }

  @Override
  public void unbind() {
    // The reference is copied and nulled before the fields are cleared, so a second unbind call
    // hits the null check and throws instead of clearing again.
    VoiceNoteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference keeps the activity from holding on to its old view tree after
    // unbinding.
    target.toolbar = null;
    target.tvToolbarTitle = null;
    target.ibToolbarBack = null;
    target.ibToolbarRight = null;
    target.timer_layout = null;
    target.delete_image_button = null;
    target.play_image_button = null;
    target.seekbarV = null;
    target.attach_enable_button = null;
    target.attach_disable_button = null;
    target.record = null;
    target.timer = null;
  }
}
